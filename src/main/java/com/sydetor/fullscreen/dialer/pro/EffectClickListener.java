/*
 * One instance per effect option, carrying that option's integer. A click commits the integer
 * under "transition_effect" in the activity's preferences and closes the chooser with the
 * slide-out animation.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Stores the tapped page effect and closes the screen; the pager picks it up when the main
 * screen resumes.
 */
class EffectClickListener implements View.OnClickListener {
    final SelectTransitionEffect activity;
    final int effect;

    EffectClickListener(SelectTransitionEffect activity, int effect) {
        this.activity = activity;
        this.effect = effect;
    }

    @Override
    public void onClick(View v) {
        // commit() writes synchronously, so the value is already stored by the time the main
        // screen resumes and reads it.
        activity.preferences.edit().putInt("transition_effect", effect).commit();
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
