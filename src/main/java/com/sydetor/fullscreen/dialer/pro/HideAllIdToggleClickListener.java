/*
 * Toggles the hide-all-id setting on SettingsFragment. Enabling it also enables the single hide-id
 * setting, writing "hideallid" and "hideid" in two separate commits and updating both switch
 * images; disabling it clears only "hideallid" and leaves hide-id as it was.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class HideAllIdToggleClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    HideAllIdToggleClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (!fragment.hideAllIdEnabled) {
            fragment.onShowHook();
            fragment.onHideHook();
            fragment.hideAllIdEnabled = true;
            fragment.preferences.edit().putBoolean("hideallid", fragment.hideAllIdEnabled).commit();
            fragment.hideAllIdButton.setImageDrawable(fragment.themeHelper.getDrawable("button_on", fragment.themeResources));
            // Hide all implies hide id, so the dependent flag, its key and its button follow the
            // main one here.
            fragment.hideIdEnabled = true;
            fragment.preferences.edit().putBoolean("hideid", fragment.hideIdEnabled).commit();
            fragment.hideIdButton.setImageDrawable(fragment.themeHelper.getDrawable("button_on", fragment.themeResources));
            return;
        }
        fragment.onHideHook();
        fragment.hideAllIdEnabled = false;
        fragment.preferences.edit().putBoolean("hideallid", fragment.hideAllIdEnabled).commit();
        // The packaged button_off resource is set first and then replaced by the themed drawable
        // from the theme helper.
        fragment.hideAllIdButton.setImageResource(R.drawable.button_off);
        fragment.hideAllIdButton.setImageDrawable(fragment.themeHelper.getDrawable("button_off", fragment.themeResources));
    }
}
