/*
 * Broadcast receiver for a contact's reminder alarm. It reads the name and number extras, then
 * checks and clears the contact's reminder flag in the "settings" preferences. It then posts an
 * auto-cancelling notification whose tap reopens the main activity with the number to call back.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

/**
 * Receives the reminder alarm ("Open_Reminder") set on the contact detail screen and posts
 * "Call <name>"; tapping it opens the keypad, which calls the number back ("callbackno").
 */
public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra("Contact_Name");
        String number = intent.getStringExtra("Contact_Number");
        // Flag keys are the contact name followed by "SetReminder_status", so two contacts with
        // the same name share one flag.
        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Removing or editing a reminder clears only this flag and leaves the alarm set, so a
        // cleared flag means the reminder is gone.
        if (!settings.getBoolean(name + "SetReminder_status", false))
            return;
        // Once fired, the detail screen offers to set a new reminder instead of a past one.
        settings.edit().putBoolean(name + "SetReminder_status", false).commit();

        Intent callBack = new Intent(context, Starting_Activity.class);
        callBack.putExtra("callbackno", number);
        // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP removes
        // any screens above an existing instance of the main activity.
        callBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // One request code per contact keeps each notification's number apart.
        PendingIntent contentIntent = PendingIntent.getActivity(context, name.hashCode(), callBack, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.d_call)
                .setContentTitle("Call " + name)
                .setContentText(number)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(name.hashCode(), builder.build());
    }
}
