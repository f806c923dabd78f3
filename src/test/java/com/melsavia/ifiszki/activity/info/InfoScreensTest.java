/*
 * Checks the instruction pager, the info screen and the in-app web view. Each test builds its
 * screen through open, which retargets the given intent to that activity so any extras the caller
 * set travel with it, then reads titles through text and confirms that the closing control
 * finishes the activity.
 */
package com.melsavia.ifiszki.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melsavia.ifiszki.ArrayIds;
import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.activity.web.CustomWebView_;
import com.melsavia.ifiszki.util.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screens of the top bar: instruction pages, info and the in-app web view.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass changes the caller's intent in place and returns it, so extras put on it before
        // the call reach the activity.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String text(View root, int id) {
        // Reads a TextView's text as a String, so callers compare plain strings rather than
        // CharSequences.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void fivePagesWithTheirTitlesAndTheLastOneCountsTheVisitAndCloses() {
        InstructionActivity instruction = open(InstructionActivity.class, new Intent());
        ViewPager pager = (ViewPager) instruction.findViewById(ResourceIds.instructionPager);
        String[] titles = instruction.getResources().getStringArray(ArrayIds.introTitles);
        // The titles array supplies the expected heading for each of the five pages.
        assertEquals(5, pager.getAdapter().getCount());
        View page = null;
        for (int i = 0; i < 5; i++) {
            pager.setCurrentItem(i);
            // Draining the looper after each page change lets the pager attach that page's
            // fragment, so getView below returns its views.
            shadowOf(Looper.getMainLooper()).idle();
            // instantiateItem is expected to hand back the fragment already attached for that
            // position; after the loop, page holds the last page's view.
            page = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
            assertEquals(titles[i], text(page, ResourceIds.introTitleText));
        }
        instruction.onBackPressed();
        // Back on the last page (index 4) steps back to index 3 instead of closing the screen.
        assertEquals(3, pager.getCurrentItem());

        page.findViewById(ResourceIds.introButton).performClick();
        // The button on the last page is expected to add one to the "enters" counter, from 0 to 1,
        // and to finish the activity.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(instruction).getInt("enters", 0));
        assertTrue(instruction.isFinishing());
    }

    @Test
    public void theInfoScreenShowsItsTitleAndCloses() {
        InfoActivity_ info = open(InfoActivity_.class, new Intent());
        assertEquals(info.getString(StringIds.infoTitle), text(info.getWindow().getDecorView(), ResourceIds.headerTitle));
        info.findViewById(ResourceIds.backButton).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void theWebViewLoadsTheGivenPageUnderTheGivenTitle() {
        // The page address and title travel as the WEB_PAGE_KEY and ACTIVITY_TITLE_KEY extras.
        CustomWebView_ web = open(CustomWebView_.class, new Intent()
                .putExtra(AppConstants.WEB_PAGE_KEY, "http://127.0.0.1/terms.html")
                .putExtra(AppConstants.ACTIVITY_TITLE_KEY, "Terms"));
        WebView view = (WebView) web.findViewById(ResourceIds.resource268);
        // The shadow records the last URL the WebView was asked to load, so no network is needed
        // to check it.
        assertEquals("http://127.0.0.1/terms.html", shadowOf(view).getLastLoadedUrl());
        assertEquals("Terms", text(web.getWindow().getDecorView(), ResourceIds.resource115));
        web.findViewById(ResourceIds.resource051).performClick();
        assertTrue(web.isFinishing());
    }
}
