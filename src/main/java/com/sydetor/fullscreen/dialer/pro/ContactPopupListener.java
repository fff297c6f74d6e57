/*
 * Opens a full-screen popup on a long press of a call-log row, showing the row's contact name,
 * number and photo, six app shortcut icons and a call button. The row position comes from the tag
 * on the holder's itemLayout, and the shared cursor is moved there before the number and name are
 * read. Most views and theme values are written into fields of the owning CallLogAdapter, and the
 * click listeners created here reach the popup through those fields, so each long press replaces
 * what the last one set. Theme colours and drawables come from owner.themeManager, with the app's
 * own resources as the fallback when the theme has none.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

class ContactPopupListener implements View.OnLongClickListener {
    final CallLogAdapter owner;
    final Cursor cursor;
    final CallLogViewHolder holder;

    ContactPopupListener(CallLogAdapter adapter, Cursor cursor, CallLogViewHolder holder) {
        this.owner = adapter;
        this.cursor = cursor;
        this.holder = holder;
    }

    /**
     * Always returns true, consuming the long press, even when building the popup fails and the
     * catch only logs the error.
     */
    @Override
    public boolean onLongClick(View v) {
        try {
            View popupView = owner.inflater.inflate(R.layout.recent_popup_apps_second, null);
            v.setFocusable(false);
            v.setFocusableInTouchMode(false);
            // The Integer tag on itemLayout gives the row position; a missing or non-Integer tag
            // throws, and the outer catch ends the popup before it is shown.
            cursor.moveToPosition((Integer) holder.itemLayout.getTag());
            String number = cursor.getString(cursor.getColumnIndex("number"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            // A null cached name falls back to a contacts lookup by number, then to Unknown.
            if (name == null) {
                name = CallLogAdapter.lookupContactName(owner, owner.activity.getApplicationContext(), cursor.getString(cursor.getColumnIndex("number")));
            }
            if (name == null) name = "Unknown";
            // The final true makes the popup focusable so it takes
            // key and touch input.
            owner.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            owner.popupWindow.setTouchable(true);
            owner.popupWindow.setFocusable(true);
            owner.popupWindow.setOutsideTouchable(true);
            // On older PopupWindow versions, outside-touch dismissal only works once a background
            // drawable is set, so an empty BitmapDrawable is supplied.
            owner.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            owner.popupWindow.setAnimationStyle(R.style.PopupWindow_fade_in_out);
            final ImageView contactImage = (ImageView) popupView.findViewById(R.id.calllogcontactimg);
            TextView nameText = (TextView) popupView.findViewById(R.id.nametext);
            nameText.setText(name);
            nameText.setTextColor(owner.themeManager.getColor("name_number_popup_color", owner.themeResources));
            TextView numberText = (TextView) popupView.findViewById(R.id.numbertext);
            numberText.setText(number);
            numberText.setTextColor(owner.themeManager.getColor("name_number_popup_color", owner.themeResources));
            // The six slot views and the call icon are stored on the adapter for its setAppIcon
            // calls and for the listeners attached below.
            owner.firstAppIcon = (ImageView) popupView.findViewById(R.id.app1);
            owner.secondAppIcon = (ImageView) popupView.findViewById(R.id.app2);
            owner.thirdAppIcon = (ImageView) popupView.findViewById(R.id.app3);
            owner.fourthAppIcon = (ImageView) popupView.findViewById(R.id.app4);
            owner.fifthAppIcon = (ImageView) popupView.findViewById(R.id.app5);
            owner.sixthAppIcon = (ImageView) popupView.findViewById(R.id.app6);
            owner.callIcon = (ImageView) popupView.findViewById(R.id.calltolog);
            owner.callLogOption = (LinearLayout) popupView.findViewById(R.id.calllogoption);
            owner.callIcon.setImageDrawable(owner.themeManager.getDrawable("d_call", owner.themeResources));
            // True leads to a theme drawable, false to a theme colour, and null to neither, with
            // -999 recorded as the colour.
            final Boolean hasBackground = owner.themeManager.getResourceType("app_shortcut_background", owner.themeResources);
            if (hasBackground != null) {
                if (hasBackground) {
                    owner.backgroundDrawable = owner.themeManager.getDrawable("app_shortcut_background", owner.themeResources);
                } else {
                    owner.backgroundColor = owner.themeManager.getColor("app_shortcut_background", owner.themeResources);
                }
            } else {
                owner.backgroundDrawable = null;
                // -999 marks that the theme supplies no background colour
                owner.backgroundColor = -999;
            }
            // A drawable wins over a colour, and the app's own app_shortcut_background colour is
            // the last fallback.
            if (owner.backgroundDrawable != null) {
                owner.callLogOption.setBackground(owner.backgroundDrawable);
            } else if (owner.backgroundColor != -999) {
                owner.callLogOption.setBackgroundColor(owner.backgroundColor);
            } else {
                owner.callLogOption.setBackgroundColor(owner.activity.getResources().getColor(R.color.app_shortcut_background));
            }
            // An app_pos value of the string null, which is also the default when the key is
            // absent, means no custom slot order, so the six default themed icons get fixed tags.
            // Otherwise app_pos0 to app_pos5 each give one slot's tag, and setAppIcon picks its
            // icon from that same value.
            if (owner.prefs.getString("app_pos", "null").equals("null")) {
                owner.firstAppIcon.setImageDrawable(owner.themeManager.getDrawable("whatsapp_speeddial", owner.themeResources));
                owner.secondAppIcon.setImageDrawable(owner.themeManager.getDrawable("hike_speeddial", owner.themeResources));
                owner.thirdAppIcon.setImageDrawable(owner.themeManager.getDrawable("viber_icon_png", owner.themeResources));
                owner.fourthAppIcon.setImageDrawable(owner.themeManager.getDrawable("skype_icon_png", owner.themeResources));
                owner.fifthAppIcon.setImageDrawable(owner.themeManager.getDrawable("whatsapp_call_icon", owner.themeResources));
                owner.sixthAppIcon.setImageDrawable(owner.themeManager.getDrawable("msg_speeddial", owner.themeResources));
                owner.firstAppIcon.setTag("Whatsapp");
                owner.secondAppIcon.setTag("Hike");
                owner.thirdAppIcon.setTag("Viber");
                owner.fourthAppIcon.setTag("Skype");
                owner.fifthAppIcon.setTag("Whatsapp Call");
                owner.sixthAppIcon.setTag("SMS");
            } else {
                owner.firstAppIcon.setTag(owner.prefs.getString("app_pos0", "null"));
                owner.setAppIcon(owner.prefs.getString("app_pos0", "null"), owner.firstAppIcon);
                owner.secondAppIcon.setTag(owner.prefs.getString("app_pos1", "null"));
                owner.setAppIcon(owner.prefs.getString("app_pos1", "null"), owner.secondAppIcon);
                owner.thirdAppIcon.setTag(owner.prefs.getString("app_pos2", "null"));
                owner.setAppIcon(owner.prefs.getString("app_pos2", "null"), owner.thirdAppIcon);
                owner.fourthAppIcon.setTag(owner.prefs.getString("app_pos3", "null"));
                owner.setAppIcon(owner.prefs.getString("app_pos3", "null"), owner.fourthAppIcon);
                owner.fifthAppIcon.setTag(owner.prefs.getString("app_pos4", "null"));
                owner.setAppIcon(owner.prefs.getString("app_pos4", "null"), owner.fifthAppIcon);
                owner.sixthAppIcon.setTag(owner.prefs.getString("app_pos5", "null"));
                owner.setAppIcon(owner.prefs.getString("app_pos5", "null"), owner.sixthAppIcon);
            }
            try {
                // Any exception from parsing the contact id, loading the photo or rounding it
                // falls through to the letter avatar.
                Bitmap contactPhoto = CallLogAdapter.loadContactPhoto(owner, Long.parseLong(owner.getContactId(number)));
                contactImage.setImageBitmap(new BitmapRounder().round(contactPhoto));
            } catch (Exception e) {
                // The avatar is the name's first character, upper-cased by the builder, on a round
                // theme-coloured background; for example office shows O, and an unknown caller
                // shows U.
                String letter = name != null ? name.substring(0, 1) : "X";
                TextDrawable drawable = TextDrawable.builder().beginConfig().textColor(owner.themeManager.getColor("text_drawable_text", owner.themeResources)).toUpperCase().endConfig().buildRound(letter, owner.themeManager.getColor("text_drawable_background", owner.themeResources));
                contactImage.setImageDrawable(drawable);
            }
            // Click listeners read icons and tags through owner fields at
            // click time, so they act on whichever popup set them last.
            owner.popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            // Each slot listener gets this listener and the row's number.
            owner.firstAppIcon.setOnClickListener(new FirstAppSlotClickListener(this, number));
            owner.secondAppIcon.setOnClickListener(new SecondAppSlotClickListener(this, number));
            owner.thirdAppIcon.setOnClickListener(new ThirdAppSlotClickListener(this, number));
            owner.fourthAppIcon.setOnClickListener(new FourthAppSlotClickListener(this, number));
            owner.fifthAppIcon.setOnClickListener(new FifthAppSlotClickListener(this, number));
            owner.sixthAppIcon.setOnClickListener(new SixthAppSlotClickListener(this, number));
            owner.callIcon.setOnClickListener(new CallNumberClickListener(this, number));
            // Tapping the options area itself dismisses the popup.
            owner.callLogOption.setOnClickListener(new PopupDismissListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
