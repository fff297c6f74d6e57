/*
 * Opens the app picker for the speed-dial slot at the index fixed at construction, passing that
 * slot's icon, its index and its label.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class AppSlotClickListener implements View.OnClickListener {

    final SpeedDialForApps speedDialApps;
    final int index;

    AppSlotClickListener(SpeedDialForApps speedDialApps, int index) {
        this.speedDialApps = speedDialApps;
        this.index = index;
    }

    public void onClick(View view) {
        speedDialApps.showAppPicker(speedDialApps.appIcons[index], index, speedDialApps.appLabels[index]);
    }
}
