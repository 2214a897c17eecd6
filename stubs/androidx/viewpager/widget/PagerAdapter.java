// Stand-in for androidx.viewpager.widget.PagerAdapter (AndroidX ViewPager).
package androidx.viewpager.widget;

import android.view.ViewGroup;

/**
 * Supplies the pages of a ViewPager.
 */
public abstract class PagerAdapter {

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Puts the page into the container and returns the object standing for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Takes the page out of the container. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
