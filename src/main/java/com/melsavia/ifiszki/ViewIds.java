package com.melsavia.ifiszki;

// Row view resource identifiers.
public final class ViewIds {
public static int categoryItemBackground = R.id.categoryItemBackground;
public static int categoryProgressBar = R.id.categoryProgressBar;
public static int categoryScore = R.id.categoryScore;
public static int categoryTitle = R.id.categoryTitle;
}
