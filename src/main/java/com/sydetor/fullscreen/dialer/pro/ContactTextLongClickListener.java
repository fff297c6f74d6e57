/*
 * Long-press handler on the dialpad's number display that appends pasted digits.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/**
 * Pastes the dialable characters of the clipboard's text into the pad.
 */
class ContactTextLongClickListener implements View.OnLongClickListener {
    final DialpadFragment fragment;

    ContactTextLongClickListener(DialpadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // The number is a plain TextView, so this is the only way to paste into it.
        ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            // coerceToText turns non-text clips such as URIs into text, so a copied tel: link
            // still yields its digits.
            String text = clip.getItemAt(0).coerceToText(fragment.getActivity()).toString();
            // Keeps only digits and + * # , ; so that "Call (555) 123-4567" becomes "5551234567".
            String dialable = text.replaceAll("[^0-9+*#,;]", "");
            if (dialable.length() > 0) {
                // Appends rather than replaces, so the paste lands after anything already typed.
                fragment.numberText.append(dialable);
            }
        }
        // Returns true even when nothing was pasted, so the long press never falls through to a
        // click.
        return true;
    }
}
