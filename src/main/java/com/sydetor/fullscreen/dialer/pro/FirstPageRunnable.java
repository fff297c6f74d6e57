/*
 * Posted task that replays TabPageChangeListener.onPageSelected for the pager's current item, so
 * the tab bar is painted for the page shown at start. It does nothing unless the activity's
 * pendingPageChange flag is still set and the static pager exists.
 */
package com.sydetor.fullscreen.dialer.pro;

/**
 * Paints the tabs for the page the pager starts on, which ViewPager never reports as selected,
 * unless a page change has already done it.
 */
class FirstPageRunnable implements Runnable {

    final Starting_Activity activity;
    final TabPageChangeListener listener;

    FirstPageRunnable(Starting_Activity activity, TabPageChangeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void run() {
        // The static viewPager may be null, so it is checked before getCurrentItem is called.
        if (activity.pendingPageChange && Starting_Activity.viewPager != null)
            listener.onPageSelected(Starting_Activity.viewPager.getCurrentItem());
    }
}
