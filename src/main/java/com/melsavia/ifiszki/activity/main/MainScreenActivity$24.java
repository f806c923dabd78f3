package com.melsavia.ifiszki.activity.main;

final class MainScreenActivity$24 implements Runnable {

    final MainScreenActivity activity;

    MainScreenActivity$24(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Runnable that reloads the owned product list on the activity.
        activity.loadOwnedProducts();
    }

}
