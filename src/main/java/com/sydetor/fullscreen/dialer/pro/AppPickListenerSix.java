/*
 * Handles the sixth app choice in the picker dialog by exchanging apps between the tapped slot and
 * the slot that currently holds the chosen app. The app is located with findIconByApp and
 * findPositionByApp. Tags act as the app names throughout: they pick icons and labels in
 * setAppIcon and setAppLabel, and they are saved as preference values. Both changed slots are
 * persisted before the dialog is dismissed.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AppPickListenerSix implements View.OnClickListener {

    final SpeedDialForApps speedDialApps;
    final ImageView imageView;
    final TextView textView;
    final int position;

    AppPickListenerSix(SpeedDialForApps speedDialApps, ImageView imageView, TextView textView,
        int position) {
        this.speedDialApps = speedDialApps;
        this.imageView = imageView;
        this.textView = textView;
        this.position = position;
    }

    public void onClick(View view) {
        this.speedDialApps.swappedIcon = this.speedDialApps.findIconByApp(this.speedDialApps.sixthAppChoice.getText()
            .toString());
        int swappedPosition = this.speedDialApps.findPositionByApp(this.speedDialApps.sixthAppChoice.getText()
            .toString());
        // The edited slot's previous app has to be handed to the other slot now, because the next
        // setTag overwrites imageView's tag with the chosen app.
        this.speedDialApps.swappedIcon.setTag(this.imageView.getTag()
            .toString());
        this.imageView.setTag(this.speedDialApps.sixthAppChoice.getText());
        this.speedDialApps.setAppIcon(this.imageView.getTag()
            .toString(), this.imageView);
        this.speedDialApps.setAppLabel(this.imageView.getTag()
            .toString(), this.textView);
        this.speedDialApps.setAppIcon(this.speedDialApps.swappedIcon.getTag()
            .toString(), this.speedDialApps.swappedIcon);
        this.speedDialApps.setAppLabel(this.speedDialApps.swappedIcon.getTag()
            .toString(), this.speedDialApps.appLabels[swappedPosition]);
        // Keys pair "app_pos" with a slot index, so slot 3 is stored as app_pos3. Writing both
        // keys keeps each app in exactly one saved slot.
        this.speedDialApps.editor.putString("app_pos" + swappedPosition, this.speedDialApps.swappedIcon.getTag()
            .toString());
        this.speedDialApps.editor.putString("app_pos" + this.position, this.speedDialApps.sixthAppChoice.getText().toString());
        // Synchronous write, finished before the dialog is dismissed.
        this.speedDialApps.editor.commit();
        this.speedDialApps.appPickerDialog.dismiss();
    }
    
}
