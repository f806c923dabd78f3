/*
 * Copies Android view id resources from R into static int fields for list row layouts: flashcard,
 * category, main menu entry and product elements.
 */
package com.melsavia.ifiszki;

// View id resource identifiers of list rows.
public final class ViewIds {
public static int flashcardTitle = R.id.flashcardTitle;
public static int favouriteCheckBox = R.id.favouriteCheckBox;
public static int categoryItemBackground = R.id.categoryItemBackground;
public static int categoryProgressBar = R.id.categoryProgressBar;
public static int categoryScore = R.id.categoryScore;
public static int categoryTitle = R.id.categoryTitle;
/**
 * The main menu fields take longer Java names than their resource ids; for example,
 * mainMenuEntryIconImageView holds R.id.menu_entry_icon.
 */
public static int mainMenuEntryIconImageView = R.id.menu_entry_icon;
public static int mainMenuEntryLabelTextView = R.id.menu_entry_label;
public static int mainMenuReviewCountView = R.id.menu_review_count;
public static int mainMenuReviewNotificationIcon = R.id.menu_review_icon;
/**
 * The resource names from here on use underscores, so each field name differs from its id name;
 * for example, productTitle holds R.id.product_title.
 */
public static int productTitle = R.id.product_title;
public static int productSubtitle = R.id.product_subtitle;
public static int productDetail = R.id.product_detail;
public static int productFirstButton = R.id.product_first_button;
public static int productSecondButton = R.id.product_second_button;
public static int productImage = R.id.product_image;
public static int productList = R.id.product_list;
}
