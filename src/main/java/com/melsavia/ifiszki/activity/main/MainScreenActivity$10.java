package com.melsavia.ifiszki.activity.main;

/**
 * Runnable that starts the product list download on the activity.
 */
final class MainScreenActivity$10 implements Runnable {

    final MainScreenActivity activity;

    MainScreenActivity$10(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.downloadProductList();
    }

}
