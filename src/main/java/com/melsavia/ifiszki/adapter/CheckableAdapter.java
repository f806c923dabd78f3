/*
 * Keeps one selection flag per row in an array sized once from the list given to the constructor,
 * with row 0 acting as select-all. After toggle either every row matches row 0 or at most one
 * other row is set.
 */
package com.melsavia.ifiszki.adapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.List;

public class CheckableAdapter extends ArrayAdapter<String> {
	
	private static final Logger logger = LoggerFactory.getLogger(CheckableAdapter.class);
	
	public CheckableAdapter(Activity activity, List<String> objects) {
		super(activity, 0,  objects);
		selected = new boolean[objects.size()];
	}
	
	public final void toggle(int position) {
		selected[position] = !selected[position];
		if(position == 0) {
			for(int i=1;i<selected.length;i++) {
				selected[i] = selected[0];
			}
		} else {
			// If row 0 had been on, the tapped row stays on; e.g. with all rows set, tapping row 2
			// leaves only row 2 set.
			selected[position] = !selected[0] && !selected[position] ? false : true;
			for(int i=0;i<selected.length;i++) {
				if (i != position) {
					selected[i] = false;
				}
			}
		}
		
		notifyDataSetChanged();
	}
	
	public final boolean[] getSelected() {
		return selected;
	}
 
	public final boolean isSelected(int position) {
		return selected[position];
	}
	
	public final boolean hasSelection() {
		
		boolean hasSelection = false;
		
		for(boolean flag : selected) {
			if(flag) {
				hasSelection = true;
				break;
			}
		}
		
		return hasSelection;
		
		
	}
	
	private boolean[] selected;


	
	
}
