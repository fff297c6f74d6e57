/*
 * Swaps the re-queried call-log cursor into the CallLogAdapter; DeleteCallLogTask runs it through
 * runOnUiThread so the adapter changes on the UI thread.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.database.Cursor;

class SwapCursorTask implements Runnable {
    final DeleteCallLogTask parent;
    final Cursor cursor;

    SwapCursorTask(DeleteCallLogTask task, Cursor cursor) {
        this.parent = task;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        parent.parent.owner.swapCursor(cursor);
    }
}
