/*
 * Builds the main menu rows from an array of entries, each giving an icon, a label and a target
 * activity class. Only the row that targets the revision screen shows a notification icon and a
 * count of pending reviews. getView remembers that row's two views so setAnyReview can update them
 * at once, besides asking the list to redraw.
 */
package com.melsavia.ifiszki.adapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.ViewIds;
import com.melsavia.ifiszki.activity.flashcard.RevisionFlashcardActivity_;
import com.melsavia.ifiszki.activity.main.MenuEntry;

public class MainMenuAdapter extends ArrayAdapter<MenuEntry> {

	private static final Logger logger = LoggerFactory.getLogger(MainMenuAdapter.class);
	
	private ImageView reviewIcon;
	private TextView reviewCountView;
	/**
	 * Pending review count; zero hides the badge.
	 */
	private int reviewCount;

	int layoutResID;
	Context context;
	MenuEntry items[] = null;

	public MainMenuAdapter(Context cont, int textViewResourceId,
			MenuEntry[] objects) {
		super(cont, textViewResourceId, objects);

		layoutResID = textViewResourceId;
		context = cont;
		items = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = vi.inflate(LayoutIds.mainMenuEntry, null);

		}

		ImageView img = (ImageView) convertView
				.findViewById(ViewIds.mainMenuEntryIconImageView);

		TextView label = (TextView) convertView
				.findViewById(ViewIds.mainMenuEntryLabelTextView);
		
		TextView countView = (TextView) convertView
				.findViewById(ViewIds.mainMenuReviewCountView);
		
		ImageView iconView = (ImageView) convertView
				.findViewById(ViewIds.mainMenuReviewNotificationIcon);

		img.setImageResource(items[position].code);
		label.setText(items[position].label);

		// The revision row's views are stored on every bind, so the fields point at whichever
		// recycled view showed that row last; a count of 5 shows as (5).
		if (items[position].target.equals(RevisionFlashcardActivity_.class)) {
			reviewIcon = iconView;
			reviewCountView = countView;
			if (reviewCount != 0) {
				iconView.setVisibility(View.VISIBLE);
				countView.setVisibility(View.VISIBLE);
				countView.setText("("+reviewCount+")");
			} else {
				iconView.setVisibility(View.GONE);
				countView.setVisibility(View.GONE);
			}
		} else {
			iconView.setVisibility(View.GONE);
			countView.setVisibility(View.GONE);
		}

		return convertView;
	}

	public final void setAnyReview(int number) {
		logger.debug("changing isAnyReview to " + number);
		reviewCount = number;
		notifyDataSetChanged();
		
		// Null until the revision row has been bound once; the count is still kept and applied by
		// the next getView.
		if (reviewIcon == null) {
			logger.debug("mainMenuReviewNotificationIcon is null");
		} else {
			if (reviewCount != 0) {
				reviewIcon.setVisibility(View.VISIBLE);
				reviewCountView.setVisibility(View.VISIBLE);
				reviewCountView.setText("("+reviewCount+")");
			} else {
				reviewIcon.setVisibility(View.GONE);
				reviewCountView.setVisibility(View.GONE);
			}
		}
	}

	// The rows keep no selection, so there is nothing to clear.
	public final void deselectIndex(int index) {
	}
}
