package app.core;

/** MetadataDecoder for ID3 tags (application/id3). */
public class Id3Decoder implements MetadataDecoder {
}
