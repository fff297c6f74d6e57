/*
 * Appends one more phone-number EditText to addNumberContainer on each tap, styled with the
 * current theme's hint text and colours. It records the field in numberFields so its value can be
 * read back later. There is no limit, so every tap adds another field.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Adds one more phone number field under the first one.
 */
class AddNumberClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;

    AddNumberClickListener(AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText numberField = new EditText(activity);
        numberField.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        numberField.setInputType(InputType.TYPE_CLASS_PHONE);
        numberField.setHint(activity.themeManager.getString("contact_number_hint_text", activity.themeResources));
        numberField.setTextColor(activity.themeManager.getColor("add_contact_values", activity.themeResources));
        numberField.setHintTextColor(activity.themeManager.getColor("add_contact_hint", activity.themeResources));
        activity.addNumberContainer.addView(numberField);
        // The insert saves every field kept in numberFields besides the first number.
        activity.numberFields.add(numberField);
        // Focusing the new field lets the user type into it straight away.
        numberField.requestFocus();
    }
}
