/*
 * Starts AddNewContactActivity with the dial pad's current text as the "number" extra, and slides
 * the new screen in while the dial pad holds still.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

/**
 * "+" button: opens the new-contact screen with the typed number.
 */
class AddClickListener implements View.OnClickListener {
    final DialpadFragment fragment;

    AddClickListener(DialpadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AddNewContactActivity.class);
        // Concatenation passes a String extra rather than the view's Editable.
        intent.putExtra("number", "" + fragment.numberText.getText());
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
