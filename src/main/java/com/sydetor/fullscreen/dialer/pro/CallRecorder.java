/*
 * Records a call from the microphone into a timestamped file under CSDCallRecording on external
 * storage, and keeps the owning service in the foreground with a chronometer notification while
 * recording. start turns the speakerphone on, builds the path and stores it in service.outputPath,
 * then configures and starts a MediaRecorder. stop turns the speaker off, finishes the recorder
 * and hands service.number and that path to RecordingSaver. formatIndex picks both the output
 * format and the file extension from two parallel arrays. The AudioManager is fetched only in
 * start, so stop relies on start having run.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Calendar;

class CallRecorder {
    final CallRecordService service;
    public MediaRecorder recorder = null;
    Context context;
    public final String extension3gp = ".3gp";
    public final String extensionMp4 = ".mp4";
    public final String folderName = "CSDCallRecording";
    public int formatIndex = 0;
    /**
     * Index 0 pairs MPEG_4 with .mp4 and index 1 pairs THREE_GPP with .3gp, so both arrays must
     * keep the same order.
     */
    public int[] outputFormats = new int[]{MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.OutputFormat.THREE_GPP};
    public String[] extensions = new String[]{".mp4", ".3gp"};
    public MediaRecorder.OnErrorListener errorListener;
    public MediaRecorder.OnInfoListener infoListener;
    AudioManager audioManager;

    public CallRecorder(CallRecordService service, Context context) {
        this.service = service;
        this.errorListener = new RecorderErrorListener(this);
        this.infoListener = new RecorderInfoListener(this);
        this.context = context;
    }

    public void start() {
        try {
            audioManager = (AudioManager) context.getSystemService("audio");
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(true);
            // The path is kept on the service, where stop reads it back to save the recording.
            service.outputPath = buildFilePath(service.number);
            this.recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // These calls follow the order MediaRecorder requires: source, format, encoder and
            // output file before prepare, and prepare before start.
            recorder.setOutputFormat(this.outputFormats[this.formatIndex]);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(service.outputPath);
            recorder.setOnErrorListener(this.errorListener);
            recorder.setOnInfoListener(this.infoListener);
            recorder.prepare();
            recorder.start();
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service.getBaseContext()).setSmallIcon(R.drawable.recording_notification).setLargeIcon(((BitmapDrawable) service.getDrawable(R.drawable.record)).getBitmap()).setContentTitle("Call Recording").setContentText(service.contactName.replace("_", " ")).setUsesChronometer(true).setAutoCancel(false);
            // Id 100 is the foreground notification that stopForeground(true) in stop removes.
            service.startForeground(100, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing is recorded: the half-built recorder is let go and the speaker switched off,
            // so stop() finds no recording to save.
            if (this.recorder != null) {
                this.recorder.release();
                this.recorder = null;
            }
            audioManager.setSpeakerphoneOn(false);
        }
    }

    public void stop() {
        try {
            audioManager.setSpeakerphoneOn(false);
            if (this.recorder != null) {
                // The recorder is stopped, reset and released in that order. The file is saved
                // only after stop; a stop right after start throws, and the file is still listed.
                try {
                    this.recorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                this.recorder.reset();
                this.recorder.release();
                new RecordingSaver(context).save(service.number, service.outputPath);
                this.recorder = null;
                service.stopForeground(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Creates the folder when it is missing and returns folder/contactName_timestamp plus the
     * extension, for example .../CSDCallRecording/Office_dd_MM_yyyy_14_05_09.mp4 at 14:05:09 with
     * formatIndex 0.
     */
    public String buildFilePath(String phoneNumber) {
        String baseDir = Environment.getExternalStorageDirectory().getPath();
        File folder = new File(baseDir, folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath() + "/" + service.contactName + "_" + currentTimestamp() + extensions[formatIndex];
    }

    public String currentTimestamp() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // A 24-hour clock with seconds, so two calls of one contact get their own files.
        CharSequence timestamp = DateFormat.format("dd_MM_yyyy_HH_mm_ss", cal);
        return timestamp.toString();
    }
}
