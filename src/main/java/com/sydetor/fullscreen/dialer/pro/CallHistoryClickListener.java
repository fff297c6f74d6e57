/*
 * Opens ViewAllCallHistory for the detail screen's number, passed as the "number" extra, and
 * slides the new screen in like the other forward transitions.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

/**
 * "All call history" row: lists every call with this number.
 */
class CallHistoryClickListener implements View.OnClickListener {
    final CalllogDetailActivity owner;

    CallHistoryClickListener(CalllogDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, ViewAllCallHistory.class);
        intent.putExtra("number", owner.contactNumber);
        owner.startActivity(intent);
        owner.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
