/*
 * Opens the ViewContactNote screen with all display numbers of the fragment's contact, using the
 * same nested Bundle layout as the call recording screen.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sydetor.fullscreen.dialer.pro.quickbubble.ViewContactNote;

class ViewContactNoteClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;

    ViewContactNoteClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

//opens the notes screen for all numbers of the contact
    @Override
    public void onClick(View view) {

        Bundle b=new Bundle();
        // The list goes under "all_number" in a Bundle, and that Bundle goes under the "numbers"
        // extra, so the receiver must unwrap both.
        b.putStringArrayList("all_number",fragment.displayNumbers);

        final Intent mIntent = new Intent(fragment.getActivity(), ViewContactNote.class);
        mIntent.putExtra("numbers",b);
        fragment.getActivity().startActivity(mIntent);
        // Called right after startActivity so the slide animation applies to this transition.
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft,R.anim.hold);
    }
}
