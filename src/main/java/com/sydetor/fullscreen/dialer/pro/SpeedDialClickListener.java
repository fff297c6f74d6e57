/*
 * Handles taps on the contact name and number views: each tap shows the next contact from the
 * fragment's contact loader, switches the pad to speed-dial keys and puts the contact's photo on
 * the call button.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class SpeedDialClickListener implements View.OnClickListener {
    final DialpadFragment dialpadFragment;

    SpeedDialClickListener(DialpadFragment f) {
        dialpadFragment = f;
    }

    @Override
    public void onClick(View view) {
        dialpadFragment.hideTapIntro();
        // Needs a non-empty list and an index in range; with 3 contacts, taps show 0, 1, 2, then 0
        // again.
        if (dialpadFragment.contactLoader.getContacts().size() > 0 && dialpadFragment.contactLoader.getContacts().size() > dialpadFragment.speedDialIndex) {

            //A previous index reset to -1 starts the cycle again at the first contact
            if (dialpadFragment.lastSpeedDialIndex == -1)
            {
                dialpadFragment.speedDialIndex = 0;
            }

            dialpadFragment.selectedContact = dialpadFragment.contactLoader.getContacts().get(dialpadFragment.speedDialIndex);
            dialpadFragment.nameText.setText(dialpadFragment.selectedContact.getName());
            dialpadFragment.numberText.setText(dialpadFragment.selectedContact.getNumber());
            dialpadFragment.loadSpeedDials();


            dialpadFragment.loadContactPhoto(dialpadFragment.selectedContact.getNumber());
            dialpadFragment.lastSpeedDialIndex = dialpadFragment.speedDialIndex;
            dialpadFragment.speedDialIndex++;

            if (dialpadFragment.contactLoader.getContacts().size() == dialpadFragment.speedDialIndex) {
                dialpadFragment.speedDialIndex = 0;
            }
        }
    }
}
