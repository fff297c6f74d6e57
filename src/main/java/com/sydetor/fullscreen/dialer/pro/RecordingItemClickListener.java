package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;

/**
 * Plays a tapped recording by handing its file to whichever audio app the user picks.
 */
class RecordingItemClickListener implements AdapterView.OnItemClickListener {

    final ContactCallRecording recording;

    RecordingItemClickListener(ContactCallRecording recording) {
        this.recording = recording;
    }

//on click of any recording it will open the dialog box to choose the player and to play the recording
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Cursor cur = null;
        try {
            TextView numberTextView = (TextView) v.findViewById(R.id.number);

            // The row's database id is stored as an Integer tag on its number TextView, and the
            // path is looked up by that id.
            cur = recording.recordingDb.queryRecordingById((Integer) numberTextView.getTag());
            cur.moveToFirst();

            String path = cur.getString(cur.getColumnIndex(recording.recordingDb.pathColumn));
            File file = new File(path);
            // Players match only file: or content: URIs; file: is allowed below targetSdk 24.
            Uri uri = Uri.fromFile(file);

            Log.d("_!path"," = " + path);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "audio/*");
            recording.startActivity(Intent.createChooser(intent, "Complete action using"));
        } catch (Exception e) {
            // Any exception, such as a missing row or tag, is printed and the tap ignored.
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }
}
