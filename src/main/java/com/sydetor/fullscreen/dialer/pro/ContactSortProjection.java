/*
 * Column list of a contact's row id, display name and has-phone-number flag.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.annotation.SuppressLint;

public interface ContactSortProjection {
    @SuppressLint("InlinedApi")
    public static final String[] projection = new String[]{"_id", "display_name", "has_phone_number"};
}
