package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class CopyTextClickListener implements View.OnClickListener {

    final AddFieldClickListener host;

    CopyTextClickListener(AddFieldClickListener host) {
        this.host = host;
    }

    /**
     * Copies the text once, then greys out and disables the button so it cannot fire again.
     */
    public void onClick(View view) {
        host.copyText(host.owner.textButton.getText() + "");
        host.owner.textButton.setTextColor(this.host.owner.getResources()
            .getColor(R.color.LightGrey));
        host.owner.textButton.setEnabled(false);
    }
}
