/*
 * Lists flashcard names, each with a check box that shows and toggles whether that flashcard is a
 * favourite. The name list given to the base adapter and the flashcard list are read by index
 * together, so they must keep the same length and order; FavouriteClickListener uses the
 * package-visible fields to write changes and remove rows.
 */
package com.melsavia.ifiszki.adapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.ViewIds;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.util.DBManager;
import com.melsavia.ifiszki.util.ListFilter;

import java.util.List;

public class FlashcardFavouriteAdapter extends ArrayAdapter<String> {

	private static Logger logger = LoggerFactory.getLogger(FlashcardFavouriteAdapter.class);

	List<Flashcard> flashcards;
	DBManager dbManager;
	ListFilter listType;
	List<String> names;

	public FlashcardFavouriteAdapter(Activity activity, List<String> names,
			List<Flashcard> flashcards, DBManager dbManager, ListFilter listType) {
		super(activity, 0, names);
		this.flashcards = flashcards;
		this.dbManager = dbManager;
		this.listType = listType;
		this.names = names;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(LayoutIds.flashcardFavouriteItem, null);

		}
		TextView title = (TextView) convertView.findViewById(ViewIds.flashcardTitle);
		title.setText(getItem(position));

		CheckBox checkBox = (CheckBox) convertView
				.findViewById(ViewIds.favouriteCheckBox);
		checkBox.setChecked(flashcards.get(position).isFavourite);
		// A fresh listener is attached on every bind because a recycled row may now stand for
		// another position.
		checkBox.setOnClickListener(new FavouriteClickListener(this, position));
		return convertView;
	}

}
