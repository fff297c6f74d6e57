/*
 * Text watcher on the contacts page's search box.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the contacts page's list to the names containing the typed text.
 */
class ContactSearchWatcher implements TextWatcher {

    final ContactsFragment owner;

    ContactSearchWatcher(ContactsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit with the whole current text, so deleting all the text passes ""
        // and the list's filter decides what that shows; the two earlier callbacks do nothing.
        owner.listFragment.filter(s.toString());
    }
}
