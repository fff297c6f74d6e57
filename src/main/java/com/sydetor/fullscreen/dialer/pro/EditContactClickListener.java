/*
 * Hands the fragment's contact to the system contacts editor through ACTION_EDIT, then closes the
 * current activity.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

class EditContactClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;

    EditContactClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {


        Intent edit_Contact = new Intent(Intent.ACTION_EDIT);
        // The single-contact MIME type is set with contactUri so the intent resolves to an editor
        // for one contact.
        edit_Contact.setDataAndType(fragment.contactUri,
                ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        fragment.startActivity(edit_Contact);

        // finish runs after startActivity, so the detail screen is dropped rather than left behind
        // the editor.
        fragment.getActivity().finish();
        fragment.getActivity().overridePendingTransition(R.anim.trans_left_in,
                R.anim.trans_left_out);
    }
}
