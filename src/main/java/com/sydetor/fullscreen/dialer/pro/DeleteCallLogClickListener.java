/*
 * Deletes the call-log entries of a row's number when its delete button is tapped. It clears the
 * adapter's busy flag and reads the number at the row position tagged on itemLayout. It then
 * slides the delete layout out to the right and, after 600 ms, runs a DeleteCallLogTask that
 * removes the entries and refreshes the adapter.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class DeleteCallLogClickListener implements View.OnClickListener {
    final CallLogAdapter owner;
    final Cursor cursor;
    final CallLogViewHolder holder;
    final Context context;

    DeleteCallLogClickListener(CallLogAdapter adapter, Cursor cursor, CallLogViewHolder holder, Context context) {
        this.owner = adapter;
        this.cursor = cursor;
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        owner.busy = false;
        cursor.moveToPosition((Integer) holder.itemLayout.getTag());
        String number = cursor.getString(cursor.getColumnIndex("number"));
        Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.push_out_to_right);
        slideOut.setRepeatCount(0);
        holder.deleteLayout.startAnimation(slideOut);
        holder.deleteLayout.postDelayed(new DeleteCallLogTask(this, cursor, number), 600L);
    }
}
