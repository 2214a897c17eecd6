package app.core;

/** Decodes one kind of stream metadata. */
public interface MetadataDecoder {
}
