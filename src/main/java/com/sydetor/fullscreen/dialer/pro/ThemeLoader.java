/*
 * Resolves resource names at run time. Each getter turns the name into an id with getIdentifier
 * against the app's package, then fetches it from the Resources passed in. The catch blocks turn
 * an unknown name, whose id is 0, into the fallback value. releaseReferences drops the context and
 * Resources, but packageName is final and stays.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Looks up theme labels, colours and icons by name. There is no theme package: every name is one
 * of the app's own resources. A missing name gives null, 0 or null and never throws.
 */
public class ThemeLoader {

    Context context;
    Resources resources;
    /**
     * Kept after releaseReferences, so the getters that take a Resources argument keep working.
     */
    final String packageName;

    public ThemeLoader(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.packageName = context.getPackageName();
    }

    public Resources getPackageResources() {
        return resources;
    }

    public Drawable getDrawable(String name, Resources res) {
        try {
            // An unknown name gives id 0, getDrawable then throws Resources.NotFoundException, and
            // the catch returns null.
            return res.getDrawable(res.getIdentifier(name, "drawable", packageName), null);
        } catch (Exception e) {
            return null;
        }
    }

    public int getColor(String name, Resources res) {
        try {
            return res.getColor(res.getIdentifier(name, "color", packageName), null);
        } catch (Exception e) {
            // 0 is also fully transparent black, so a missing colour cannot be told apart from a
            // real transparent one.
            return 0;
        }
    }

    /** Returns the Resources' own String for the name, or null when the app has none. */
    public String getString(String name, Resources res) {
        try {
            return res.getString(res.getIdentifier(name, "string", packageName));
        } catch (Exception e) {
            return null;
        }
    }

    /** TRUE when a drawable of that name exists, FALSE when only a colour does, null for neither. */
    public Boolean getResourceType(String name, Resources res) {
        try {
            if (res.getIdentifier(name, "drawable", packageName) != 0)
                return Boolean.TRUE;
            if (res.getIdentifier(name, "color", packageName) != 0)
                return Boolean.FALSE;
        } catch (Exception e) {
        }
        return null;
    }

    public AssetManager getAssets() {
        return context.getAssets();
    }

    /**
     * Call only when done with this object: afterwards getPackageResources returns null and
     * getAssets needs the context cleared here.
     */
    public void releaseReferences() {
        context = null;
        resources = null;
    }
}
