// Stand-in for androidx.appcompat.widget.Toolbar (AndroidX AppCompat).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework toolbar, which also inflates the menu named by its app:menu attribute.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int index = 0; index < attrs.getAttributeCount(); index++) {
            // Any attribute named menu counts here, whatever its namespace.
            if ("menu".equals(attrs.getAttributeName(index))) {
                inflateMenu(attrs.getAttributeResourceValue(index, 0));
            }
        }
    }
}
