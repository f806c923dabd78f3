package com.melsavia.ifiszki;

// View id resource identifiers of list rows.
public final class ViewIds {
public static int flashcardTitle = R.id.flashcardTitle;
public static int favouriteCheckBox = R.id.favouriteCheckBox;
}
