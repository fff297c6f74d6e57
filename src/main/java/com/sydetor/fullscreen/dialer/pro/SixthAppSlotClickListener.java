/*
 * Taps on the contact popup's sixth app slot arrive here. It closes the popup, then opens the app
 * named by sixthAppIcon's tag, read at click time, for the number fixed at construction.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Sixth shortcut slot. It dismisses the popup, then opens the app named by that slot's tag.
 */
class SixthAppSlotClickListener implements View.OnClickListener {
    /**
     * Reaches the owner activity that holds popupWindow and sixthAppIcon.
     */
    final ContactPopupListener parent;
    final String number;

    SixthAppSlotClickListener(ContactPopupListener listener, String number) {
        this.parent = listener;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        parent.owner.popupWindow.dismiss();
        CallLogAdapter.openApp(parent.owner, parent.owner.sixthAppIcon.getTag().toString(), number);
    }
}
