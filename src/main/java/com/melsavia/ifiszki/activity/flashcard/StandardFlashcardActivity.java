/*
 * Base screen for flashcard sessions. It picks the layout, wires the card pager and the return,
 * settings and detail buttons once, and sends the back key, the return button and closing dialogs
 * through exitFlashcards. Subclasses supply a pager adapter through setPagerAdapter, which also
 * reveals the detail button. They can react to pager touches through onViewPagerTouch.
 * exitFlashcards either folds the detail view back to the card view or finishes the activity, so
 * one back press from the detail view returns to the cards and the next one leaves.
 */
package com.melsavia.ifiszki.activity.flashcard;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.adapter.CategoryProgressAdapter;
import com.melsavia.ifiszki.adapter.pager.FlashcardPagerAdapter;
import com.melsavia.ifiszki.flashcard.BackVisibilityListener;
import com.melsavia.ifiszki.flashcard.FlashcardDetailCallbacks;
import com.melsavia.ifiszki.util.MPlayerHelper;

import roboguice.inject.InjectView;

public abstract class StandardFlashcardActivity extends AbstractFlashcardActivity
		implements BackVisibilityListener, FlashcardDetailCallbacks {

	@Inject
	MPlayerHelper playerHelper;

	static Logger logger = LoggerFactory
			.getLogger(StandardFlashcardActivity.class);

	FlashcardPagerAdapter pagerAdapter;

	FragmentManager fragmentManager;

	/**
	 * Guards onStart so listeners and the initial visibility are applied only on the first start,
	 * not each time the activity comes back to the foreground.
	 */
	protected boolean initialized = false;

	@InjectView(tag = "categoryListView")
	ListView categoryListView;

	@InjectView(tag = "spinnerFlashcardNumber")
	Spinner flashcardCountSpinner;

	@InjectView(tag = "flashcardInfo")
	ViewGroup flashcardInfoView;

	@InjectView(tag = "buttonFirst")
	Button firstButton;

	@InjectView(tag = "buttonSecond")
	Button secondButton;

	@InjectView(tag = "buttonReturn")
	Button returnButton;

	@InjectView(tag = "buttonFlashcardInfo")
	Button flashcardInfoButton;

	@InjectView(tag = "buttonSettings")
	Button settingsButton;

	@InjectView(tag = "flashcardsViewPager")
	ViewPager pager;

	@InjectView(tag = "headerTitleLabel")
	TextView headerTitleLabel;

	@InjectView(tag = "headerCounterLabel")
	TextView pageCounter;

	@InjectView(tag = "flashcardSettings")
	ViewGroup settingsLayout;

	@InjectView(tag = "dummyPaper")
	ImageView dummyPaper;
	/**
	 * Set true by onStop when the screen is still on and cleared by every onStart, so it is true
	 * only between a stop with the screen on and the next start.
	 */
	protected boolean wasScreenOnAtStop = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Test sessions get their own layout; every other subclass uses the shared flashcard
		// layout.
		if (this instanceof TestFlashcardActivity) {
			setContentView(LayoutIds.testFlashcards);
		} else {
			setContentView(LayoutIds.flashcards);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (!initialized) {
			// Initialize fragment manager
			fragmentManager = getSupportFragmentManager();

			// Initialize controls
			pager.setVisibility(View.INVISIBLE);

			pager.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					onViewPagerTouch();
					// Returning false leaves the event unconsumed, so the pager still swipes after
					// the hook has run.
					return false;
				}
			});
			pager
					.setOnPageChangeListener(new StandardPageChangeListener(this));
			returnButton.setOnClickListener(new CloseDetailClickListener(this));
			settingsButton.setOnClickListener(new SettingsClickListener(
					this));
			flashcardInfoButton
					.setOnClickListener(new ShowDetailClickListener(
							this));

			// Both stay hidden until cards exist; setPagerAdapter reveals the button.
			flashcardInfoButton.setVisibility(View.INVISIBLE);
			flashcardInfoView.setVisibility(View.INVISIBLE);

			initialized = true;
		}
		wasScreenOnAtStop = false;
	}

	@Override
	protected void onStop() {
		super.onStop();

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		if (pm.isScreenOn()) {
			wasScreenOnAtStop = true;
		}
	}

	/**
	 * Empty hook, called on every pager touch before the pager handles it.
	 */
	protected void onViewPagerTouch() {

	}

	public final Button getFirstButton() {
		return firstButton;
	}
	
	public final Button getSecondButton() {
		return secondButton;
	}
	

	public final ViewPager getViewPager() {
		return pager;
	}

	public final FlashcardPagerAdapter getPagerAdapter() {
		return pagerAdapter;
	}

	public final void setPagerAdapter(FlashcardPagerAdapter adapter) {
		this.pagerAdapter = adapter;
		// the current card's details can be opened once there are cards
		flashcardInfoButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Takes the same path as the back key.
	 */
	final void closeDetail() {
		exitFlashcards();
	}

	/**
	 * Required by BackVisibilityListener; this class ignores the request.
	 */
	@Override
	public void setBackVisibility(boolean visible) {
	}

	@Override
	public void onCardAnswered(boolean correct) {
		// Moves to the next page with smooth scrolling; on the last page ViewPager clamps the
		// index, so the current item stays.
		pager.setCurrentItem(pager.getCurrentItem() + 1, true);
	}

	protected final void showInfoDialog(String title, String message,
			final boolean exitAfter) {
		// A translucent dialog without dimming keeps the cards visible behind it; exitAfter
		// decides whether closing it also leaves the session.
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(LayoutIds.infoDialog);

		TextView titleLabel = (TextView) dialog.findViewById(ResourceIds.infoDialogTitle);
		titleLabel.setText(title);

		TextView messageLabel = (TextView) dialog.findViewById(ResourceIds.infoDialogMessage);
		messageLabel.setText(message);

		Button closeButton = (Button) dialog.findViewById(ResourceIds.infoDialogButton);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (exitAfter)
					exitFlashcards();
			}
		});

		dialog.show();
	}

	public final void exitFlashcards() {
		// Playback is reset before either branch, whether the user goes back to the cards or
		// leaves.
		playerHelper.clearPlaylist();
		playerHelper.setPlaybackListener(null);
		MPlayerHelper.isPlaying = false;

		// A visible detail view means the user is inside the card detail, so the card view is
		// restored instead of leaving.
		if (flashcardInfoView.getVisibility() == View.VISIBLE) {
			flashcardInfoButton.setVisibility(View.VISIBLE);

			firstButton.setVisibility(View.VISIBLE);
			secondButton.setVisibility(View.VISIBLE);

			pager.setVisibility(View.VISIBLE);
			settingsLayout.setVisibility(View.INVISIBLE);
			dummyPaper.setVisibility(View.VISIBLE);

			flashcardInfoView.setVisibility(View.INVISIBLE);
		} else {
			// After finishing, a learning session whose pager was showing is relaunched as a fresh
			// LearningFlashcardActivity_.
			finish();
			if (pager.getVisibility() == View.VISIBLE
					&& this instanceof LearningFlashcardActivity) {
				Intent intent1 = new Intent(this,
						LearningFlashcardActivity_.class);
				startActivity(intent1);
			}
			// Category progress rows are refreshed only if this layout's list has an adapter; a
			// null adapter is skipped.
			CategoryProgressAdapter adapter = (CategoryProgressAdapter) categoryListView
					.getAdapter();
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so the platform's default back handling does not run;
		// exitFlashcards chooses between closing the detail and finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitFlashcards();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

}
