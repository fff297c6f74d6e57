/*
 * Call-history row of the contact detail screen: it opens ViewAllCallHistory for the fragment's
 * number and slides the new screen in from the right while the detail screen holds still.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

class ContactDetailCallHistoryClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;

    ContactDetailCallHistoryClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    // is used to view the all call details
    @Override
    public void onClick(View v) {

        // Passes only the single fragment.number under "number", not the contact's full list of
        // numbers.
        final Intent ii = new Intent(fragment.getActivity(), ViewAllCallHistory.class);
        ii.putExtra("number", fragment.number);
        // Started through the activity so that the following overridePendingTransition, which must
        // come right after startActivity, applies to this launch.
        fragment.getActivity().startActivity(ii);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft,
                R.anim.hold);

    }
}
