/*
 * Clears a contact's default number when its remove control is tapped. It stores "empty" under
 * "default_number" plus the contact key, then hides the default-number line and its divider.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

class DefaultNumberRemoveListener implements View.OnClickListener {
    final ContactDetailFragment fragment;
    final SharedPreferences preferences;
    final String key;

    DefaultNumberRemoveListener(ContactDetailFragment fragment, SharedPreferences preferences, String key) {
        this.fragment = fragment;
        this.preferences = preferences;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor defaultNumberEditor = this.preferences.edit();
        // The key stays present, holding the marker "empty" in place of a number.
        defaultNumberEditor.putString("default_number" + this.key, "empty");
        // commit writes synchronously, so the value is stored before the toast appears.
        defaultNumberEditor.commit();
        // GONE, not INVISIBLE, so the text and its divider take up no space.
        this.fragment.setDefaultNumberText.setVisibility(View.GONE);
        this.fragment.divider9.setVisibility(View.GONE);
        Toast.makeText(this.fragment.getActivity(), "Default number removed", Toast.LENGTH_SHORT).show();
    }
}
