/*
 * Reads the number and extension from BusinessDialer and joins them with a comma. It hands the
 * result to SimSlotHelper.dial, with a SimSelectListener ready to place the call if a SIM must be
 * chosen.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

/**
 * Calls the typed number followed by a pause and the extension, through the app's dial routine
 * with its dual-SIM rules.
 */
class BusinessCallClickListener implements View.OnClickListener {
    final BusinessDialer activity;

    BusinessCallClickListener(BusinessDialer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String number = activity.numberEdit.getText().toString().trim();
        // With no number there is nothing to pause after, and the dial routine places no call.
        if (!number.equals("")) {
            // For example, "5550100" and "23" give "5550100,23". An empty extension still leaves
            // the trailing comma.
            number += "," + activity.extensionEdit.getText().toString().trim();
        }
        Intent callIntent = SimSlotHelper.callIntent(number);
        new SimSlotHelper().dial(activity, number, callIntent, new SimSelectListener(activity, callIntent));
    }
}
