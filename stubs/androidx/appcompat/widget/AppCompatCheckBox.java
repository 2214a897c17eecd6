// Stand-in for androidx.appcompat.widget.AppCompatCheckBox (AndroidX AppCompat).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A framework CheckBox.
 */
public class AppCompatCheckBox extends CheckBox {

    public AppCompatCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
