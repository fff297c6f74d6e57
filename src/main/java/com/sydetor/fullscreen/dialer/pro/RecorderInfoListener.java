/*
 * MediaRecorder info callback that CallRecorder builds once in its constructor and registers on
 * each recorder that start creates.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.media.MediaRecorder;

class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    final CallRecorder owner;

    RecorderInfoListener(CallRecorder recorder) {
        this.owner = recorder;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
    }
}
