/*
 * Names a tracker; its single constant keys the application's tracker map.
 */
package com.melsavia.ifiszki;

public enum TrackerName {
    ECOMMERCE_TRACKER
}
