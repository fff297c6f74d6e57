/*
 * Handles a choice in the "Select Number" dialog. The id of the button that opened the dialog
 * selects a WhatsApp call, Skype, Viber or Hike, and the chosen entry of the owner's items is
 * passed to ActivityHelper.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;
import android.view.View;

import com.sydetor.fullscreen.dialer.pro.helper.ActivityHelper;

class NumberChoiceListener implements DialogInterface.OnClickListener {
    final NumberPickerClickListener owner;
    final View view;

    NumberChoiceListener(NumberPickerClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: items {"111", "222"} opened from the Skype button, with a tap on the second
        // entry, give which = 1 and openSkype("222"). Any other view id does nothing.
        switch (this.view.getId()) {
            case R.id.whatsappcall:
                new ActivityHelper(this.owner.fragment.getActivity()).openWhatsappCall(this.owner.items[which].toString());
                break;
            case R.id.skypemsg:
                new ActivityHelper(this.owner.fragment.getActivity()).openSkype(this.owner.items[which].toString());
                break;
            case R.id.vibermsg:
                new ActivityHelper(this.owner.fragment.getActivity()).openViber(this.owner.items[which].toString());
                break;
            case R.id.hikemsg:
                new ActivityHelper(this.owner.fragment.getActivity()).openHike(this.owner.items[which].toString());
                break;
            default:
                break;
        }
    }
}
