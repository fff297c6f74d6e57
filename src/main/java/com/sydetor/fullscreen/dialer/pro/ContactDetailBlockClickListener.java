/*
 * Block and unblock button of the contact detail screen. It reads the fragment's phoneNumbers list
 * and the text of blockContactText, writes one boolean per number into the "settings"
 * SharedPreferences in a single commit, and switches the label to the opposite theme string. The
 * label is the only record of the current state in this class, so the fragment must set it to
 * match the stored values before the first click.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Toggles blocking for every number of the contact, storing one boolean per number in the
 * "settings" preferences.
 */
class ContactDetailBlockClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;

    ContactDetailBlockClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    // on click of block contact button this method will be called
    @Override
    public void onClick(View v) {

        if (fragment.phoneNumbers.size() != 0) {

            // The label currently shown decides the direction: the block text means block now, any
            // other text means unblock.
            if (fragment.blockContactText.getText().toString().equals(fragment.themeManager.getString("block_con",fragment.themeResources))) {

                fragment.blockContactText.setText(fragment.themeManager.getString("unblock_con",fragment.themeResources));

                // here first get the sharedpreferences
                fragment.settingsPreferences = fragment.getActivity().getSharedPreferences(
                        "settings", fragment.getActivity().MODE_PRIVATE);
                // here removes the extra space and coma from strings
                final SharedPreferences.Editor editor = fragment.settingsPreferences
                        .edit();
                // Keys are the numbers with separators stripped, e.g. "(555) 123-4567" becomes
                // "5551234567", so lookups must strip the same way.
                for (int i = 0; fragment.phoneNumbers.size() > i; i++) {
                    // Each number is written as true even if it was already blocked; duplicates in
                    // phoneNumbers simply write the same key twice.
                    editor.putBoolean(
                            PhoneNumberUtils.stripSeparators(fragment.phoneNumbers.get(i)), true);
                }
                // commit writes synchronously, so a check right after this sees the new values.
                editor.commit();

            } else {

                // Any label other than "block_con", including stale text, lands here and unblocks.
                fragment.blockContactText.setText(fragment.themeManager.getString("block_con",fragment.themeResources));

                // here first get the sharedpreferences
                fragment.settingsPreferences = fragment.getActivity().getSharedPreferences(
                        "settings", fragment.getActivity().MODE_PRIVATE);
                // here removes the extra space and coma from strings
                final SharedPreferences.Editor editor = fragment.settingsPreferences
                        .edit();
                // Unblocking writes false under each key rather than removing it.
                for (int i = 0; fragment.phoneNumbers.size() > i; i++) {
                    editor.putBoolean(
                            PhoneNumberUtils.stripSeparators(fragment.phoneNumbers.get(i)),
                            false);
                }
                // One commit covers all the numbers, so every number of the contact changes
                // together.
                editor.commit();

            }
        } else {
            // With no numbers there is nothing to block, so only a toast is shown.
            Toast.makeText(fragment.getActivity(),
                    "Enter Number first to Block!", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
