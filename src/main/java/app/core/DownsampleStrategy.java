package app.core;

import android.os.Build;

public abstract class DownsampleStrategy {

    public static final DownsampleStrategy AT_LEAST = new AtLeastStrategy();
    public static final DownsampleStrategy AT_MOST = new AtMostStrategy();
    public static final DownsampleStrategy FIT_CENTER = new FitCenterStrategy();
    public static final DownsampleStrategy CENTER_INSIDE = new CenterInsideStrategy();
    public static final DownsampleStrategy CENTER_OUTSIDE = new CenterOutsideStrategy();
    public static final DownsampleStrategy NONE = new NoneStrategy();

    /**
     * The default {@link DownsampleStrategy}.
     */
    public static final DownsampleStrategy DEFAULT_STRATEGY = DownsampleStrategy.CENTER_OUTSIDE;

    /**
     * Options that don't set this value fall back to DEFAULT_STRATEGY.
     */
    public static final com.bumptech.glide.load.Option<DownsampleStrategy> DOWNSAMPLE_OPTION =
            com.bumptech.glide.load.Option.memory(
                    "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy",
                    DEFAULT_STRATEGY);

    /**
     * Evaluated once, when the class loads.
     */
    static final boolean IS_KITKAT_OR_LATER =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    /**
     * Returns a scale factor to be multiplied against the original image dimensions.
     *
     * @param sourceWidth  The width of the source.
     * @param sourceHeight The height of the source.
     * @param requestedWidth The target width for the bitmap after downsampling.
     * @param requestedHeight The target height for the bitmap after downsampling.
     */
    public abstract float getScaleFactor(
            int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

    /**
     * The desired quality for this resource.
     */
    public enum SampleQuality {
        MEMORY,
        QUALITY,
    }

    /**
     * The desired quality for this strategy.
     *
     * @param sourceWidth The width of the source.
     * @param sourceHeight The height of the source.
     * @param requestedWidth The target width for the bitmap after downsampling.
     * @param requestedHeight The target height for the bitmap after downsampling.
     */
    public abstract SampleQuality getSampleQuality(
            int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

    private static class AtMostStrategy extends DownsampleStrategy {
        AtMostStrategy() {}

        @Override
        public SampleQuality getSampleQuality(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return SampleQuality.MEMORY;
        }

        @Override
        public float getScaleFactor(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {

            // Example: a 1000x500 source with a 300x300 request gives ratios of 3.33 and 1.67.
            float widthPercentage = (float) sourceWidth / requestedWidth;
            float heightPercentage = (float) sourceHeight / requestedHeight;

            // 3.33 rounds up to 4; the larger ratio makes both dimensions fit within the request.
            int exactScaleFactor = (int) Math.ceil(Math.max(heightPercentage, widthPercentage));

            // max(1, ...) covers a factor of 0, where highestOneBit returns 0.
            int powerOfTwoSampleSize =
                    Math.max(1, Integer.highestOneBit(exactScaleFactor));

            // Round up to the next power of two when the factor is not one.
            float scaleFactor =
                    1f /
                            (powerOfTwoSampleSize << (
                            powerOfTwoSampleSize >= exactScaleFactor
                                    ? 0
                                    : 1));

            // Always the reciprocal of a power of two: a factor of 4 gives 0.25, and a factor of 3
            // is raised to 4 and also gives 0.25.
            return scaleFactor;
        }
    }

    private static class AtLeastStrategy extends DownsampleStrategy {
        AtLeastStrategy() {}

        @Override
        public SampleQuality getSampleQuality(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return SampleQuality.QUALITY;
        }

        @Override
        public float getScaleFactor(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {

            // Integer division truncates; a requested size of 0 throws ArithmeticException.
            int widthPercentage = sourceWidth / requestedWidth;
            int heightPercentage = sourceHeight / requestedHeight;
            // Taking the smaller ratio keeps both output dimensions at or above the request.
            // Example: 1000x500 for 300x300 gives 3 and 1, so the factor is 1.
            int exactScaleFactor = Math.min(widthPercentage, heightPercentage);

            // Round down to a power of two.
            int powerOfTwoSampleSize =
                    exactScaleFactor == 0 ? 1 : 1 * Integer.highestOneBit(exactScaleFactor);

            float scaleFactor = 1f / powerOfTwoSampleSize;

            return scaleFactor;
        }
    }

    private static class CenterOutsideStrategy extends DownsampleStrategy {
        CenterOutsideStrategy() {}

        @Override
        public SampleQuality getSampleQuality(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return SampleQuality.QUALITY;
        }

        @Override
        public float getScaleFactor(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {

            float widthPercentage = (float) requestedWidth / sourceWidth;
            float heightPercentage = (float) requestedHeight / sourceHeight;

            // The larger ratio makes the image cover both requested dimensions and may exceed 1.
            // Example: 200x100 for 100x100 gives 0.5 and 1.0, so the result is 1.0.
            return Math.max(widthPercentage, heightPercentage);
        }
    }

    private static class NoneStrategy extends DownsampleStrategy {
        NoneStrategy() {}

        @Override
        public SampleQuality getSampleQuality(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return SampleQuality.QUALITY;
        }

        @Override
        public float getScaleFactor(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Always keeps the source size.
            return 1f;
        }
    }

    private static class FitCenterStrategy extends DownsampleStrategy {
        FitCenterStrategy() {}

        @Override
        public SampleQuality getSampleQuality(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Matches the scale factor below: an exact fraction on KitKat and later, a power of
            // two before it.
            if (IS_KITKAT_OR_LATER) {
                return SampleQuality.QUALITY;
            } else {
                return SampleQuality.MEMORY;
            }
        }

        @Override
        public float getScaleFactor(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            if (IS_KITKAT_OR_LATER) {
                // Fit in the given dimensions.
                return Math.min(
                        (float) requestedWidth / sourceWidth,
                        (float) requestedHeight / sourceHeight);
            }

            int widthPercentage = sourceWidth / requestedWidth;
            int heightPercentage = sourceHeight / requestedHeight;

            // The larger ratio is rounded down, so the result can stay above the request: 1000x500
            // for 300x300 gives 3, which becomes 2, then 0.5, which is 500x250.
            int exactScaleFactor = Math.max(heightPercentage, widthPercentage);

            // Round down to a power of two.
            int powerOfTwoSampleSize =
                    exactScaleFactor == 0 ? 1 : 1 * Integer.highestOneBit(exactScaleFactor);
            float scaleFactor = 1f / powerOfTwoSampleSize;

            return scaleFactor;
        }
    }

    private static class CenterInsideStrategy extends DownsampleStrategy {
        CenterInsideStrategy() {}

        @Override
        public SampleQuality getSampleQuality(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // QUALITY whenever no downscaling happens; otherwise defers to FIT_CENTER.
            if (getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight) ==
                    1f) {
                return SampleQuality.QUALITY;
            }else{
                return FIT_CENTER.getSampleQuality(sourceWidth, sourceHeight, requestedWidth, requestedHeight);
            }
        }

        @Override
        public float getScaleFactor(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // FIT_CENTER holds a FitCenterStrategy, so the result is that factor capped at 1.
            // Example: 100x100 for 200x200 gives 2.0, capped to 1.
            float scaleFactor =
                    FIT_CENTER.getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight);
            return Math.min(1f, scaleFactor); // Never scale up past the original size.
        }
    }
}
