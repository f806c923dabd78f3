package com.melsavia.ifiszki;

// Array resource identifiers.
public final class ArrayIds {
public static int intervalValues = R.array.interval_values;
public static int revisionLimits = R.array.revision_limits;
public static int testLimits = R.array.test_limits;
public static int testSizes = R.array.test_sizes;
}
