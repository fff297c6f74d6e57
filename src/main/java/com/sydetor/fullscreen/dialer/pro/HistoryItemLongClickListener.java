/*
 * Builds a fresh details dialog for each long-pressed call log row from that row's cursor and
 * stores it in history.dialog, where HistoryDialogCloseListener finds it to dismiss it. The
 * number, type, date and duration are read by column name, and the type and duration are turned
 * into text by CallLogAdapter's helpers.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Long press on a history row: shows that call's details in history.dialog.
 */
class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ViewAllCallHistory history;

    HistoryItemLongClickListener(ViewAllCallHistory history) {
        this.history = history;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item is a Cursor moved to this row, so the reads below take that call's
        // columns.
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        // A new dialog replaces the reference on every long press; the earlier one is not
        // dismissed here.
        history.dialog = new Dialog(history);
        history.dialog.setContentView(R.layout.calllog_history_dialog);
        // The title is history.number, the screen's number, while the body shows the row's own
        // "number" column.
        history.dialog.setTitle(history.number);
        ((TextView) history.dialog.findViewById(R.id.history_dialog_number)).setText(cursor.getString(cursor.getColumnIndex("number")));
        ((TextView) history.dialog.findViewById(R.id.history_dialog_type)).setText(CallLogAdapter.callTypeLabel(cursor.getInt(cursor.getColumnIndex("type"))));
        ((TextView) history.dialog.findViewById(R.id.history_dialog_date)).setText(new SimpleDateFormat("dd MMM yyyy, hh:mm:ss a", Locale.getDefault())
                .format(new Date(cursor.getLong(cursor.getColumnIndex("date")))));
        ((TextView) history.dialog.findViewById(R.id.history_dialog_duration)).setText(CallLogAdapter.formatDuration(cursor.getLong(cursor.getColumnIndex("duration"))));
        // history.dialog is set above, before the close view can be tapped.
        history.dialog.findViewById(R.id.history_dialog_close).setOnClickListener(new HistoryDialogCloseListener(this));
        // Shown only after every field and the close listener are set.
        history.dialog.show();
        // Returning true consumes the long press, so no item click follows.
        return true;
    }
}
