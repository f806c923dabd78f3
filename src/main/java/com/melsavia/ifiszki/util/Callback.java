/*
 * A single action with no arguments and no result, run through execute.
 */
package com.melsavia.ifiszki.util;

public interface Callback {

    void execute();
}
