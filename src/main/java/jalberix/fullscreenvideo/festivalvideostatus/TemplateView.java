/*
 * Builds its content in code: a vertical column inside this frame, holding a headline text view
 * and a body text view. setNativeAd copies the ad's two texts into them, and setStyles replaces
 * the frame's background with the style's drawable.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/** Shows a native ad's headline and body (Google's native-ad template, in its plainest form). */
public class TemplateView extends FrameLayout {

    private final TextView headline;
    private final TextView body;

    /**
     * This is the only constructor, so the view can be inflated from XML but cannot be created
     * from a context alone.
     */
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        headline = new TextView(context);
        body = new TextView(context);
        column.addView(headline);
        column.addView(body);
        addView(column);
    }

    public void setStyles(TemplateStyle styles) {
        setBackground(styles.mainBackground);
    }

    public void setNativeAd(NativeAd nativeAd) {
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
    }
}
