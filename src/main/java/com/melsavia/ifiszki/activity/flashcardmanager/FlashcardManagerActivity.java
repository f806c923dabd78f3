/*
 * Screen that lists flashcards under three tabs (all cards, the DEMO_ID category of the current
 * package, favourites), filters them by typed prefix and opens an edit pane to add or change a
 * card. applyFilter loads a tab's cards, showFlashcards sorts them and builds index-aligned label
 * and card lists, and applyTextFilter narrows both lists into a fresh adapter. onResume always
 * reloads the all-cards tab. onBackPressed reloads the last tab while a pane is open, and
 * onFinished, also run after delete, returns to the user tab. Each tab's scroll position is kept
 * through setters and restored whenever that tab's list is built.
 */
package com.melsavia.ifiszki.activity.flashcardmanager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.inject.Inject;
import com.j256.ormlite.stmt.QueryBuilder;
import com.melsavia.ifiszki.DrawableIds;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.adapter.FlashcardFavouriteAdapter;
import com.melsavia.ifiszki.dao.CategoryDao;
import com.melsavia.ifiszki.dao.FlashcardDao;
import com.melsavia.ifiszki.entity.Category;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.flashcard.FlashcardEditFragment;
import com.melsavia.ifiszki.flashcard.FlashcardSavedListener;
import com.melsavia.ifiszki.util.AppConstants;
import com.melsavia.ifiszki.util.DBManager;
import com.melsavia.ifiszki.util.ListFilter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;

