package app.core;

/** MetadataDecoder for SCTE-35 splice info (application/x-scte35). */
public class Scte35Decoder implements MetadataDecoder {
}
