/*
 * Calls start on the service's CallRecorder when run, so recording begins wherever this Runnable
 * is executed.
 */
package com.sydetor.fullscreen.dialer.pro;

class RecordStarterTask implements Runnable {
    final CallRecordService service;

    RecordStarterTask(CallRecordService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.callRecorder.start();
    }
}
