/*
 * Handles the remove-all-recordings button on ContactCallRecording. With an empty list it shows a
 * toast and stops. Otherwise it shows a confirmation dialog that holds a "Remove with Data"
 * checkbox. The deletion itself happens in RecordingDeleteConfirmListener, which receives the
 * checkbox; Cancel has no listener and only closes the dialog.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

class RecordingDeleteClickListener implements View.OnClickListener {

    final ContactCallRecording recording;

    RecordingDeleteClickListener(ContactCallRecording recording) {
        this.recording = recording;
    }

    // method called when clicked on remove recording button
    @Override
    public void onClick(View view) {

        if (recording.recordingList.getCount() == 0) {
            Toast.makeText(recording, "No Recording Available", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // Reset before each dialog so an earlier choice does not carry over; the confirm listener
        // sets it again from the checkbox.
        recording.removeWithData = false;

        LinearLayout layout = new LinearLayout(recording);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A left padding of 25 dp, converted to pixels, indents the checkbox inside the dialog.
        layout.setPadding(recording.dpToPx(25), 0, 0, 0);
        layout.setLayoutParams(recording.layoutParams);

        final CheckBox rWithData = new CheckBox(recording);
        rWithData.setText("Remove with Data");
        rWithData.setLayoutParams(recording.layoutParams);
        layout.addView(rWithData);

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(recording);
        myAlertDialog.setMessage(
                "Do you want to delete all Recording(s)?")
                .setPositiveButton(
                        "Remove",
                        new RecordingDeleteConfirmListener(this, rWithData)
                )
                .setNegativeButton(
                        "Cancel",
                        null)
                .setView(layout).create();
        myAlertDialog.show();
    }
}
