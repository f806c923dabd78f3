package com.melsavia.ifiszki.util.billing;

public interface RestoreListener {

    /**
     * The inventory is null unless the result is a success.
     */
    void onQueryInventoryFinished(ErrorInfo result, Inventory inventory);
}
