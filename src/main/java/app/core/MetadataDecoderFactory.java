/*
 * Declares a factory that checks a Format's sample MIME type and builds a matching
 * MetadataDecoder; DEFAULT accepts ID3, emsg and SCTE-35 types and maps each to its decoder class.
 */
package app.core;

public interface MetadataDecoderFactory {

    boolean supportsFormat(Format format);

    MetadataDecoder createDecoder(Format format);

    MetadataDecoderFactory DEFAULT = new MetadataDecoderFactory() {
        @Override
        public boolean supportsFormat(Format format) {
            String sampleMimeType = format.sampleMimeType;
            return "application/id3".equals(sampleMimeType) || "application/x-emsg".equals(sampleMimeType) || "application/x-scte35".equals(sampleMimeType);
        }


        @Override
        public MetadataDecoder createDecoder(Format format) {
            String sampleMimeType = format.sampleMimeType;
            // A null sampleMimeType makes this switch throw NullPointerException, whereas
            // supportsFormat returns false for it; calling supportsFormat first avoids both that
            // and the IllegalArgumentException below.
            switch (sampleMimeType) {
                case "application/id3":
                    return new Id3Decoder();
                case "application/x-emsg":
                    return new EmsgDecoder();
                case "application/x-scte35":
                    return new Scte35Decoder();
                default:
                    throw new IllegalArgumentException("Attempted to create decoder for unsupported format");
            }
        }
    };
}
