/*
 * Click handler on the contact detail screen. It takes the collapsing toolbar's current title,
 * trims it, and passes it to the fragment's createHomeShortcut, so the shortcut is keyed by the
 * name as shown.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Creates a home shortcut keyed by the trimmed title; delete removes it with the same key.
 */
class CreateShortcutClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    CreateShortcutClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The title is read at click time, so a renamed contact gets a shortcut under its new
        // name. Any lookup of this shortcut must apply the same trim, or the keys will differ.
        this.fragment.createHomeShortcut("" + this.fragment.collapsingToolbar.getTitle().toString().trim());
    }
}
