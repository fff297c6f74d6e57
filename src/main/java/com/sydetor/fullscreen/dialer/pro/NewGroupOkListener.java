/*
 * Positive-button handler of the new-group dialog on the add-contact screen. It reads the typed
 * name, has the activity create the group, then stores the new group's id as the contact's group
 * value.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Creates the group named in the dialog and makes it the new contact's group.
 */
class NewGroupOkListener implements DialogInterface.OnClickListener {
    final AddNewContactActivity activity;
    final EditText input;
    final TextView textView;
    final CharSequence[] items;
    final int selectedItem;

    NewGroupOkListener(AddNewContactActivity activity, EditText input, TextView textView,
                       CharSequence[] items, int selectedItem) {
        this.activity = activity;
        this.input = input;
        this.textView = textView;
        this.items = items;
        this.selectedItem = selectedItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The name is trimmed, so a name of only spaces counts as empty and the dialog closes
        // without creating anything.
        String title = input.getText().toString().trim();
        if (title.length() > 0) {
            // createGroup reads the title from the TextView, so it is set first.
            textView.setText(title);
            activity.createGroup(textView, items, selectedItem);
            // The id is looked up by title after creation, so groupValue holds the id the provider
            // just assigned, as a decimal string.
            activity.groupValue = String.valueOf(activity.getGroupId(title));
        }
    }
}
