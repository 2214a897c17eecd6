/*
 * Declares a byte source with separate read and peek positions, each reported by its own getter,
 * plus a total length. The read, skip, peek and fully variants take a target array, offset and
 * length, and the AllowEndOfInput variants add a flag and return a boolean. Every I/O method may
 * throw IOException or InterruptedException.
 */
package app.core;

import java.io.IOException;

public interface ExtractorInput {
    int read(byte[] target, int offset, int length) throws IOException, InterruptedException;

    int skip(int length) throws IOException, InterruptedException;

    boolean readAllowEndOfInput(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException, InterruptedException;

    long getPosition();

    void resetPeekPosition();

    void advancePeek(int length) throws IOException, InterruptedException;

    boolean skipAllowEndOfInput(int length, boolean allowEndOfInput) throws IOException, InterruptedException;

    boolean peekAllowEndOfInput(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException, InterruptedException;

    long getPeekPosition();

    void peekFully(byte[] target, int offset, int length) throws IOException, InterruptedException;

    void skipFully(int length) throws IOException, InterruptedException;

    long getLength();

    void readFully(byte[] target, int offset, int length) throws IOException, InterruptedException;
}
