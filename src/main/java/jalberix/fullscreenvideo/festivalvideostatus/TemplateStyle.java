/*
 * Immutable style value for TemplateView, made through its Builder. It carries only the main
 * background drawable, which TemplateView.setStyles applies.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.graphics.drawable.ColorDrawable;

/** Look of a {@link TemplateView} (Google's native-ad templates): its main background. */
public class TemplateStyle {

    final ColorDrawable mainBackground;

    TemplateStyle(ColorDrawable mainBackground) {
        this.mainBackground = mainBackground;
    }

    public static class Builder {

        /**
         * Stays null when setMainBackground is never called, and build passes that null on.
         */
        private ColorDrawable mainBackground;

        public Builder setMainBackground(ColorDrawable mainBackground) {
            this.mainBackground = mainBackground;
            return this;
        }

        public TemplateStyle build() {
            return new TemplateStyle(mainBackground);
        }
    }
}