public class FlashcardManagerActivity extends RoboFragmentActivity
  implements FlashcardSavedListener
{
  static Logger logger = LoggerFactory.getLogger(FlashcardManagerActivity.class);
  /**
   * Tab the adapter is built for; it is passed to every FlashcardFavouriteAdapter and set together
   * with currentFilter on every load path.
   */
  ListFilter currentMode;
  /**
   * Entry i describes flashcards.get(i); applyTextFilter depends on this pairing to move a label
   * and its card together.
   */
  private List<String> labels;
  private List<String> filteredLabels;
  private List<Flashcard> flashcards;
  /**
   * Replaced by showFlashcards, then cleared and refilled by applyTextFilter to hold the cards
   * currently listed.
   */
  List<Flashcard> filteredFlashcards;

  @Inject
  CategoryDao categoryDao;

  @Inject
  DBManager dbManager;
  TextView titleView;
  TextView counterView;
  Button backButton;
  Button allButton;
  Button userButton;
  Button favouritesButton;
  Button addButton;
  EditText filterText;
  ListView listView;
  ViewGroup listContainer;
  ViewGroup detailContainer;
  Button editButton;
  Button deleteButton;
  Button sortButton;
  Button prefsButton;
  ViewGroup headerLayout;
  ViewGroup filterContainer;

  @Inject
  FlashcardDao flashcardDao;
  /**
   * Card the edit and delete buttons act on; this class only reads it.
   */
  Flashcard selectedFlashcard;
  /**
   * Tab that onBackPressed reloads when it closes a pane.
   */
  private ListFilter currentFilter;
  Fragment detailFragment;
  private boolean sortByTranslation;
  FragmentManager fragmentManager;
  /**
   * Receives showToast calls; nothing else here uses it.
   */
  ManagerFlashcardActivity managerHelper = new ManagerFlashcardActivity(this, (byte) 0);

  /**
   * Index of the first visible row per tab, with 0 meaning the top; showFlashcards picks one by
   * tab.
   */
  private int allScrollPosition = 0;
  private int userScrollPosition = 0;
  private int favouritesScrollPosition = 0;

  public final void setAllScrollPosition(int scrollPosition)
  {
    this.allScrollPosition = scrollPosition;
  }

  public final void setUserScrollPosition(int scrollPosition)
  {
    this.userScrollPosition = scrollPosition;
  }

  public final void setFavouritesScrollPosition(int scrollPosition)
  {
    this.favouritesScrollPosition = scrollPosition;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activity_flashcard_manager);

    // The ad is requested only on API 14 and above; older versions show the view without loading
    // an ad.
    AdView adView = (AdView)findViewById(ResourceIds.ad_view);
    AdRequest adRequest = new AdRequest.Builder().build();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      adView.loadAd(adRequest);
    // This value is always overwritten from MANAGER_COURSE_ORDER_KEY in showFlashcards before it is read.
    sortByTranslation = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(
            AppConstants.LEARNING_ORDER_KEY, true);

    // Padding is read from userButton before allButton's background is changed and is then applied
    // to all three tabs, so they share one padding even if a background resource replaces it.
    int bottom = userButton.getPaddingBottom();
    int top = userButton.getPaddingTop();
    int left = userButton.getPaddingLeft();
    int right = userButton.getPaddingRight();

    addButton.setOnClickListener(new View.OnClickListener()
    {

      public void onClick(View view) {
        // A fragment made without a card is used to create a new one.
        detailFragment = new FlashcardEditFragment();
        fragmentManager.beginTransaction().replace(ResourceIds.manager_fragment_container, detailFragment).commit();
        detailContainer.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.INVISIBLE);
      }
    });
    editButton.setOnClickListener(new View.OnClickListener()
    {

      public void onClick(View view) {
        // Uses selectedFlashcard as it is at click time, so a card must have been selected first.
        detailFragment = new FlashcardEditFragment(selectedFlashcard);
        fragmentManager.beginTransaction().replace(ResourceIds.manager_fragment_container, detailFragment).commit();
        detailContainer.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
      }
    });
    deleteButton.setOnClickListener(new View.OnClickListener()
    {

      public void onClick(View view) {
        // onFinished then hides edit and delete and rebuilds the user list, so the removed card
        // leaves the screen.
        dbManager.removeFlashcard(selectedFlashcard);
        onFinished();
      }
    });
    backButton.setOnClickListener(new BackClickListener(this, (byte) 0));
    // Each tab listener receives the padding read above.
    allButton.setOnClickListener(new LoadAllFlashcardsListener(this, bottom, left, right, top));
    userButton.setOnClickListener(new LoadUserFlashcardsListener(this, bottom, left, right, top));
    favouritesButton.setOnClickListener(new LoadFavouritesListener(this, bottom, left, right, top));

    // Start state: detail pane hidden, sort hidden, only add shown, and the all tab marked
    // selected.
    detailContainer.setVisibility(View.INVISIBLE);
    sortButton.setVisibility(View.INVISIBLE);
    prefsButton.setOnClickListener(new PrefsClickListener(this, (byte) 0));
    allButton.setBackgroundResource(DrawableIds.tab_selected_background);
    addButton.setVisibility(View.VISIBLE);
    editButton.setVisibility(View.GONE);
    deleteButton.setVisibility(View.GONE);
    // Assigned after the listeners are set but before any click can run, since clicks arrive after
    // onCreate returns.
    fragmentManager = getSupportFragmentManager();
    applyPadding(left, top, right, bottom);
    titleView.setText(getString(StringIds.flashcard_manager_title));
    counterView.setText("");

    currentFilter = ListFilter.ALL;
  }

  protected void onStart()
  {
    super.onStart();
  }

  protected void onResume()
  {
    // Every resume reloads the all tab, so leaving on favourites and returning shows all cards,
    // with the typed filter applied.
    applyFilter(ListFilter.ALL);
    super.onResume();
  }

  protected void onStop()
  {
    super.onStop();
  }

  public final void onFinished()
  {
    addButton.setVisibility(View.VISIBLE);
    detailContainer.setVisibility(View.INVISIBLE);
    editButton.setVisibility(View.GONE);
    deleteButton.setVisibility(View.GONE);
    showUserFlashcards();
    // performClick also runs the LoadUserFlashcardsListener set in onCreate, so that listener's
    // work follows the reload.
    userButton.performClick();
  }

  final void applyPadding(int left, int top, int right, int bottom)
  {
    allButton.setPadding(left, top, right, bottom);
    userButton.setPadding(left, top, right, bottom);
    favouritesButton.setPadding(left, top, right, bottom);
  }

  /**
   * Returns the cards of the first category matching DEMO_ID and currentPackageId. The list is empty
   * when no category matches or a SQLException occurs.
   */
  private List<Flashcard> loadCategoryFlashcards()
  {
    QueryBuilder queryBuilder = flashcardDao.queryBuilder();
    List flashcards = new ArrayList();
    try {
      // Matches a category by both DEMO_ID and the current package id; only the first match is
      // used.
      List categories = categoryDao.queryBuilder().where().eq("category_id", AppConstants.DEMO_ID).and().eq("flashcard_package_id", AppConstants.currentPackageId).query();
      if (!categories.isEmpty()) {
        Category userCategory = (Category)categories.get(0);
        // The card query filters by the matched category's own id, not by DEMO_ID.
        queryBuilder.where().eq("category_id", userCategory.id);
        flashcards = flashcardDao.query(queryBuilder.prepare());
      }
    } catch (SQLException e) {
      logger.warn("{}", e);
      return flashcards;
    }
    return flashcards;
  }

  private void showUserFlashcards() {
    currentMode = ListFilter.USER;
    currentFilter = ListFilter.USER;
    showFlashcards(loadCategoryFlashcards(), ListFilter.USER);
  }

  public final void showToast(Context context, Integer message)
  {
    managerHelper.showToast(context, message);
  }

  private void showFlashcards(List<Flashcard> flashcards, ListFilter listFilter)
  {
    // Re-read on every build, so a changed preference takes effect the next time any tab loads.
    // False, the default, orders by word.
    sortByTranslation = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(
            AppConstants.MANAGER_COURSE_ORDER_KEY, false);
    // Kept by reference and sorted in place, so the caller's list is reordered too.
    this.flashcards = flashcards;
    this.currentMode = listFilter;
    labels = new ArrayList<String>();
    filteredFlashcards = new ArrayList<Flashcard>();
    filteredLabels = new ArrayList<String>();

    if (sortByTranslation) {
      Collections.sort(this.flashcards, new Comparator() {
    	  
    	@Override
    	public int compare(Object lhso, Object rhso) {	 
	      Flashcard lhs = (Flashcard)lhso;
	      Flashcard rhs = (Flashcard)rhso;
          // String.compareTo is case-sensitive: "Zebra" sorts before "apple" because uppercase
          // letters compare lower.
          return lhs.translation.compareTo(rhs.translation);
    	}
      });
      for (Flashcard flashcard : this.flashcards) {
        // Labels read "translation - word" here and "word - translation" below; applyTextFilter
        // splits on " - ".
        labels.add(flashcard.translation + " - " + flashcard.word);
        filteredFlashcards.add(flashcard);
      }
    }
    else {
      Collections.sort(this.flashcards, new Comparator() {

    	@Override
    	public int compare(Object lhso, Object rhso) {
          Flashcard lhs = (Flashcard)lhso;
          Flashcard rhs = (Flashcard)rhso;
          return lhs.word.compareTo(rhs.word);
    	}
      });
      for (Flashcard flashcard : this.flashcards) {
        labels.add(flashcard.word + " - " + flashcard.translation);
        filteredFlashcards.add(flashcard);
      }
    }
    FlashcardFavouriteAdapter adapter = new FlashcardFavouriteAdapter(this, labels, filteredFlashcards, dbManager, listFilter);

    listView.setAdapter(adapter);
    listContainer.setVisibility(View.INVISIBLE);
    listView.setOnItemClickListener(new FlashcardItemClickListener(this, (byte) 0));

    // For example, USER restores userScrollPosition and FAVOURITES restores
    // favouritesScrollPosition.
    int scrollYPosition = listFilter == ListFilter.ALL ? allScrollPosition : listFilter == ListFilter.USER ? userScrollPosition : favouritesScrollPosition;
    listView.setSelection(scrollYPosition);
    filterText.addTextChangedListener(new FilterTextWatcher(this, (byte) 0));
  }

  final void applyFilter(ListFilter listFilter)
  {
    // Each case sets the tab, loads its cards and reapplies the typed text, so the filter survives
    // a tab switch.
    switch (listFilter)
    {
    case ALL:
      currentMode = ListFilter.ALL;
      currentFilter = ListFilter.ALL;
      showFlashcards(dbManager.getAllFlashcards(), ListFilter.ALL);
      applyTextFilter();
      break;
    case USER:
      showUserFlashcards();
      applyTextFilter();
      break;
    case FAVOURITES:
      currentMode = ListFilter.FAVOURITES;
      currentFilter = ListFilter.FAVOURITES;
      showFlashcards(dbManager.getFavouriteFlashcards(), ListFilter.FAVOURITES);
      applyTextFilter();
      break;
    }
  }

  final void applyTextFilter()
  {
    CharSequence charSequence = filterText.getText();
    int length = charSequence.length();
    // Lowercasing plus equalsIgnoreCase below makes matching case-insensitive.
    String text = filterText.getText().toString().toLowerCase();
    filteredLabels.clear();
    filteredFlashcards.clear();

    // Empty text shows every card in the sorted order.
    if (length == 0) {
      filteredLabels.addAll(labels);
      filteredFlashcards.addAll(flashcards);
    } else {
      for (int i = 0; i < labels.size(); i++) {
        // Skips labels shorter than the typed text, since subSequence(0, length) on them would
        // throw.
        if (length > labels.get(i).length()) {
          continue;
        }
        // The part after " - " is the translation in word order and the word in translation order,
        // so either side can match.
        String translation = (labels.get(i)).split(" - ")[1];
        // Matches when either half starts with the text: for label "dom - house", "ho" matches
        // through "house" and "do" matches through "dom".
        if ((text.equalsIgnoreCase((String)labels.get(i).subSequence(0, length))) || ((length <= translation.length()) && (text.equalsIgnoreCase((String)translation.subSequence(0, length)))))
        {
          filteredLabels.add(labels.get(i));
          filteredFlashcards.add(flashcards.get(i));
        }
      }
    }
    // A new adapter over the filtered lists replaces the one showFlashcards set.
    FlashcardFavouriteAdapter adapter = new FlashcardFavouriteAdapter(this, filteredLabels, filteredFlashcards, dbManager, currentMode);
    listView.setAdapter(adapter);
  }

  public void onBackPressed()
  {
    // While a pane is open, back closes it and reloads the current filter instead of leaving.
    if ((listContainer.getVisibility() == View.VISIBLE) || (detailContainer.getVisibility() == View.VISIBLE))
    {
      addButton.setVisibility(View.VISIBLE);
      editButton.setVisibility(View.GONE);
      deleteButton.setVisibility(View.GONE);
      detailContainer.setVisibility(View.INVISIBLE);
      listContainer.setVisibility(View.INVISIBLE);
      // Reloads currentFilter, not ALL, so the tab last shown returns with the typed filter
      // applied.
      applyFilter(currentFilter);
    }
    else
    {
      InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
      // hideSoftInputFromWindow returns true when it hid the keyboard. In that case back only
      // dismisses the keyboard. Otherwise, or with no focused view, the activity handles back normally.
      if (getCurrentFocus() == null || !(manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN)))
        super.onBackPressed();
    }
  }
}
