/*
 * Handles a tap in the group picker of AddNewContactActivity, where groupIds and groupNames are
 * parallel lists indexed by the tapped position. An ordinary item writes its name into the given
 * TextView and its id into activity.groupValue, which InsertClickListener later turns into a
 * membership row. An item whose id is "999" instead builds the account choices and passes them to
 * showNewGroupDialog.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the group tapped in the group picker, or asks for a new group's name when "Create Group"
 * (the last item) is tapped.
 */
class GroupSelectListener implements DialogInterface.OnClickListener {
    final AddNewContactActivity activity;
    final TextView textView;

    GroupSelectListener(AddNewContactActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ("999".equals(activity.groupIds.get(which))) {
            // createGroup only knows the "Phone" and "(Google) <name>" labels; the new group goes
            // to the account the contact is being saved to.
            List<CharSequence> accounts = new ArrayList<CharSequence>();
            // Index of the choice to preselect; it stays 0 when the current label matches nothing,
            // so the first entry is then marked.
            int selected = 0;
            // Called before accountNames is read below.
            activity.loadGoogleAccounts();
            for (String name : activity.accountNames) {
                if (name == null) {
                    continue;
                }
                if (name.equals(activity.accountSelector.getText().toString())) {
                    // The size before the add is the index this entry is about to take, e.g. the
                    // third name gets 2.
                    selected = accounts.size();
                }
                accounts.add("(Google) " + name);
            }
            // Checked before "Phone" is appended, so accounts.size() is then the index of the
            // Phone entry, which is always last.
            if ("Phone".equals(activity.accountSelector.getText().toString())) {
                selected = accounts.size();
            }
            accounts.add("Phone");
            activity.showNewGroupDialog(textView, accounts.toArray(new CharSequence[accounts.size()]), selected);
        } else {
            textView.setText((CharSequence) activity.groupNames.get(which));
            activity.groupValue = (String) activity.groupIds.get(which);
        }
    }
}
