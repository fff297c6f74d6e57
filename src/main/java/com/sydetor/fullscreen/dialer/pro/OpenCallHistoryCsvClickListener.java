/*
 * Launches CreateCallHistoryCSV from the settings fragment and animates it like the other settings
 * screens.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

class OpenCallHistoryCsvClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenCallHistoryCsvClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // getActivity() must be non-null here, so the fragment has to be attached when clicked.
        fragment.startActivity(new Intent(fragment.getActivity().getApplicationContext(), CreateCallHistoryCSV.class));
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
