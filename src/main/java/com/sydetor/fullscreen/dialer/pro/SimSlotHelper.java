/*
 * Builds tel: call intents and routes them according to the "settings" preferences. dial rejects
 * blank numbers, records the number as last dialed, and then takes one of three paths: no dual
 * SIM, ask each time, or a fixed slot. applySimSlot is also used by SimSelectListener, so both
 * routes write the same vendor extras. In the ask path, dial never starts callIntent, so
 * askListener must hold and start an intent of its own.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ContextThemeWrapper;

/**
 * Puts the chosen SIM slot on a call intent and holds the one dial routine the recents screens
 * share.
 */
class SimSlotHelper {

    // Phone apps of different makers read the slot under different keys; none of them is standard.
    static final String[] SLOT_KEYS = { "slot", "simslot", "sim_slot", "subscription", "phone", "slotId", "slotIdx", "simId" };

    /**
     * Writes the zero-based slot under every vendor key. Callers write "com.android.phone.extra.slot"
     * and "simSlot" themselves afterwards.
     */
    void applySimSlot(Intent intent, int slot) {
        // Set for every slot, slot 0 included.
        intent.putExtra("com.android.phone.force.slot", true);
        for (String key : SLOT_KEYS) {
            // Every key gets the same int. For example, slot 1 writes 1 under all eight keys.
            intent.putExtra(key, slot);
        }
    }

    /** Builds the ACTION_CALL intent; the number is encoded so '#' and '+' survive in the URI. */
    static Intent callIntent(String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // For example, "*123#" becomes "tel:*123%23" and "+1" becomes "tel:%2B1"; without
        // encoding, '#' would start the URI fragment.
        callIntent.setData(Uri.parse("tel:" + Uri.encode(number)));
        return callIntent;
    }

    /**
     * Saves "lastdialednumber" and places the call with the same SIM rules as
     * CalllogDetailActivity.dialNumber: dual SIM off uses slot 0, "always ask" shows the SIM list
     * with askListener, otherwise slot 0 when the SIM 1 flag is set, else slot 1. An empty number
     * does nothing.
     */
    void dial(Activity activity, String number, Intent callIntent, DialogInterface.OnClickListener askListener) {
        // A null, empty or all-blank number returns before anything is saved, shown or started,
        // and no transition runs.
        if (number == null || number.trim().equals("")) {
            return;
        }
        SharedPreferences preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Saved before the branch, so a number counts as last dialed even if the SIM list is
        // dismissed without a choice.
        editor.putString("lastdialednumber", number);
        editor.commit();
        // Only this flag turns on the SIM logic. When it is off, the always-ask and SIM flags are
        // ignored.
        if (preferences.getBoolean("offondualsimservice", false)) {
            if (preferences.getBoolean("offonalwaysask", false)) {
                final CharSequence[] items = new CharSequence[] { "SIM 1", "SIM 2" };
                // Wraps the activity in the Holo light dialog theme, so the list looks the same
                // whatever theme the activity uses.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
                builder.setTitle("Select SIM");
                // The listener places the call once the user picks a slot.
                builder.setItems(items, askListener);
                builder.show();
            }
            else {
                // The SIM 1 flag selects slot 0; anything else selects slot 1. That includes a
                // setup where no choice was ever saved, which therefore dials on SIM 2.
                int slot = preferences.getBoolean("offonsim1", false) ? 0 : 1;
                applySimSlot(callIntent, slot);
                callIntent.putExtra("com.android.phone.extra.slot", slot);
                callIntent.putExtra("simSlot", slot);
                activity.startActivity(callIntent);
            }
        }
        else {
            // Only these two extras are set here; the vendor keys and the force flag are left off
            // when dual SIM is disabled.
            callIntent.putExtra("com.android.phone.extra.slot", 0);
            callIntent.putExtra("simSlot", 0);
            activity.startActivity(callIntent);
        }
        // Runs on every non-blank path, including when only the SIM list was shown.
        activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
