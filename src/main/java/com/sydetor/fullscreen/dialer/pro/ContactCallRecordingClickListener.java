/*
 * Opens the ContactCallRecording screen for the contact shown in the fragment, passing all of the
 * fragment's display numbers.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ContactCallRecordingClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;

    ContactCallRecordingClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle b = new Bundle();
        b.putStringArrayList("all_number", fragment.displayNumbers);

        Intent ii = new Intent(fragment.getActivity(), ContactCallRecording.class);
        // The list is nested: it sits under "all_number" in a Bundle, and that Bundle goes under
        // the "numbers" extra, so the receiver must unwrap both keys.
        ii.putExtra("numbers", b);
        fragment.getActivity().startActivity(ii);
        // Called right after startActivity so the slide animation applies to this transition.
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);

    }
}
