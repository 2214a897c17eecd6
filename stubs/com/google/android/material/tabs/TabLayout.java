// Stand-in for com.google.android.material.tabs.TabLayout (Material Components).
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one TextView per pager page titled by the adapter; a tap shows its page and
 * selects the tab.
 */
public class TabLayout extends LinearLayout {

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            final int page = position;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(position));
            tab.setGravity(Gravity.CENTER);
            tab.setSelected(position == viewPager.getCurrentItem());
            // Only taps change which tab is selected; swiping the pager leaves the old tab
            // selected, while Material's follows page changes.
            tab.setOnClickListener(v -> {
                viewPager.setCurrentItem(page);
                for (int index = 0; index < getChildCount(); index++) {
                    getChildAt(index).setSelected(index == page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Only tabs that exist now get these colors; tabs made by a later setupWithViewPager keep the
     * default colors, unlike Material's.
     */
    public void setTabTextColors(int normalColor, int selectedColor) {
        ColorStateList colors = new ColorStateList(
                new int[][] {{android.R.attr.state_selected}, {}}, new int[] {selectedColor, normalColor});
        for (int index = 0; index < getChildCount(); index++) {
            ((TextView) getChildAt(index)).setTextColor(colors);
        }
    }
}
