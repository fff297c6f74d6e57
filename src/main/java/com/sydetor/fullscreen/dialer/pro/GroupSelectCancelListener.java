package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog; it does not touch groupIndices, which the ticks change directly.
 */
class GroupSelectCancelListener implements DialogInterface.OnClickListener {

    final GroupSelectClickListener parent;

    GroupSelectCancelListener(GroupSelectClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
