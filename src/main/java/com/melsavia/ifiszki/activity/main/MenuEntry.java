/*
 * Mutable holder pairing an int code and a label with a target Class.
 */
package com.melsavia.ifiszki.activity.main;

public final class MenuEntry {
	
	public int code;
	public String label;
	public Class target;
	
	public MenuEntry(int code, String label, Class target) {
		this.code = code;
		this.label = label;
		this.target = target;
	}
}
