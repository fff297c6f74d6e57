/*
 * Item callback of the number-picker dialog that FavoritesFragment.callDefaultNumber builds for a
 * favourite with several numbers and no usable stored default. It saves the picked number under
 * the contact's key and dials it, so later taps on that favourite dial it without asking.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stores the number picked for a favourite as its default (the detail screen offers to remove it)
 * and calls it.
 */
class DefaultNumberChoiceListener implements DialogInterface.OnClickListener {

    final FavoritesFragment fragment;
    final String contactId;
    final CharSequence[] items;

    DefaultNumberChoiceListener(FavoritesFragment fragment, String contactId, CharSequence[] items) {
        this.fragment = fragment;
        this.contactId = contactId;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the same items array the dialog was built from, so the number picked is
        // the number shown.
        String number = items[which].toString();
        // The key "default_number" + contactId is the one callDefaultNumber reads. commit() writes
        // synchronously, so the default is saved before the call starts.
        fragment.getActivity().getSharedPreferences("set_default_fav", Context.MODE_PRIVATE).edit()
                .putString("default_number" + contactId, number).commit();
        fragment.dial(number);
    }
}
