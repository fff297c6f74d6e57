/*
 * Handles the group item of the add-field popup by adding a row labelled with the item's text.
 * addField recognises that text as the group field and gives it a tappable value view tagged
 * "group".
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class AddGroupFieldClickListener implements View.OnClickListener {
    final AddFieldClickListener owner;

    AddGroupFieldClickListener(AddFieldClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Concatenation copies groupsField's text as a String.
        owner.addField("" + owner.activity.groupsField.getText());
        // The field is then greyed and disabled, and nothing in this listener re-enables it.
        owner.activity.groupsField.setTextColor(owner.activity.getResources().getColor(R.color.LightGrey));
        owner.activity.groupsField.setEnabled(false);
    }
}
