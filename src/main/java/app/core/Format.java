/*
 * Carries a format's sample MIME type in a public, mutable field.
 */
package app.core;

/** A media format; only its sample MIME type is kept. */
public class Format {
    public String sampleMimeType;
}
