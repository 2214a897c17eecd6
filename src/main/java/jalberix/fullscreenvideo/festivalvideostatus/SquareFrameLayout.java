/*
 * Frame layout that measures itself and its children as a square whose side is the smaller of the
 * two specs' sizes. Example: specs of 720 by 1280 give 720 by 720, because the width spec is
 * passed for both sides.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size;
        if (MeasureSpec.getSize(widthMeasureSpec) < MeasureSpec.getSize(heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            size = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
            size = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(size, size);
    }
}
