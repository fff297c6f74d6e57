/*
 * MediaRecorder error callback that CallRecorder builds once in its constructor and registers on
 * each recorder that start creates.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final CallRecorder owner;

    RecorderErrorListener(CallRecorder recorder) {
        this.owner = recorder;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
    }
}
