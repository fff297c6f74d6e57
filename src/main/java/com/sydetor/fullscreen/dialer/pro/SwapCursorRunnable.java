package com.sydetor.fullscreen.dialer.pro;

import android.database.Cursor;

/**
 * Hands a new cursor to the adapter on the UI thread.
 */
class SwapCursorRunnable implements Runnable {
    final ContactGroupListFragment fragment;
    final Cursor cursor;

    SwapCursorRunnable(ContactGroupListFragment fragment, Cursor cursor) {
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void run() {
        // changeCursor goes through the adapter's swapCursor, so the section indexer also moves to
        // the new cursor, and closes the old one.
        this.fragment.adapter.changeCursor(this.cursor);
    }
}
