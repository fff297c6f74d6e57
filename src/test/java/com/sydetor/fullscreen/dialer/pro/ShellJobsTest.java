/*
 * Robolectric tests of the main screen's shell: the five-page pager with its tab bar, an
 * ACTION_DIAL intent that fills the keypad, and the rate prompt that counts launches. Each test
 * registers the content providers, launches Starting_Activity, then idles the main looper so
 * posted work has run before it asserts.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @Before
    public void setUp() {
        TestProviders.register();
    }

    /**
     * Resource id the tab's background drawable came from, compared with the selected and normal
     * tab drawables.
     */
    static int backgroundRes(View tab) {
        return shadowOf(tab.getBackground()).getCreatedFromResId();
    }

    /** The five pages and the tab bar; a tab tap shows its page and highlights only its tab. */
    @Test
    public void tabsSwitchPagesAndHighlightTheirTab() {
        Starting_Activity activity = TestProviders.launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(5, Starting_Activity.viewPager.getAdapter().getCount());
        // The pager opens on page 3, the keypad, with its selected background.
        assertEquals(3, Starting_Activity.viewPager.getCurrentItem());
        assertEquals(R.drawable.keypad_s, backgroundRes(activity.keypadTab));

        // tabs and selected are parallel and indexed by page number.
        View[] tabs = {activity.favoritesTab, activity.recentsTab, activity.contactsTab, activity.keypadTab, activity.voicemailTab};
        int[] selected = {R.drawable.favorites_s, R.drawable.recentcalls_s, R.drawable.contacts_s, R.drawable.keypad_s, R.drawable.voicemail_s};
        for (int page = 0; page < 5; page++) {
            tabs[page].performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(page, Starting_Activity.viewPager.getCurrentItem());
            assertEquals(selected[page], backgroundRes(tabs[page]));
            // While another page is selected, the keypad tab must fall back to its normal
            // background.
            if (page != 3)
                assertEquals(R.drawable.keypad, backgroundRes(activity.keypadTab));
        }
        // The loop ends on voicemail, so favorites, selected first, must be back to normal.
        assertEquals(R.drawable.favorites, backgroundRes(activity.favoritesTab));
    }

    /** A DIAL tel: intent opens the keypad with the number filled in. */
    @Test
    public void dialIntentOpensFilledKeypad() {
        // %2B is the escaped form of +, so the keypad shows +4930123.
        Starting_Activity activity = TestProviders.launch(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:%2B4930123")));
        assertEquals(3, Starting_Activity.viewPager.getCurrentItem());
        TextView number = (TextView) activity.findViewById(R.id.numberTextView);
        assertEquals("+4930123", number.getText().toString());
    }

    /** The rate prompt appears once the launch count is reached, and not before. */
    @Test
    public void ratePromptAfterThirdLaunch() {
        Context context = RuntimeEnvironment.getApplication();
        // Each launch is a full create-to-destroy cycle, with 3 seconds of looper time so a
        // delayed dialog can appear.
        for (int launch = 1; launch <= 3; launch++) {
            ActivityController<Starting_Activity> controller =
                    Robolectric.buildActivity(Starting_Activity.class, new Intent(Intent.ACTION_MAIN)).setup();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The latest dialog stays null through launch 2; it must exist after launch 3.
            if (launch < 3) {
                assertNull(dialog);
            } else {
                assertNotNull(dialog);
                assertEquals(context.getString(R.string.rate_title), shadowOf(dialog).getTitle().toString());
            }
            controller.pause().stop().destroy();
        }
        // The launches also clear first_screen in the "preferences" file.
        assertEquals(false, context.getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("first_screen", true));
    }
}
