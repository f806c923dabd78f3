/*
 * Callback that receives the outcome of billing setup as one ErrorInfo.
 */
package com.melsavia.ifiszki.util.billing;

public interface SetupListener {

    void onSetupFinished(ErrorInfo result);
}
