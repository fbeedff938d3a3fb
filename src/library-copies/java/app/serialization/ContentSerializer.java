/*
 * Marker interface that declares no members beyond those of SerializerBase.
 */
package app.serialization;

public interface ContentSerializer extends SerializerBase {}
