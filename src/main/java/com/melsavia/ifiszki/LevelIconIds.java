package com.melsavia.ifiszki;

// Box level icon resource identifiers.
public final class LevelIconIds {
public static int level0Label = R.drawable.level0_label;
}
