/*
 * Flips the SMS screen's auto-reply flag, stores it together with the current message text, and
 * swaps the switch image to match.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Toggles autoreply, the switch for texting missed callers.
 */
class AutoReplyToggleClickListener implements View.OnClickListener {
    final SmsActivity activity;

    AutoReplyToggleClickListener(SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The in-memory flag is flipped first, so both the stored value and the image follow the
        // new state. For example, false becomes true, which stores "autoreply" as true and shows
        // button_on.
        activity.autoReplyEnabled = !activity.autoReplyEnabled;
        // The shown text goes with the switch: the reply is never sent while no text is stored,
        // and the first-time default is only shown, not stored, until now.
        activity.preferences.edit()
                .putBoolean("autoreply", activity.autoReplyEnabled)
                .putString("autoreply_msg", activity.messageEdit.getText().toString())
                .commit();
        activity.autoReplyButton.setImageResource(activity.autoReplyEnabled ? R.drawable.button_on : R.drawable.button_off);
    }
}
