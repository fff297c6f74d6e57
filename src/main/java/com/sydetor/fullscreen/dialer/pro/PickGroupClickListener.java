/*
 * Click handler that shows the group picker for a field row made by AddFieldClickListener. It uses
 * that listener's activity and targets the TextView given at construction.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;
import android.widget.TextView;

/**
 * Opens the group picker for the TextView given at construction.
 */
class PickGroupClickListener implements View.OnClickListener {
    final AddFieldClickListener owner;
    final TextView view;

    PickGroupClickListener(AddFieldClickListener owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The clicked view v is ignored in favour of view.
        AddNewContactActivity.showGroupPickerFrom(owner.activity, view);
    }
}
