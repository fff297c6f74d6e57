/*
 * Opens ReportForContactLog with the contact's title as "name" and the fragment's number field as
 * "number", using the same slide-in transition as the contact list.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

class ReportContactClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    ReportContactClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent reportIntent = new Intent(this.fragment.getActivity(), ReportForContactLog.class);
        reportIntent.putExtra("name", this.fragment.collapsingToolbar.getTitle());
        reportIntent.putExtra("number", this.fragment.number);
        this.fragment.startActivity(reportIntent);
        // Called right after startActivity so that the transition applies to that launch.
        this.fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
