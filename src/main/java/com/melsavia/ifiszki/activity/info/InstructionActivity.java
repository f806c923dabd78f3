/*
 * Shows a swipeable series of instruction pages with a dot indicator bound to the same pager. The
 * back key moves one page back and leaves the activity only from the first page.
 */
package com.melsavia.ifiszki.activity.info;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.ResourceIds;
import com.viewpagerindicator.CirclePageIndicator;

public class InstructionActivity extends FragmentActivity {

    private ViewPager pager;
    private PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and kept as v, so the indicator can be looked up
        // from v directly.
        final View v = View.inflate(this, LayoutIds.instruction, null);
        setContentView(v);

        this.pager = (ViewPager) findViewById(ResourceIds.instructionPager);
        this.pagerAdapter = new InstructionPagerAdapter(this, getSupportFragmentManager());
        this.pager.setAdapter(this.pagerAdapter);

        final CirclePageIndicator indicator = (CirclePageIndicator) v.findViewById(ResourceIds.pageIndicator);
        // Must come after setAdapter, so the indicator reads the page count from an adapter that
        // is already attached.
        indicator.setViewPager(pager);

    }

    /**
     * Example: on page 3 (index 2) back goes to index 1, then index 0. Only a press on index 0
     * reaches the default handling.
     */
    @Override
    public void onBackPressed() {
        if (pager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

}
