/*
 * Copies Android array resource identifiers from R into static int fields that other code reads by
 * these names; each field holds an id, not the array contents.
 */
package com.melsavia.ifiszki;

// Array resource identifiers.
public final class ArrayIds {
public static int testLimits = R.array.test_limits;
public static int revisionLimits = R.array.revision_limits;
public static int revisionAudioOrders = R.array.revision_audio_orders;
public static int introTitles = R.array.intro_titles;
public static int introDescriptions = R.array.intro_descriptions;
public static int intervalValues = R.array.interval_values;
public static int testSizes = R.array.test_sizes;
}
