/*
 * Handles the note item of the add-field popup by adding a row labelled with its text. addField
 * turns that into an EditText tagged "note" when the text matches none of the other items.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class AddNoteFieldClickListener implements View.OnClickListener {

    final AddFieldClickListener host;

    AddNoteFieldClickListener(AddFieldClickListener host) {
        this.host = host;
    }

    /**
     * Copies the text once, then greys out and disables the button so it cannot fire again.
     */
    public void onClick(View view) {
        host.addField(host.activity.notesField.getText() + "");
        host.activity.notesField.setTextColor(host.getResources()
            .getColor(R.color.LightGrey));
        host.activity.notesField.setEnabled(false);
    }
}
