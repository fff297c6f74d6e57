/*
 * Sets up the tab bar and a pager of five fragment pages, chooses the start page from the
 * launching intent, then attaches the page listener and transformer. It also posts
 * FirstPageRunnable so the first page is handled after layout. The pager field is static and
 * shared, and onDestroy clears it only while it still belongs to this instance. The transform
 * methods each take a page and its offset, where 0 is centred and -1 or 1 is a full page off to
 * either side. RateDialog counts a launch each time it is constructed and decides later whether to
 * prompt.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;

/**
 * The main screen: a pager of five pages (favorites, recents, contacts, keypad, settings) with a
 * tab bar. DIAL, VIEW tel:, CALL_BUTTON and "callbackno" intents open the keypad, which reads the
 * same intent; "GoTo"="GoToContacts" opens the contacts page.
 */
public class Starting_Activity extends AppCompatActivity {

    /**
     * Checked one by one at startup; only those not yet granted are requested, together.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS};

    /**
     * Static, so it can outlive this instance. onDestroy nulls it only when its context is this
     * activity, which keeps a newer instance's pager from being cleared.
     */
    static ViewPager viewPager;

    View pageHeader;
    View favoritesTab;
    View recentsTab;
    View contactsTab;
    View keypadTab;
    View voicemailTab;
    View tabIndicator;
    View tabHighlight;
    boolean pendingPageChange;
    /**
     * Reloaded from "transition_effect" in onResume. -1 means the default slide, the same encoding
     * SelectTransitionEffect writes.
     */
    int transitionStyle = -1;
    RateDialog rateDialog;

