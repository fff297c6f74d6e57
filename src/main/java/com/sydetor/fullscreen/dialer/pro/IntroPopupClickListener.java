/*
 * Dismisses fragment.introPopup when the explainer is tapped.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * A tap anywhere on the app-icons explainer closes it.
 */
class IntroPopupClickListener implements View.OnClickListener {
    final DialpadFragment fragment;
    /**
     * Kept with the listener, but the dismissal goes through fragment.introPopup, not this view.
     */
    final View popupView;

    IntroPopupClickListener(DialpadFragment fragment, View popupView) {
        this.fragment = fragment;
        this.popupView = popupView;
    }

    @Override
    public void onClick(View v) {
        fragment.introPopup.dismiss();
    }
}
