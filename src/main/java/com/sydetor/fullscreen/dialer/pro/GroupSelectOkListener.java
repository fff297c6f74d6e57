/*
 * Applies the group choices from the dialog. It deletes the contact's group membership rows in one
 * batch, then re-adds the contact to "My Contacts" and to each checked group through the fragment.
 * Finally it rewrites the group label and the comma-joined value text. Any exception is printed,
 * and the remaining steps are skipped, including the dismiss.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.provider.ContactsContract;
import android.view.View;

import java.util.ArrayList;

class GroupSelectOkListener implements DialogInterface.OnClickListener {

    final GroupSelectClickListener parent;

    GroupSelectOkListener(GroupSelectClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        try {


            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

            // Matches only this contact's Data rows whose MIME type is group membership, so
            // phones, emails and other kinds stay untouched.
            String where = ContactsContract.Data.CONTACT_ID + " = ? AND "
                    + ContactsContract.Data.MIMETYPE + " = ?";
            String[] params = new String[]{
                    parent.fragment.contactId,
                    ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
            };

            // remove all current group memberships of the contact
            ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection(where, params).build());

            parent.fragment.getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);


            // "My Contacts" is added on every confirm, because the delete above removes it along
            // with the other memberships.
            parent.fragment.addContactToGroup(parent.fragment.contactId, "My Contacts", parent.fragment.getActivity());
            String groupList = "";
            for (int i = 0; i < parent.fragment.groupIndices.size(); i++) {

                parent.fragment.addContactToGroup(parent.fragment.contactId,
                        parent.fragment.groupNames.get(parent.fragment.groupIndices.get(i)),
                        parent.fragment.getActivity());

                // Each name is prepended with a trailing comma, so the text lists groups in
                // reverse groupIndices order; e.g. indices [0,2] over names [A,B,C] give "C,A,".
                groupList = parent.fragment.groupNames.get(parent.fragment.groupIndices.get(i)) + ","
                        + groupList;
            }

            arg0.dismiss();

            if (parent.fragment.groupIndices.size() > 0) {
                parent.fragment.groupValueText.setVisibility(View.VISIBLE);
                parent.fragment.addGroupLabel.setText(parent.fragment.themeManager.getString("group_field", parent.fragment.themeResources));
                // This branch runs only with at least one group, so groupList ends in a comma here
                // and cutting one character leaves "C,A".
                groupList = groupList.substring(0, groupList.length() - 1);
                parent.fragment.groupValueText.setText(groupList);

            } else {
                parent.fragment.addGroupLabel.setText("Add to " + parent.fragment.themeManager.getString("group_field", parent.fragment.themeResources));
                parent.fragment.groupValueText.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
