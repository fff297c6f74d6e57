package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class CopyPrimaryNumberClickListener implements View.OnClickListener {
    final AddFieldClickListener owner;

    CopyPrimaryNumberClickListener(AddFieldClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Concatenation turns the field's CharSequence into a String before copying.
        owner.copyText("" + owner.activity.faxField.getText());
        // After one copy the field is greyed and disabled, and nothing here turns it back on.
        owner.activity.faxField.setTextColor(owner.activity.getResources().getColor(R.color.LightGrey));
        owner.activity.faxField.setEnabled(false);
    }
}
