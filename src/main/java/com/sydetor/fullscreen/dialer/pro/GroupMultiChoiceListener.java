/*
 * Keeps the fragment's groupIndices in step with each tick and untick in the group selection
 * dialog, as a list of checked item positions.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;

class GroupMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final GroupSelectClickListener parent;

    GroupMultiChoiceListener(GroupSelectClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            parent.fragment.groupIndices.add(which);
        } else if (parent.fragment.groupIndices.contains(which)) {
            // Integer.valueOf forces remove(Object), so the value is removed, not the element at
            // index which.
            parent.fragment.groupIndices.remove(Integer.valueOf(which));
        }
    }
}
