/*
 * Polls AudioTrack.getTimestamp at a rate set by a five-state machine and reports whether a
 * timestamp is available and whether its frame position has moved on. The caller passes its
 * current time in microseconds to updateTimestamp, which polls only once intervalUs has passed
 * since the previous poll and moves the state by the result. Below API 19 there is no poller: the
 * state starts at 3, no poll ever runs and the getters return their fallbacks. pause holds the
 * tracker in state 4 until resumeIfNeeded resets it, and the inner poller extends the raw frame
 * count across wrap-around.
 */
package app.core;

import android.annotation.TargetApi;
import android.media.AudioTimestamp;
import android.media.AudioTrack;

final class AudioTimestampTracker {
    /**
     * Microseconds after a reset that state 0 waits without a timestamp before moving to state 3.
     */
    private static final int MIN_AUDIO_STAMP_GAP_US = 500000;
    /**
     * Poll intervals in microseconds: 5 ms in states 0 and 1, 10 s in states 2 and 3, and 500 ms
     * in state 4.
     */
    private static final int MIN_TIMESTAMP_SAMPLE_INTERVAL_US = 5000;
    private static final int PLAYING_TIMESTAMP_UPDATE_INTERVAL_US = 10000000;

    private long lastPollTimeUs;
    private long systemTimeUs;
    private long intervalUs;
    /**
     * Frame position seen when state 1 was entered; only a larger one moves to state 2.
     */
    private long lastFramePosition;

    /**
     * 0 waits for a first timestamp, 1 waits for the frame position to advance, 2 has an advancing
     * one, 3 has none, 4 is paused.
     */
    private int state;
    private final TimestampPoller timestamp;

    public AudioTimestampTracker(AudioTrack audioTrack) {
        if (Util.sdkInt >= 19) {
            this.timestamp = new TimestampPoller(audioTrack);
            this.reset();
        } else {
            this.timestamp = null;
            this.setState(3);
        }
    }

    public long getTimestampPositionFrames() {
        return this.timestamp != null ? this.timestamp.getFramePosition() : -1L;
    }

    public long getTimestampSystemTimeUs() {
        return this.timestamp != null ? this.timestamp.getNanoTimeUs() : -9223372036854775807L;
    }


    public boolean hasTimestamp() {
        return this.state == 1 || this.state == 2;
    }

    public boolean hasAdvancingTimestamp() {
        return this.state == 2;
    }

    public void pause() {
        this.setState(4);
    }

    public void reset() {
        if (this.timestamp != null) {
            this.setState(0);
        }

    }

    public void resumeIfNeeded() {
        if (this.state == 4) {
            // Only a paused tracker resets; in any other state this does nothing.
            this.reset();
        }

    }

    private void setState(int state) {
        long intervalUs;
        this.state = state;
        switch (state) {
            case 0:
                // A last poll time of zero
                // makes the next update poll at once.
                this.lastPollTimeUs = 0L;
                lastFramePosition = -1L;
                this.systemTimeUs = System.nanoTime() / 1000L;
                // falls through to the same sample interval as state 1
            case 1:
                intervalUs = MIN_TIMESTAMP_SAMPLE_INTERVAL_US;
                break;
            case 2:
            case 3:
                intervalUs = PLAYING_TIMESTAMP_UPDATE_INTERVAL_US;
                break;
            case 4:
                intervalUs = 500000L;
                break;
            default:
                throw new IllegalStateException();
        }
        this.intervalUs = intervalUs;
    }

    public boolean updateTimestamp(long systemTimeUs) {
        boolean hasTimestamp = false;
        // With the 5000 µs interval of state 1, a poll at time 100000 means calls before 105000
        // return false without touching the track.
        if (this.timestamp != null && systemTimeUs - this.lastPollTimeUs >= this.intervalUs) {
            this.lastPollTimeUs = systemTimeUs;
            hasTimestamp = this.timestamp.pollTimestamp();
            switch (this.state) {
                case 0:
                    if (hasTimestamp) {
                        long newTimeUs = this.timestamp.getNanoTimeUs();
                        // A timestamp older than the last reset is ignored: the state stays 0 and
                        // the next due poll tries again.
                        if (newTimeUs < this.systemTimeUs) {
                            return false;
                        }
                        this.lastFramePosition = this.timestamp.getFramePosition();
                        this.setState(1);
                    } else if (systemTimeUs - this.systemTimeUs > MIN_AUDIO_STAMP_GAP_US) {
                        this.setState(3);
                    }
                    break;
                case 1:
                    if (hasTimestamp) {
                        if (this.timestamp.getFramePosition() > this.lastFramePosition) {
                            this.setState(2);
                        }
                    } else {
                        // Losing the timestamp in state 1 or 2 starts over from state 0, as does a
                        // timestamp appearing in state 3.
                        this.reset();
                    }
                    break;
                case 2:
                    if (!hasTimestamp) {
                        this.reset();
                    }
                    break;
                case 3:
                    if (hasTimestamp) {
                        this.reset();
                    }
                    break;
                case 4:
                    break;
                default:
                    throw new IllegalStateException();
            }
        }

        return hasTimestamp;
    }

    @TargetApi(19)
    private static final class TimestampPoller {
        private final AudioTrack audioTrack;
        private final AudioTimestamp audioTimestamp;

        private long wrapCount;
        private long lastRawFramePosition;
        private long framePosition;

        public TimestampPoller(AudioTrack audioTrack) {
            this.audioTrack = audioTrack;
            this.audioTimestamp = new AudioTimestamp();
        }

        public long getFramePosition() {
            return this.framePosition;
        }

        public long getNanoTimeUs() {
            return this.audioTimestamp.nanoTime / 1000L;
        }

        public boolean pollTimestamp() {
            boolean updated = this.audioTrack.getTimestamp(this.audioTimestamp);
            if (updated) {
                long rawFramePosition = this.audioTimestamp.framePosition;
                // the raw frame position is 32 bits wide; count the wrap-arounds
                if (this.lastRawFramePosition > rawFramePosition) {
                    this.wrapCount++;
                }
                this.lastRawFramePosition = rawFramePosition;
                // Example: last raw position 4294967290 and new raw 5 raise wrapCount to 1, giving
                // 5 + 4294967296 = 4294967301.
                this.framePosition = rawFramePosition + (this.wrapCount << 32);
            }
            return updated;
        }
    }

}
