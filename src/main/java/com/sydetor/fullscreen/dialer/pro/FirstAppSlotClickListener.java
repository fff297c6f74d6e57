/*
 * Click handler for the first app icon in the contact popup. It dismisses the popup first, then
 * opens the app named by firstAppIcon's tag for this row's number through CallLogAdapter.openApp.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * First shortcut slot. It dismisses the popup, then opens whichever app name is tagged on that
 * slot.
 */
class FirstAppSlotClickListener implements View.OnClickListener {
    final ContactPopupListener parent;
    final String number;

    FirstAppSlotClickListener(ContactPopupListener listener, String number) {
        this.parent = listener;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        parent.owner.popupWindow.dismiss();
        // The slot's tag, not anything fixed in this listener, decides which app opens. Changing
        // the tag changes the target without rebuilding the listener.
        CallLogAdapter.openApp(parent.owner, parent.owner.firstAppIcon.getTag().toString(), number);
    }
}
