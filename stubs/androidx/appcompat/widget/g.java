// Stand-in for androidx.appcompat.widget.AppCompatCheckBox (AndroidX AppCompat, obfuscated as g).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A framework CheckBox.
 */
public class g extends CheckBox {

    public g(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
