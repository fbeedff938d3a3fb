/*
 * Contract pairing decoding and encoding of one value with its type descriptor.
 */
package app.serialization;

import codec.ValueDecoder;
import codec.ValueEncoder;

public interface Serializer {
	Object deserialize(ValueDecoder decoder);

	schema.TypeDescriptor getDescriptor();

	void serialize(ValueEncoder encoder, Object value);
}
