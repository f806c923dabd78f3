/*
 * Pager adapter that supplies five instruction pages, each a new IntroPageFragment told its
 * position through an argument bundle.
 */
package com.melsavia.ifiszki.activity.info;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melsavia.ifiszki.flashcard.IntroPageFragment;

final class InstructionPagerAdapter extends FragmentStatePagerAdapter {

    final InstructionActivity activity;

    public InstructionPagerAdapter(final InstructionActivity activity, final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(final int pos) {
        // A fresh fragment is built on each call. The only thing that tells pages apart is the
        // position argument.
        final IntroPageFragment fragment = new IntroPageFragment();
        final Bundle args = new Bundle();
        args.putInt(IntroPageFragment.positionArgKey, pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getCount() {
        // Fixed page count. Positions 0 to 4 are requested, and the activity's back handling
        // relies on index 0 being the first page.
        return 5;
    }

}
