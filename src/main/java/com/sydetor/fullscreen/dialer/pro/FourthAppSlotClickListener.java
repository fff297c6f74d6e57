/*
 * Click handler for the fourth app icon in the contact popup. It dismisses the popup, then hands
 * the app name tagged on fourthAppIcon, together with the number, to CallLogAdapter.openApp.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Fourth shortcut slot. It dismisses the popup, then opens whichever app name is tagged on that
 * slot.
 */
class FourthAppSlotClickListener implements View.OnClickListener {
    final ContactPopupListener parent;
    final String number;

    FourthAppSlotClickListener(ContactPopupListener listener, String number) {
        this.parent = listener;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        parent.owner.popupWindow.dismiss();
        // The popup is dismissed before the app is opened, so it does not remain over the owner
        // when the user returns.
        CallLogAdapter.openApp(parent.owner, parent.owner.fourthAppIcon.getTag().toString(), number);
    }
}
