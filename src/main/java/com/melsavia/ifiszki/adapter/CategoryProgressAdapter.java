/*
 * Shows each category as a row with its name, a progress bar and a score line, and draws the
 * selection state kept by CheckableAdapter. Row names come from the string list given to the base
 * class while the figures come from the category list at the same index, so both lists must stay
 * in step; setCategories swaps the figures and redraws. What the bar shows depends on the hosting
 * activity: the last test score in the test-choice screen, otherwise the share of flashcards in
 * learning.
 */
package com.melsavia.ifiszki.adapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsavia.ifiszki.DrawableIds;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.ViewIds;
import com.melsavia.ifiszki.activity.flashcard.TestChoiceFlashcardActivity_;
import com.melsavia.ifiszki.entity.Category;

import java.util.List;

public class CategoryProgressAdapter extends CheckableAdapter {
	
	private static final Logger logger = LoggerFactory.getLogger(CategoryProgressAdapter.class);
	
	private FragmentActivity activity;
	
	private List<Category> categories;
	
	public CategoryProgressAdapter(FragmentActivity activity, List<String> objects, List<Category> categories) {
		super(activity, objects);
		this.activity = activity;
		this.categories = categories;
		
	}

	public final void setCategories(List<Category> categories) {
		this.categories = categories;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            convertView = vi.inflate(LayoutIds.categoryProgressItem, null);
            
        }
		TextView title = (TextView) convertView.findViewById(ViewIds.categoryTitle);
        ProgressBar progressBar = (ProgressBar) convertView.findViewById(ViewIds.categoryProgressBar);
        TextView scoreView = (TextView) convertView.findViewById(ViewIds.categoryScore);
        ViewGroup subitem = (ViewGroup) convertView.findViewById(ViewIds.categoryItemBackground);
        
        //setting background 
        if(!isSelected(position)) {
        	subitem.setBackgroundColor(Color.TRANSPARENT);
        } else if(position == 0) {
        	subitem.setBackgroundResource(DrawableIds.selectedFirstItemBackground);
        } else if(position == categories.size()-1) {
        	subitem.setBackgroundResource(DrawableIds.selectedLastItemBackground);
        } else {
        	subitem.setBackgroundResource(DrawableIds.selectedMiddleItemBackground);
        }
        title.setText(getItem(position).toString());
        
        if(activity instanceof TestChoiceFlashcardActivity_) {
	        progressBar.setMax(100);
	        int score = categories.get(position).lastTestScore;
	        // Scores outside 0 to 100 give an empty bar and no text, e.g. -1 sets progress 0 and a
	        // blank score.
	        if( score > 100 || score < 0 ) {
	        	progressBar.setProgress(0);
	        	scoreView.setText("");
	        } else {
		        progressBar.setProgress(score);
		        scoreView.setText(activity.getString(StringIds.scoreLabel) + ": " + score + "%");
	        }
        } else {
        	if(categories.get(position).flashcardCount != 0) {
	        	// Truncated percentage, e.g. 3 of 8 flashcards in learning gives 37.5, cast to 37.
	        	progressBar.setProgress((int)(categories.get(position).flashcardInLearningCount * 100.0 / categories.get(position).flashcardCount));
        	} else { //preventing division by zero
        		progressBar.setProgress(0);
        	}
        	
        	scoreView.setText(String.format(getContext().getString(StringIds.flashcardCountFormat), categories.get(position).flashcardInLearningCount, categories.get(position).flashcardCount));
        
        }
        return convertView;

	}

}
