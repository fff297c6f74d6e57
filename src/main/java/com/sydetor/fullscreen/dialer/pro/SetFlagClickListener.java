/*
 * Toggles a number's flag using the button label as the only state. "Set Flag" inserts a row
 * holding the raw number and the contact name. Any other label deletes the number's rows, and the
 * label is flipped to match.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Flags or unflags the number in the flag_numbers table and flips the label.
 */
class SetFlagClickListener implements View.OnClickListener {
    final CalllogDetailActivity owner;

    SetFlagClickListener(CalllogDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The same raw intent number the label was computed from in onCreate.
        String number = String.valueOf(owner.contactNumber);
        // Only the exact text "Set Flag" takes the insert branch; any other text deletes.
        if (owner.setFlagText.getText().toString().equals("Set Flag")) {
            owner.flagDatabase.execSQL("INSERT INTO flag_numbers (numbers, name) VALUES (?, ?)", new Object[] { number, owner.contactName });
            owner.setFlagText.setText("Remove Flag");
        }
        else {
            // Deletes every row with this number, so repeated inserts are all cleared at once.
            owner.flagDatabase.delete("flag_numbers", "numbers = ?", new String[] { number });
            owner.setFlagText.setText("Set Flag");
        }
    }
}
