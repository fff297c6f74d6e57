/*
 * Watches the dial pad's number field and keeps the fragment's keypad UI in step with what is
 * typed. beforeTextChanged records whether the field was empty, so afterTextChanged can tell the
 * first character apart. afterTextChanged then does one of three things: it resets everything on
 * an empty field, skips work while a chosen contact's number is shown, or runs a T9 search and
 * shows the first match's name. It shares the fragment's selectedContact, its speed-dial indices
 * and contactLoader's last results.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydetor.fullscreen.dialer.pro.model.ContactEntry;

import java.util.List;

/**
 * Follows the typed number: shows or hides add and clear, and shows the first T9 match's name.
 */
class NumberTextWatcher implements TextWatcher {
    final DialpadFragment fragment;
    /**
     * Starts true because the field begins empty, and is updated before every edit.
     */
    boolean wasEmpty = true;

    NumberTextWatcher(DialpadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Read before the edit. When the first digit is typed this is true, so afterTextChanged
        // shows the buttons exactly once.
        wasEmpty = s.length() == 0;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.length() == 0) {
            fragment.hideDialButtons();
            fragment.nameText.setText("");
            fragment.resetCallButton();
            fragment.resetSpeedDials();
            fragment.selectedContact = null;
            // An empty pad has no matches, so a tap on the name area cycles through nothing.
            fragment.contactLoader.search("");
            fragment.speedDialIndex = 0;
            fragment.lastSpeedDialIndex = 0;
            return;
        }
        // showDialButtons restarts the fade, so only the first character may call it.
        if (wasEmpty) {
            fragment.showDialButtons();
        }
        // SpeedDialClickListener puts the chosen contact's number here and goes on cycling
        // through the same matches, so they must not be filtered again.
        if (fragment.selectedContact != null && text.equals(fragment.selectedContact.getNumber())) {
            return;
        }
        List<ContactEntry> matches = fragment.contactLoader.search(text);
        // The next tap on the name area shows the first match.
        fragment.speedDialIndex = 0;
        fragment.lastSpeedDialIndex = 0;
        // Only the first match's name is shown here; the other matches stay in contactLoader's
        // results.
        if (matches.size() > 0) {
            fragment.nameText.setText(matches.get(0).getName());
            fragment.showTapIntro();
        } else {
            fragment.nameText.setText("");
        }
        if (fragment.selectedContact != null) {
            // The number was edited away from the chosen contact: back to the plain keypad.
            fragment.selectedContact = null;
            fragment.resetCallButton();
            fragment.resetSpeedDials();
        }
    }
}
