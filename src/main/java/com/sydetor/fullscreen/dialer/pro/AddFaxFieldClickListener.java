/*
 * Handles the fax item of the add-field popup by asking the owning AddFieldClickListener to add a
 * row. The row's label is the item's own text, which addField matches to choose the "fax" tag and
 * the phone keypad.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class AddFaxFieldClickListener implements View.OnClickListener {
    final AddFieldClickListener owner;

    AddFaxFieldClickListener(AddFieldClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Concatenation turns the field's CharSequence into a String before adding its row.
        owner.addField("" + owner.activity.faxField.getText());
        // After one tap the field is greyed and disabled, and nothing here turns it back on.
        owner.activity.faxField.setTextColor(owner.activity.getResources().getColor(R.color.LightGrey));
        owner.activity.faxField.setEnabled(false);
    }
}
