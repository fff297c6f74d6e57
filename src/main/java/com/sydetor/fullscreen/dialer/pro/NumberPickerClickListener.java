/*
 * Shows a "Select Number" dialog listing the items and hands the tapped button to
 * NumberChoiceListener, so the choice is routed by that button's id.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.AlertDialog;
import android.view.View;

class NumberPickerClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;
    final CharSequence[] items;

    NumberPickerClickListener(ContactDetailFragment fragment, CharSequence[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
        builder.setTitle("Select Number");
        // The dialog's which index points into this same items array.
        builder.setItems(this.items, new NumberChoiceListener(this, view));
        builder.show().show();
    }
}
