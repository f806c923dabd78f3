/*
 * Exposes three colour resource identifiers from R as static int fields.
 */
package com.melsavia.ifiszki;

// Colour resource identifiers.
public final class ColorIds {
public static int categorySelectedBackground = R.color.category_selected_background;
public static int blue = R.color.blue;
public static int white = R.color.white;
}
