package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Dismisses the dialog and puts back groupIndices as it was when the dialog was built, since the
 * ticks change it directly.
 */
class GroupSelectCancelListener implements DialogInterface.OnClickListener {

    final GroupSelectClickListener parent;
    final ArrayList<Integer> shownIndices;

    GroupSelectCancelListener(GroupSelectClickListener parent) {
        this.parent = parent;
        this.shownIndices = new ArrayList<Integer>(parent.fragment.groupIndices);
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        parent.fragment.groupIndices.clear();
        parent.fragment.groupIndices.addAll(shownIndices);
        arg0.dismiss();
    }
}
