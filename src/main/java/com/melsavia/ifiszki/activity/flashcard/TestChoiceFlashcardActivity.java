/*
 * Lets the user pick categories and a test size before a test starts. Tapping a category row
 * toggles it, and the start button appears only while at least one row is selected. The start
 * button launches TestFlashcardActivity_ with the selected flags under request code 99. Returning
 * from that request reloads the categories into the same adapter.
 */
package com.melsavia.ifiszki.activity.flashcard;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melsavia.ifiszki.ArrayIds;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.adapter.CategoryProgressAdapter;
import com.melsavia.ifiszki.entity.Category;

import java.util.ArrayList;
import java.util.List;

public class TestChoiceFlashcardActivity extends StandardFlashcardActivity {

	CategoryProgressAdapter categoryAdapter;

	Button clearButton;

	Button confirmButton;

	TextView summaryView;

	ImageView iconView;

	private List<Category> categories = new ArrayList<Category>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Replaces the layout the superclass set, so the views bound after setContentView come
		// from this layout.
		setContentView(LayoutIds.testChoice);
		AdView adView = (AdView) findViewById(ResourceIds.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// The ad is requested only on API 14 and above; older devices keep an empty ad view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			adView.loadAd(adRequest);
		}

		categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				categoryAdapter.toggle(pos);
				getFirstButton()
						.setVisibility(categoryAdapter.hasSelection() ? View.VISIBLE
								: View.INVISIBLE);
			}
		});

		firstButton.setText(getString(StringIds.startTest));
		firstButton.setVisibility(View.INVISIBLE);

		secondButton.setVisibility(View.GONE);

		// The first spinner entry is the default label, followed by one formatted label per test
		// size. For example, a size array of 10 and 20 gives three entries.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				LayoutIds.spinnerItem);
		adapter.add(getString(StringIds.flashcardCountDefault));
		String flashcardLabel = getString(StringIds.testSizeFormat);
		for (int size : getResources().getIntArray(ArrayIds.testSizes)) {
			adapter.add(String.format(flashcardLabel, size));
		}
		adapter.setDropDownViewResource(LayoutIds.spinnerItem);
		flashcardCountSpinner.setAdapter(adapter);

		summaryView.setText("");

		headerTitleLabel.setText(getString(StringIds.testChoiceTitle));
		setupCategoryAdapter();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	void setupClickListeners() {
		firstButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TestChoiceFlashcardActivity.this,
						TestFlashcardActivity_.class);
				// Flags come from the adapter's selection; TestFlashcardActivity reads them back
				// under the same key in onStart.
				intent.putExtra("categoriesForTest",
						categoryAdapter.getSelected());
				startActivityForResult(intent, 99); // request code
			}
		});

		// The adapter is attached to the list only here, so rows appear only after both the
		// category load and the listener setup have run.
		categoryAdapter.setNotifyOnChange(true);
		categoryListView.setAdapter(categoryAdapter);
	}

	void setupCategoryAdapter() {
		// Build category list
		List<String> categoryNames = new ArrayList<String>();

		// The same list supplies both the adapter's categories and, in the same order, the names
		// shown for them.
		categories = loadCategories();

		for (Category category : categories) {
			categoryNames.add(category.categoryName);
		}

		categoryAdapter = new CategoryProgressAdapter(this, categoryNames,
				categories);
		setupClickListeners();
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 99 matches the start button's request code, so only returning from a test reloads. The
		// reload runs on the calling thread, not through the background setup.
		if (requestCode == 99) {
			categories = loadCategories();

			categoryAdapter.setCategories(categories);
		}
	}
}
