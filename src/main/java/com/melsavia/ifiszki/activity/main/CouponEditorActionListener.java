/*
 * Lets the keyboard submit the coupon field by clicking the button it is bound to. The IME search
 * and done actions and the hardware enter key all reuse that button's handler.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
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
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        // search or done action, or the enter key pressed down
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // performClick runs the button's own OnClickListener, so the submit logic lives in one
            // place.
            this.button.performClick();
            // Returning true consumes the event. For a hardware enter only ACTION_DOWN is matched,
            // so the following ACTION_UP reaches the false branch and the click fires once.
            return true;
        }
        // Other actions, such as next or go, return false and keep the editor's default handling.
        return false;
    }

}
