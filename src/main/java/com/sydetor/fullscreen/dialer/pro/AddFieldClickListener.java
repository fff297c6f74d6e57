/*
 * Builds optional fields on the new-contact screen. The constructor wires every popup item: note,
 * fax and group get their own listeners that call back into addField, while website, job title and
 * ringtone share this listener. onClick therefore has two roles: for one of those three items it
 * adds the field, and for any other view, the add-field row, it shows the popup. addField
 * identifies a field by comparing its label with each item's current text, so the item texts must
 * differ. It tags each value view so the save step can find it.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.content.res.Resources;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Opens the "add more fields" popup and adds a row for each field picked there (note, website,
 * job title, fax, ringtone, group).
 */
class AddFieldClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;
    final View popupView;

    AddFieldClickListener(AddNewContactActivity activity, View popupView) {
        this.activity = activity;
        this.popupView = popupView;
        // Building this listener touches the popup items on activity, so they must already be
        // looked up, or these calls throw NullPointerException.
        activity.notesField.setOnClickListener(new AddNoteFieldClickListener(this));
        activity.faxField.setOnClickListener(new AddFaxFieldClickListener(this));
        activity.groupsField.setOnClickListener(new AddGroupFieldClickListener(this));
        // The other items have no listener of their own; onClick tells them apart from the
        // add-field row.
        activity.websiteField.setOnClickListener(this);
        activity.jobTitleField.setOnClickListener(this);
        activity.ringtoneField.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == activity.websiteField || v == activity.jobTitleField || v == activity.ringtoneField) {
            TextView item = (TextView) v;
            addField("" + item.getText());
            // Each field can be added once, as with the items that have their own listeners.
            item.setTextColor(getResources().getColor(R.color.LightGrey));
            item.setEnabled(false);
            return;
        }
        // The popup is centred with zero offsets, and the anchor view only supplies the window to
        // attach to.
        activity.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    Resources getResources() {
        return activity.getResources();
    }

    /**
     * Closes the popup and adds a label and value row for the field with this label. The value
     * view is tagged with the field's key so the insert can find it.
     */
    void addField(String label) {
        // Dismissing first means any tap on a popup item both closes the popup and adds the row,
        // whichever listener handled it.
        activity.popupWindow.dismiss();

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, 8, 0, 8);
        TextView labelView = new TextView(activity);
        labelView.setText(label);
        labelView.setTextColor(activity.themeManager.getColor("add_contact_field", activity.themeResources));
        row.addView(labelView);

        TextView valueView;
        String tag;
        // Ringtone and group values are chosen rather than typed, so they get plain TextViews with
        // click listeners, and every other field gets an EditText. For example, a label equal to
        // the fax item's text gives an EditText tagged "fax" with the phone keypad.
        if (label.equals("" + activity.ringtoneField.getText())) {
            tag = "ringtone";
            valueView = new TextView(activity);
            valueView.setOnClickListener(new ActionClickListener(this));
        } else if (label.equals("" + activity.groupsField.getText())) {
            tag = "group";
            valueView = new TextView(activity);
            valueView.setOnClickListener(new PickGroupClickListener(this, valueView));
        } else {
            valueView = new EditText(activity);
            if (label.equals("" + activity.faxField.getText())) {
                tag = "fax";
                valueView.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if (label.equals("" + activity.websiteField.getText())) {
                tag = "website";
            } else if (label.equals("" + activity.jobTitleField.getText())) {
                tag = "job";
            } else {
                // A label that matches none of the items also lands here, so any unknown label
                // yields a row tagged "note".
                tag = "note";
            }
        }
        valueView.setTag(tag);
        valueView.setHint(label);
        valueView.setTextColor(activity.themeManager.getColor("add_contact_values", activity.themeResources));
        valueView.setHintTextColor(activity.themeManager.getColor("add_contact_hint", activity.themeResources));
        row.addView(valueView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Rows are appended in the order the items were tapped.
        activity.addedLayout.addView(row);
    }

    /**
     * Picks the ringtone file. The result must carry the file in getData().
     */
    void pickRingtone() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        activity.startActivityForResult(intent, activity.requestRingtone);
        activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
