/*
 * One instance is attached to each delay seek bar on ScreenDelayActivity, each with its own
 * preference key and its own label. Every progress change, from touch or from code, since fromUser
 * is not checked, is committed at once to the activity's preferences and echoed in the label. No
 * save step is needed when tracking stops.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Stores a delay in milliseconds under its key as the bar moves and shows the value beside it.
 */
class DelaySeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final ScreenDelayActivity activity;
    final String key;
    final TextView valueText;

    DelaySeekBarChangeListener(ScreenDelayActivity activity, String key, TextView valueText) {
        this.activity = activity;
        this.key = key;
        this.valueText = valueText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar's progress is stored directly as milliseconds, from 0 up to the bar's maximum,
        // with no scaling.
        activity.preferences.edit().putInt(key, progress).commit();
        valueText.setText(progress + " ms");
    }

    /**
     * Both tracking callbacks are empty because every intermediate value has already been saved in
     * onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
