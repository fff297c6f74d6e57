package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;
import android.content.Intent;

import com.sydetor.fullscreen.dialer.pro.helper.FavoritesStore;

/**
 * Handles the answer to the delete-contact confirmation dialog.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ContactDetailFragment fragment;

    DeleteConfirmListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // BUTTON_NEGATIVE only closes the dialog.
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            // BUTTON_POSITIVE deletes by the first phone number and the trimmed title, which
            // DeleteContactClickListener stored in deleteName.
            case DialogInterface.BUTTON_POSITIVE:
                // phoneNumbers must not be empty here, or get(0) throws.
                FavoritesStore.deleteContact(this.fragment.getActivity(), this.fragment.phoneNumbers.get(0), this.fragment.deleteName);
                Intent intent = new Intent(this.fragment.getActivity(), Starting_Activity.class);
                intent.putExtra("GoTo", "GoToContacts");
                // A new main screen replaces the old one and the deleted contact's screen above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.fragment.startActivity(intent);
                // The shortcut key is the trimmed title, the same key createHomeShortcut gets.
                this.fragment.removeHomeShortcut("" + this.fragment.collapsingToolbar.getTitle().toString().trim());
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
