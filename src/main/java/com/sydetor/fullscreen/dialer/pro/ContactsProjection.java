/*
 * Column list of a row id and the data1 to data3 columns of data rows.
 */
package com.sydetor.fullscreen.dialer.pro;

public interface ContactsProjection {
    public static final String[] projection = new String[]{"_id", "data1", "data2", "data3"};
}
