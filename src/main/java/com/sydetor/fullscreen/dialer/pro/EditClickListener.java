/*
 * Click handler on the call-log detail screen. It opens AddNewContactActivity with the owner's
 * contactNumber as the "number" extra. The detail screen stays underneath, so backing out of the
 * new-contact screen returns to it.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

/**
 * "Add to contacts" of an unknown number: opens the new-contact screen with it.
 */
class EditClickListener implements View.OnClickListener {
    final CalllogDetailActivity owner;

    EditClickListener(CalllogDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, AddNewContactActivity.class);
        // The number is read from the owner at click time rather than copied when the listener is
        // built.
        intent.putExtra("number", owner.contactNumber);
        owner.startActivity(intent);
        owner.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
