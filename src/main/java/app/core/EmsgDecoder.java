package app.core;

/** MetadataDecoder for event messages (application/x-emsg). */
public class EmsgDecoder implements MetadataDecoder {
}