    FavoritesFragment favoritesFragment;
    RecentsFragment recentsFragment;
    ContactsFragment contactsFragment;
    DialpadFragment dialpadFragment;
    SettingsFragment settingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starting_activity);
        // The keypad page schedules the rate prompt while it builds its view, so this must exist first.
        rateDialog = new RateDialog(this);

        pageHeader = findViewById(R.id.pageHeader);
        favoritesTab = findViewById(R.id.favoritesTab);
        recentsTab = findViewById(R.id.recentsTab);
        contactsTab = findViewById(R.id.contactsTab);
        keypadTab = findViewById(R.id.keypadTab);
        voicemailTab = findViewById(R.id.voicemailTab);
        tabIndicator = findViewById(R.id.tabIndicator);
        tabHighlight = findViewById(R.id.tabHighlight);
        favoritesTab.setOnClickListener(new TabZeroClickListener(this));
        recentsTab.setOnClickListener(new TabOneClickListener(this));
        contactsTab.setOnClickListener(new TabTwoClickListener(this));
        keypadTab.setOnClickListener(new TabThreeClickListener(this));
        voicemailTab.setOnClickListener(new TabFourClickListener(this));

        // TabPageChangeListener finds the pages by their adapter tags, which hold this pager's id.
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // With five pages, a limit of 4 keeps every page's view alive, so swiping never rebuilds a
        // page.
        viewPager.setOffscreenPageLimit(4);
        // PageAdapter fills the activity's fragment fields as the pager asks for each page.
        viewPager.setAdapter(new PageAdapter(this));
        // false skips the scroll animation, so a contacts launch opens directly on page 2.
        viewPager.setCurrentItem(startPage(getIntent()), false);
        // The start page is painted once the pages exist: the listener is added after it is chosen,
        // since no page fragment exists yet to be told.
        TabPageChangeListener pageChangeListener = new TabPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // false keeps the normal drawing order of pages.
        viewPager.setPageTransformer(false, new StartPageTransformer(this));
        pendingPageChange = true;
        viewPager.post(new FirstPageRunnable(this, pageChangeListener));

        // Runs on every create. Granted permissions are skipped, so a fully granted app shows no
        // request.
        requestMissingPermissions();
    }

    int startPage(Intent intent) {
        // Any other or missing "GoTo" value opens the keypad, page 3.
        if ("GoToContacts".equals(intent.getStringExtra("GoTo")))
            return 2;
        return 3;
    }

    void requestMissingPermissions() {
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : PERMISSIONS)
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        if (!missing.isEmpty())
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SelectTransitionEffect may have changed the effect while this screen was in the background.
        transitionStyle = getSharedPreferences("settings", MODE_PRIVATE).getInt("transition_effect", -1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the "preferences" file, not "settings".
        SharedPreferences prefs = getSharedPreferences("preferences", MODE_PRIVATE);
        // Cleared on the first pause; later pauses read false and write nothing.
        if (prefs.getBoolean("first_screen", true))
            prefs.edit().putBoolean("first_screen", false).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The context check keeps a destroyed older instance from clearing a pager a newer
        // instance has already installed.
        if (viewPager != null && viewPager.getContext() == this)
            viewPager = null;
    }

    /** Pick mode lasts only while the contacts page is showing. */
    void onOtherPageSelected() {
        // Page 2 is contacts. Any other page turns pick mode off, while staying on contacts keeps
        // it.
        if (viewPager.getCurrentItem() != 2)
            ContactPickMode.enabled = false;
    }

    void onDialpadPageSelected() {
        // The keypad page needs only the same reset.
        onOtherPageSelected();
    }

    /** Plain slide: every property the other transforms touch is put back. */
    void defaultPageTransform(View view, float position) {
        // Each transform starts from these values because the same page views are transformed
        // again and again, and values set earlier would otherwise remain.
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setRotationY(0f);
    }

    /** Depth: the page leaving to the left fades and shrinks behind the next one. */
    void depthPageTransform(View view, float position) {
        defaultPageTransform(view, position);
        // Only a page right of centre is changed; the page to the left slides normally.
        if (position > 0 && position < 1) {
            // For example, position 0.4 gives scale 0.75 + 0.25 * 0.6 = 0.9 and alpha 0.6.
            float scale = 0.75f + 0.25f * (1 - position);
            view.setAlpha(1 - position);
            // Cancels the pager's own movement, so the page stays in place while the other page
            // slides over it.
            view.setTranslationX(view.getWidth() * -position);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    /** Zoom out: pages shrink and fade while they move. */
    void zoomOutPageTransform(View view, float position) {
        defaultPageTransform(view, position);
        if (position > -1 && position < 1) {
            // Scale floors at 0.85: position 0.1 gives 0.9, and any position from 0.15 outward
            // gives 0.85.
            float scale = Math.max(0.85f, 1 - Math.abs(position));
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Maps scale 0.85..1 onto alpha 0.5..1. For example, scale 0.9 gives 0.5 + 0.05 / 0.15
            // * 0.5, about 0.67.
            view.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
        }
    }

    /** Cube: pages turn around their outer edge. */
    void cubePageTransform(View view, float position) {
        defaultPageTransform(view, position);
        if (position > -1 && position < 1) {
            // A page left of centre pivots on its right edge and a page right of centre on its
            // left edge, so both turn about the seam between them.
            view.setPivotX(position < 0 ? view.getWidth() : 0f);
            view.setPivotY(view.getHeight() * 0.5f);
            // For example, position -0.5 turns the page -45 degrees.
            view.setRotationY(90f * position);
        }
    }

    /** Fade: pages stay in place and cross-fade. */
    void fadePageTransform(View view, float position) {
        defaultPageTransform(view, position);
        if (position > -1 && position < 1) {
            // Cancels the slide, so only alpha changes: position 0.25 gives alpha 0.75.
            view.setTranslationX(view.getWidth() * -position);
            view.setAlpha(1 - Math.abs(position));
        }
    }

    /** The five pages in tab order; each instance is kept in the activity's field for its page. */
    static class PageAdapter extends FragmentPagerAdapter {
        final Starting_Activity activity;

        PageAdapter(Starting_Activity activity) {
            // Uses the support fragment manager, matching the support Fragment pages returned
            // below.
            super(activity.getSupportFragmentManager());
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and the five tabs.
            return 5;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Each case creates the page and stores it in the matching activity field in
                    // one expression.
                    return activity.favoritesFragment = new FavoritesFragment();
                case 1:
                    return activity.recentsFragment = new RecentsFragment();
                case 2:
                    return activity.contactsFragment = new ContactsFragment();
                case 3:
                    return activity.dialpadFragment = new DialpadFragment();
                // Position 4, and any higher value, creates the settings page.
                default:
                    return activity.settingsFragment = new SettingsFragment();
            }
        }
    }

    /**
     * Asks for a rating once the app has been launched launchCount times, unless the user has
     * already rated it or declined. Rate opens the store page; Later asks again next time.
     */
    static class RateDialog implements Runnable, DialogInterface.OnClickListener {
        static final String PREFS = "rate_dialog";
        final Starting_Activity activity;
        /**
         * The "rate_dialog" file holds the "launches" count and the "done" flag.
         */
        final SharedPreferences prefs;
        String title;
        String message;
        boolean cancelable = true;
        /**
         * Zero until setLaunchCount is called, and with 0 the count check in showAfter always
         * passes.
         */
        int launchCount;

        RateDialog(Starting_Activity activity) {
            this.activity = activity;
            prefs = activity.getSharedPreferences(PREFS, MODE_PRIVATE);
            // Each construction counts as one launch. Since onCreate builds one, a recreated
            // activity counts again.
            prefs.edit().putInt("launches", prefs.getInt("launches", 0) + 1).commit();
        }

        /**
         * This setter and the three below return this so calls can be chained; each only stores a
         * value for run.
         */
        RateDialog setTitle(String title) {
            this.title = title;
            return this;
        }

        RateDialog setMessage(String message) {
            this.message = message;
            return this;
        }

        RateDialog setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        RateDialog setLaunchCount(int launchCount) {
            this.launchCount = launchCount;
            return this;
        }

        /** Shows the prompt after the given number of seconds when it is due. */
        void showAfter(int seconds) {
            // For example, with launchCount 5, launches 1 to 4 skip the prompt and the fifth and
            // later ones post it, until "done" is true. The Handler binds to the calling thread's
            // looper.
            if (prefs.getInt("launches", 0) >= launchCount && !prefs.getBoolean("done", false))
                new Handler().postDelayed(this, seconds * 1000L);
        }

        public void run() {
            // The delay can outlast the activity, so nothing is shown once it is finishing.
            if (!activity.isFinishing())
                new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                        .setPositiveButton("Rate", this).setNeutralButton("Later", null)
                        .setNegativeButton("No thanks", this).show();
        }

        /**
         * Rate and No thanks both stop the prompting for good. Later has no listener, so nothing
         * is written and the next due launch asks again.
         */
        public void onClick(DialogInterface dialog, int which) {
            prefs.edit().putBoolean("done", true).commit();
            // Only Rate opens the store.
            if (which == DialogInterface.BUTTON_POSITIVE)
                openStorePage(activity);
        }
    }

    /** Opens this app's page in the store app, or on the store's web site when no store app is there. */
    static void openStorePage(android.app.Activity activity) {
        // Tries the store app's market scheme first.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
