package com.melsavia.ifiszki;

// View id resource identifiers of list rows.
public final class ViewIds {
public static int flashcardTitle = R.id.flashcardTitle;
public static int favouriteCheckBox = R.id.favouriteCheckBox;
public static int categoryItemBackground = R.id.categoryItemBackground;
public static int categoryProgressBar = R.id.categoryProgressBar;
public static int categoryScore = R.id.categoryScore;
public static int categoryTitle = R.id.categoryTitle;
}
