package com.melsavia.ifiszki;

public final class LayoutIds2 {
	/**
	 * Not final, so callers read it at runtime instead of inlining the number.
	 */
	public static int layoutId = 2130968576;
}
