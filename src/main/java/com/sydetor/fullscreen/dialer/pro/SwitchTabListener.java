package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

/**
 * viewPager is static and is null when no main activity set it. This switches to page index 2.
 */
class SwitchTabListener implements View.OnClickListener {
    final CallReceivedScreen screen;

    SwitchTabListener(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (Starting_Activity.viewPager != null) {
            Starting_Activity.viewPager.setCurrentItem(2);
        }
        // The caller screen covers the main app, so the switched page is brought to the front.
        screen.startActivity(new Intent(screen, Starting_Activity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }
}
