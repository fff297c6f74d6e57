/*
 * Toggles a per-number boolean in the "hidecallerid" preferences of CalllogDetailActivity and
 * relabels the button to match.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.view.View;

/**
 * Hides or shows the caller id of the number: "hidecallerid" holds true under the number without separators.
 */
class HideContactClickListener implements View.OnClickListener {
    final CalllogDetailActivity owner;

    HideContactClickListener(CalllogDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The stored value, not the label, decides the direction; onCreate read the same key.
        String key = PhoneNumberUtils.stripSeparators(String.valueOf(owner.contactNumber));
        SharedPreferences preferences = owner.getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);
        // A missing key reads as false, so the first tap stores true and shows the "unhide_c_id"
        // text.
        boolean hidden = !preferences.getBoolean(key, false);
        // commit writes synchronously, so the value is stored before the label changes.
        preferences.edit().putBoolean(key, hidden).commit();
        // The label names the action the next tap will take.
        owner.hideContactText.setText(owner.themeHelper.getString(hidden ? "unhide_c_id" : "hide_c_id", owner.resources));
    }
}
