package com.sydetor.fullscreen.dialer.pro;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.provider.CallLog;

/**
 * Built with a null resolver. deleteCallLog uses the caller's resolver directly, not the async
 * queue.
 */
public class CallLogDeleteHandler extends AsyncQueryHandler {
    private String queryKey = null;

    public CallLogDeleteHandler() {
        super(null);
    }

    // Clears every call log entry; the number is not used as a filter
    public void deleteCallLog(ContentResolver resolver, String number) {
        resolver.delete(CallLog.Calls.CONTENT_URI, null, null);
    }
}
