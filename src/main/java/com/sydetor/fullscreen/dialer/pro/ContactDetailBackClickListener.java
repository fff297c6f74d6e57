/*
 * Back row of the contact detail screen: it finishes the hosting activity and, unless the
 * launcher's "backlabel" is "Back", plays the hold and slide-out-right transition, matching
 * ContactDetailActivity.onBackPressed.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class ContactDetailBackClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;

    ContactDetailBackClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    // on click of back this method will be called
    @Override
    public void onClick(View view) {

        // The launching intent must carry a "backlabel" extra; only a label other than "Back" gets
        // the slide-out animation.
        fragment.getActivity().finish();
        String backLabel = fragment.getActivity().getIntent().getExtras().getString("backlabel");
        if (!(backLabel.equals("Back"))) {

            // Called right after finish, so this transition replaces the default closing
            // animation.
            fragment.getActivity().overridePendingTransition(R.anim.hold, R.anim.myslideoutright);

        }
    }
}
