/*
 * Three values naming a list filter; this enum holds no behaviour of its own.
 */
package com.melsavia.ifiszki.util;

public enum ListFilter {

    ALL, USER, FAVOURITES
}
