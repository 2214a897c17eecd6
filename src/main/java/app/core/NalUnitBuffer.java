/*
 * Collects one NAL unit type's bytes behind a three-byte prefix of 0, 0, 1. start activates the
 * buffer only when the given type equals the one fixed at construction, append copies bytes while
 * active, and trim closes the unit and marks it complete; start asserts the buffer is not already
 * active.
 */
package app.core;

import java.util.Arrays;

final class NalUnitBuffer {
    private final int type;

    private boolean isActive;
    private boolean isComplete;

    public int length;
    public byte[] data;

    public NalUnitBuffer(int nalUnitType, int initialCapacity) {
        this.type = nalUnitType;
        this.data = new byte[3 + initialCapacity];
        this.data[2] = 1;
    }

    public void append(byte[] nalData, int offset, int limit) {
        if (!this.isActive) {
            return;
        }
        int readLength = limit - offset;
        if (this.data.length < this.length + readLength) {
            // Growth doubles the needed size: with capacity 2 the array holds 5 bytes, and
            // appending 10 at length 3 grows it to 26.
            this.data = Arrays.copyOf(this.data, 2 * (this.length + readLength));
        }
        System.arraycopy(nalData, offset, this.data, this.length, readLength);
        this.length += readLength;
    }

    public boolean trim(int discardPadding) {
        if (!this.isActive) {
            return false;
        }
        this.length -= discardPadding;
        this.isActive = false;
        this.isComplete = true;
        return true;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void reset() {
        this.isActive = false;
        this.isComplete = false;
    }

    public void start(int nalUnitType) {
        Assertions.checkState(!this.isActive);
        this.isActive = nalUnitType == this.type;
        if (this.isActive) {
            this.length = 3;
            this.isComplete = false;
        }
    }
}
