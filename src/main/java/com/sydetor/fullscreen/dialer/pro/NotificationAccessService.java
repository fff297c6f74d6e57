package com.sydetor.fullscreen.dialer.pro;

import android.service.notification.NotificationListenerService;

/**
 * The app's notification listener. Declaring it is what lets the user grant this package
 * notification access, which the settings row checks in SettingsFragment.onResume.
 */
public class NotificationAccessService extends NotificationListenerService {
}
