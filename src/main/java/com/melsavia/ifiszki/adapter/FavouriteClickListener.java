/*
 * Handles a tap on a flashcard's favourite check box: flips the flag in the database and in
 * memory, and in the favourites view drops the row from both parallel lists so it disappears.
 */
package com.melsavia.ifiszki.adapter;

import android.view.View;

import com.melsavia.ifiszki.util.ListFilter;

final class FavouriteClickListener implements View.OnClickListener {
	
	private int position;
	final FlashcardFavouriteAdapter adapter;
	
	FavouriteClickListener(FlashcardFavouriteAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		
		adapter.dbManager.toggleFavourite(adapter.flashcards.get(position).id);
		adapter.flashcards.get(position).isFavourite = !adapter.flashcards.get(position).isFavourite;
		
		if(adapter.listType.equals(ListFilter.FAVOURITES)) { 
			adapter.names.remove(position);
			adapter.flashcards.remove(position);
			adapter.notifyDataSetChanged();
		}
		
	}
}
