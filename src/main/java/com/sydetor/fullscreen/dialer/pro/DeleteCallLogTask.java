/*
 * Runs after the slide-out, hiding the delete layout and deleting every call-log entry whose
 * number equals the row's number. It then re-queries the call log newest first with the adapter's
 * selection and passes the new cursor to SwapCursorTask on the UI thread.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

class DeleteCallLogTask implements Runnable {
    final DeleteCallLogClickListener parent;
    final Cursor cursor;
    final String number;

    DeleteCallLogTask(DeleteCallLogClickListener listener, Cursor cursor, String number) {
        this.parent = listener;
        this.cursor = cursor;
        this.number = number;
    }

    @Override
    public void run() {
        parent.holder.deleteLayout.setVisibility(View.GONE);
        cursor.getString(parent.cursor.getColumnIndex("_id"));
        try {
            ContentResolver resolver = parent.context.getContentResolver();
            Uri uri = Uri.parse("content://call_log/calls");
            if (resolver != null) {
                String where = "number=?";
                String[] args = new String[]{number};
                // Matching is exact on the stored number string, so the same number stored in
                // another format is not deleted.
                resolver.delete(uri, where, args);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        Uri callLogUri = Uri.parse("content://call_log/calls");
        parent.owner.sortOrder = "date DESC";
        Cursor newCursor;
        try {
            // If the adapter's selection makes the query throw, the query is retried without a
            // filter.
            newCursor = parent.owner.activity.getContentResolver().query(callLogUri, null, parent.owner.selection, null, parent.owner.sortOrder);
        } catch (Exception e2) {
            newCursor = parent.owner.activity.getContentResolver().query(callLogUri, null, null, null, parent.owner.sortOrder);
        }
        parent.owner.activity.runOnUiThread(new SwapCursorTask(this, newCursor));
    }
}
