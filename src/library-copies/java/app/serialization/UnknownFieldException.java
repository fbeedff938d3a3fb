/*
 * Signals a serialization failure for an unrecognised field, built from either a numeric index or
 * a free-form message.
 */
package app.serialization;

public class UnknownFieldException extends SerializationException {
	public UnknownFieldException(int missingField) {
		super(com.google.android.gms.internal.ads.TextUtil.concat(missingField, "An unknown field for index "));
	}

	public UnknownFieldException(String message) {
		super(message);
	}
}
