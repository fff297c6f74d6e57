/*
 * Makes the whole number row act as a target for the number field: it focuses numberEditText and
 * asks the input method to show the soft keyboard for it.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A tap anywhere on the number row puts the cursor in the number field and shows the keyboard.
 */
class AskNumberClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;

    AskNumberClickListener(AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.numberEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks this as a request that was not made explicitly by the user, and the
        // system may ignore it.
        imm.showSoftInput(activity.numberEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
