// Stand-in for androidx.cardview.widget.CardView (AndroidX CardView).
package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout holding the card's content.
 */
public class CardView extends FrameLayout {

    /**
     * Unlike AndroidX's CardView, this one draws no rounded corners or elevation.
     */
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
