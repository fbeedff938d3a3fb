/*
 * Unchecked serialization error; code that catches IllegalArgumentException also catches it.
 */
package app.serialization;

public class SerializationException extends IllegalArgumentException {
	public SerializationException(String message) {
		super(message);
	}

	public SerializationException(String message, Throwable cause) {
		super(message, cause);
	}
}
