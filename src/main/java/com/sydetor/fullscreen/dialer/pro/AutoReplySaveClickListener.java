/*
 * Saves the SMS screen's message under "autoreply_msg", confirms with a toast and closes with the
 * slide-out.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;
import android.widget.Toast;

/**
 * Stores the typed auto-reply text and closes the screen.
 */
class AutoReplySaveClickListener implements View.OnClickListener {
    final SmsActivity activity;

    AutoReplySaveClickListener(SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // commit() writes synchronously, so the text is stored before finish() runs.
        activity.preferences.edit().putString("autoreply_msg", activity.messageEdit.getText().toString()).commit();
        Toast.makeText(activity, "Saved", Toast.LENGTH_SHORT).show();
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
