/*
 * Fills a spinner of categories, drawing the closed field and each open drop-down row through the
 * same bind step. getView and getDropDownView both call bindView and differ only in the flag that
 * picks the background: the selected-colour resource for the closed field, the drop-down drawable
 * for each open row.
 */
package com.melsavia.ifiszki.adapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melsavia.ifiszki.ColorIds;
import com.melsavia.ifiszki.DrawableIds;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.entity.Category;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<Category> {
	
	private static final Logger logger = LoggerFactory.getLogger(CategoryAdapter.class);

	public CategoryAdapter(Context context, int textViewResourceId, List<Category> objects) {
		super(context, textViewResourceId, objects);
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
		return bindView(position, convertView, true);
	}
	
	/**
	 * Reuses convertView when given, else inflates a new row; the row's root is cast straight to
	 * TextView, so the inflated layout must be a TextView itself.
	 */
	private View bindView(int position, View convertView, boolean isSelected) {
		if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		convertView = vi.inflate(LayoutIds.categorySpinnerItem, null);
		}
		
		TextView view = (TextView) convertView;
		
		Category category = getItem(position);
		
		view.setText(category.categoryName);
	    view.setTextColor(Color.WHITE);
	    view.setTypeface(null, Typeface.BOLD);
	    
	    // Set on every bind because a recycled view may last have served the other mode.
	    view.setBackgroundResource(isSelected ? ColorIds.categorySelectedBackground : DrawableIds.categoryDropDownBackground);
	    
	    return view;
	}
	
	 @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {

		 return bindView(position, convertView, false);
	    }

}
