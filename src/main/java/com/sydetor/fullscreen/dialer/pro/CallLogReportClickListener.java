/*
 * Click handler on the call-log detail screen that starts ReportForContactLog with the collapsing
 * toolbar's current title as "name" and the owner's contactNumber as "number". The new screen
 * slides in from the right while the detail screen holds still.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

/**
 * "Call log analysis" row: opens the report for this number under the shown name.
 */
class CallLogReportClickListener implements View.OnClickListener {
    final CalllogDetailActivity owner;

    CallLogReportClickListener(CalllogDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, ReportForContactLog.class);
        intent.putExtra("name", owner.collapsingToolbar.getTitle());
        intent.putExtra("number", owner.contactNumber);
        owner.startActivity(intent);
        owner.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
