/*
 * Activity shell for the contact detail screen; all of the content lives in ContactDetailFragment,
 * which is added once into the window's content view.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts ContactDetailFragment for the contact in the intent's data. Opened from the contacts and
 * favourites pages, the call log and home-screen shortcuts; the "backlabel" extra tells the
 * fragment where it came from.
 */
public class ContactDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created activity gets its fragment back from the FragmentManager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ContactDetailFragment.newInstance(getIntent().getData()))
                    .commit();
        }
    }

    /** Same as the back row of the screen (ContactDetailBackClickListener). */
    @Override
    public void onBackPressed() {
        finish();
        // Launchers must supply extras that include "backlabel". The label "Back" finishes with
        // the default transition, and any other label slides the screen out to the right.
        if (!"Back".equals(getIntent().getExtras().getString("backlabel")))
            overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
