// Stand-in for androidx.fragment.app.FragmentPagerAdapter (AndroidX Fragment).
package androidx.fragment.app;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;

/**
 * Pages that are fragments: getItem is asked once per page; a shown page's fragment view is
 * attached into the pager, and detached again when another page is shown.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager manager;
    private final HashMap<Integer, Fragment> pages = new HashMap<>();

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = pages.get(position);
        if (fragment == null) {
            fragment = getItem(position);
            pages.put(position, fragment);
        }
        // The fragment is attached at once, with no transaction, finishUpdate commit or fragment
        // tag, unlike AndroidX.
        manager.attach(fragment, container);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        manager.detach((Fragment) object);
    }
}
