/*
 * Runs on DialpadFragment after a delay and shows the dial buttons only if the number field
 * already holds text.
 */
package com.sydetor.fullscreen.dialer.pro;

/**
 * Shows add and clear for a number handed in by another app, once the pad is laid out.
 */
class IntentNumberRunnable implements Runnable {
    final DialpadFragment fragment;

    IntentNumberRunnable(DialpadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The pad may have been closed during the delay.
        if (fragment.getActivity() == null) {
            return;
        }
        // An empty field leaves the buttons as they are.
        if (fragment.numberText.getText().length() > 0) {
            fragment.showDialButtons();
        }
    }
}
