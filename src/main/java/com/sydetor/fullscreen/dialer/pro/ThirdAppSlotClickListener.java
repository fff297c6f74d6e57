/*
 * Built for each popup with the contact's number. It reads the app name from thirdAppIcon's tag
 * when clicked, not when constructed.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Third shortcut slot. It dismisses the popup, then opens whichever app name is tagged on that
 * slot.
 */
class ThirdAppSlotClickListener implements View.OnClickListener {
    final ContactPopupListener parent;
    final String number;

    ThirdAppSlotClickListener(ContactPopupListener listener, String number) {
        this.parent = listener;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the popup does not stay over the screen.
        parent.owner.popupWindow.dismiss();
        CallLogAdapter.openApp(parent.owner, parent.owner.thirdAppIcon.getTag().toString(), number);
    }
}
