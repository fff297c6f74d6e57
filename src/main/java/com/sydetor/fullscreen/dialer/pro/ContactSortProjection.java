package com.sydetor.fullscreen.dialer.pro;

import android.annotation.SuppressLint;

import com.sydetor.fullscreen.dialer.pro.helper.FavoritesStore;

/**
 * Projection of contact id, name and phone flag.
 */
public interface ContactSortProjection {
    @SuppressLint("InlinedApi")
    public static final String[] projection = new String[]{"_id", FavoritesStore.supportsSortKey() ? "display_name" : "display_name", FavoritesStore.supportsSortKey() ? "has_phone_number" : "has_phone_number"};
}
