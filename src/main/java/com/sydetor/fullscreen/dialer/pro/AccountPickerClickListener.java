/*
 * Shows a dialog of account names and writes the chosen one into the new-contact screen's account
 * selector. The same object opens the list as a view listener and receives the pick as a dialog
 * listener, so the index it gets maps straight back into names.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

/**
 * Lets the user choose the account the new contact is saved to: the Google accounts, then "Phone".
 */
class AccountPickerClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final AddNewContactActivity activity;
    final List names;

    AccountPickerClickListener(AddNewContactActivity activity, List names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public void onClick(View v) {
        // The array is typed CharSequence, so every element of names must be a CharSequence, or
        // toArray throws ArrayStoreException.
        CharSequence[] items = (CharSequence[]) names.toArray(new CharSequence[names.size()]);
        new AlertDialog.Builder(activity).setTitle("Save to").setItems(items, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The insert reads the account back from this text ("Phone" = local account).
        activity.accountSelector.setText((CharSequence) names.get(which));
    }
}
