/*
 * Closes the contact popup on a tap of its options area, resetting the adapter's popup state first
 * and then dismissing the popup window.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final ContactPopupListener parent;

    PopupDismissListener(ContactPopupListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(View v) {
        parent.owner.resetPopupState();
        parent.owner.popupWindow.dismiss();
    }
}
