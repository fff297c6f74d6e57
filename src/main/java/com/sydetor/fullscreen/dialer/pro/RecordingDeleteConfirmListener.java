/*
 * Runs when the user confirms deleting all recordings. It copies the checkbox choice onto the
 * activity and removes the recording rows for every number in the activity's list. When the box is
 * ticked, it first deletes each file whose path those rows hold. It then empties the list view and
 * shows the empty view; on any exception it prints the trace and still dismisses the dialog.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;

import java.io.File;

class RecordingDeleteConfirmListener implements DialogInterface.OnClickListener {
    final RecordingDeleteClickListener owner;
    final CheckBox checkBox;

    RecordingDeleteConfirmListener(RecordingDeleteClickListener owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            owner.recording.removeWithData = checkBox.isChecked();

            if (owner.recording.removeWithData) {

                // Files are deleted before the rows because the paths are read from those rows; a
                // number with no rows just deletes nothing.
                for (int i = 0; i < owner.recording.numbers.size(); i++) {
                    // Returns one number's recording rows; the path column name is taken from
                    // recordingDb itself.
                    Cursor cur = owner.recording.recordingDb.queryRecordings(owner.recording.numbers.get(i));

                    while (cur.moveToNext()) {
                        String path = cur.getString(cur.getColumnIndex(owner.recording.recordingDb.pathColumn));
                        File file = new File(path);
                        // The boolean result is ignored, so a file that is already missing does
                        // not stop the loop.
                        file.delete();
                    }
                    // The cursor is closed before deleteRecording removes the same rows.
                    cur.close();
                    owner.recording.recordingDb.deleteRecording(owner.recording.numbers.get(i));
                }
            } else {
                for (int i = 0; i < owner.recording.numbers.size(); i++) {
                    owner.recording.recordingDb.deleteRecording(owner.recording.numbers.get(i));
                }
            }
            // The list is cleared and the empty view shown regardless of which numbers were removed.
            owner.recording.recordingList.setAdapter(null);
            owner.recording.emptyView.setVisibility(View.VISIBLE);

            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
