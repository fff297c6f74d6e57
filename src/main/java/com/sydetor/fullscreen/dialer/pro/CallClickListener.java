/*
 * Handles the call button in two places. Built with a DialpadFragment, it dials the pad's trimmed
 * text through SimSlotHelper, or fills in the stored last number when the pad is empty. Built with
 * a CalllogDetailActivity, it leaves the call to that activity's dialNumber. Exactly one of the
 * two fields is non-null, set by whichever constructor was used.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Call button: calls the dial pad's number with the dual-SIM rules of the settings, or, on the
 * call-log detail screen, the number it shows.
 */
class CallClickListener implements View.OnClickListener {
    final DialpadFragment fragment;
    final CalllogDetailActivity activity;

    CallClickListener(DialpadFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    CallClickListener(CalllogDetailActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The detail screen has no dial pad, so this must return before fragment, which is null
        // here, is touched.
        if (activity != null) {
            activity.dialNumber();
            return;
        }
        Activity host = fragment.getActivity();
        String number = fragment.numberText.getText().toString().trim();
        if (number.equals("")) {
            // Redial: an empty pad first shows the last number, and the next press calls it.
            fragment.numberText.setText(fragment.settingsPrefs.getString("lastdialednumber", ""));
            return;
        }
        // The shared routine saves "lastdialednumber" and applies the dual-SIM rules; with
        // "always ask" the SIM list places the call.
        Intent callIntent = SimSlotHelper.callIntent(number);
        new SimSlotHelper().dial(host, number, callIntent, new SimSelectListener(host, callIntent));
    }
}
