package com.sydetor.fullscreen.dialer.pro;

import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import standin.provider.CallLogStandInProvider;
import standin.provider.ContactsStandInProvider;

/** Registers the stand-in contacts and call-log providers (stubs/) with the test's content resolver. */
public final class TestProviders {

    private TestProviders() {
    }

    /** Call once per test (e.g. in @Before), before the app touches contacts or the call log. */
    public static void register() {
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogStandInProvider.class, CallLog.AUTHORITY);
    }
}
