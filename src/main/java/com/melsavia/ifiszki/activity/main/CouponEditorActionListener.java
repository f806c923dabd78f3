package com.melsavia.ifiszki.activity.main;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

final class CouponEditorActionListener implements TextView.OnEditorActionListener {

    final MainScreenActivity activity;
    final Button button;

    CouponEditorActionListener(final MainScreenActivity activity, final Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        // search or done action, or the enter key pressed down
        if (n == 3 || n == 6 || (keyEvent != null && keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 66)) {
            // Handled actions trigger the button's click, and returning true consumes the event.
            // Other actions fall through to default handling.
            this.button.performClick();
            return true;
        }
        return false;
    }

}
