package com.sydetor.fullscreen.dialer.pro;

import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Toggles caller id hiding for every number of the contact, one boolean per number in the
 * "hidecallerid" preferences, apart from the block list.
 */
class HideCallerIdClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;

    HideCallerIdClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    //on click of hide contact button this method will be called
    @Override
    public void onClick(View v) {

        if (fragment.phoneNumbers.size() != 0) {

            // set the unhide text to text view
            if (fragment.hideContactText.getText().toString().equals(fragment.themeManager.getString("hide_c_id",fragment.themeResources))) {

                fragment.hideContactText.setText(fragment.themeManager.getString("unhide_c_id",fragment.themeResources));

                // here first get the shared preferences
                fragment.settingsPreferences = fragment.getActivity().getSharedPreferences(
                        "hidecallerid", fragment.getActivity().MODE_PRIVATE);
                // here removes the extra space and coma from strings
                final SharedPreferences.Editor editor = fragment.settingsPreferences
                        .edit();
                // Keys are stripped of separators, e.g. "+1 555-0100" becomes "+15550100". This
                // also leaves fragment.settingsPreferences pointing at "hidecallerid".
                for (int i = 0; fragment.phoneNumbers.size() > i; i++) {
                    editor.putBoolean(
                            PhoneNumberUtils.stripSeparators(fragment.phoneNumbers.get(i)), true);
                }
                editor.commit();

            }
            // set the hide text to text view
            else {

                fragment.hideContactText.setText(fragment.themeManager.getString("hide_c_id",fragment.themeResources));

                // here first get the shared preferences
                fragment.settingsPreferences = fragment.getActivity().getSharedPreferences(
                        "hidecallerid", fragment.getActivity().MODE_PRIVATE);
                // here removes the extra space and coma from strings
                final SharedPreferences.Editor editor = fragment.settingsPreferences
                        .edit();
                // Unhiding stores false under each key instead of removing it.
                for (int i = 0; fragment.phoneNumbers.size() > i; i++) {
                    editor.putBoolean(
                            PhoneNumberUtils.stripSeparators(fragment.phoneNumbers.get(i)),
                            false);
                }
                editor.commit();
            }
        } else {
            Toast.makeText(fragment.getActivity(), "Enter Number first to Hide!",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
