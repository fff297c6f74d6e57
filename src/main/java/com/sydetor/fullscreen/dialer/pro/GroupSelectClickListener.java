package com.sydetor.fullscreen.dialer.pro;

import android.app.AlertDialog;
import android.view.View;

import java.util.Arrays;

/**
 * Shows a multi-choice list of all groups with the contact's current groups ticked.
 */
class GroupSelectClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;

    GroupSelectClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }


    //on click of add group button dialog will appear for selecting groups
    @Override
    public void onClick(View v) {

        // Built from groupNames, so each position in the dialog is the same index into groupNames.
        CharSequence mCharArray[] = fragment.groupNames.toArray(new CharSequence[fragment.groupNames.size()]);

        boolean mBoolArray[] = new boolean[fragment.groupNames.size()];
        Arrays.fill(mBoolArray, false);

        // Every entry in groupIndices must be a valid index into groupNames, or this loop throws.
        for (int i = 0; i < fragment.groupIndices.size(); i++) {
            mBoolArray[fragment.groupIndices.get(i)] = true;
        }

        // Alert dialog builder instance handler
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                fragment.getActivity(),
                android.R.style.Theme_Material_Light_Dialog_Alert);
        // Sets the multi choice items for alert dialog
        alertDialogBuilder.setTitle("Select Groups").setMultiChoiceItems(
                mCharArray, mBoolArray, new GroupMultiChoiceListener(this));

        // Create the alerts dialog
        AlertDialog dialog = alertDialogBuilder.setPositiveButton("OK",
                new GroupSelectOkListener(this)).setNegativeButton(
                "Cancel", new GroupSelectCancelListener(this)).create();
        dialog.show();
    }
}
