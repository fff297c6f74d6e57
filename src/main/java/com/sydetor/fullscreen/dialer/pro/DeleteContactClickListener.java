/*
 * Starts deleting a contact from the detail screen. It stores the first phone number and the
 * trimmed title on the fragment, then asks for confirmation in a Yes/No dialog whose two buttons
 * both go to the fragment's dialogClickListener.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

class DeleteContactClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;

    DeleteContactClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With no phone numbers, nothing is stored and only a hint is shown.
        if (fragment.phoneNumbers.isEmpty()) {
            Toast.makeText(fragment.getActivity(), "Enter Name or Number to Delete", Toast.LENGTH_SHORT).show();
            return;
        }
        // The first number and the trimmed title are kept on the fragment; DeleteConfirmListener
        // reads deleteName from there.
        fragment.deleteNumber = fragment.phoneNumbers.get(0);
        fragment.deleteName = "" + fragment.collapsingToolbar.getTitle().toString().trim();
        // If either the number or the title is empty, no dialog appears and no message is shown.
        if (!(fragment.deleteNumber.equals("") || fragment.deleteName.equals(""))) {
            new AlertDialog.Builder(fragment.getActivity()).setMessage(fragment.deleteName != "" ? "Do you want to delete " + fragment.deleteName + " Contact ?" : "Do you want to delete " + fragment.phoneNumber + " Contact ?").setPositiveButton("Yes", fragment.dialogClickListener).setNegativeButton("No", fragment.dialogClickListener).show();
        }
    }
}
