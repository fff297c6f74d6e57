/*
 * Toggles whether the call-detail screen's number is blocked. It stores a boolean in the
 * "settings" preferences, keyed by the number with separators stripped, and then relabels the row
 * from the theme.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.view.View;

/**
 * Blocks or unblocks the number: "settings" holds true under the number without separators.
 */
class BlockContactClickListener implements View.OnClickListener {
    final CalllogDetailActivity owner;

    BlockContactClickListener(CalllogDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The stored value, not the label, decides the direction; onCreate read the same key.
        String key = PhoneNumberUtils.stripSeparators(String.valueOf(owner.contactNumber));
        SharedPreferences preferences = owner.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // A missing key reads as false, so the first tap blocks the number. For example,
        // "555-0100" is stored under "5550100".
        boolean blocked = !preferences.getBoolean(key, false);
        preferences.edit().putBoolean(key, blocked).commit();
        owner.blockContactText.setText(owner.themeHelper.getString(blocked ? "unblock_con" : "block_con", owner.resources));
    }
}
