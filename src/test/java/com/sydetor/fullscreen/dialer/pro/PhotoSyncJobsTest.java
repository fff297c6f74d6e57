/*
 * Drives the contact-photo sync screens end to end under Robolectric. The sign-in screen hands the
 * matched friend names to the bulk sync screen, which writes each downloaded picture into that
 * contact's photo, and the friend list screen sets one picked picture for one contact. Friend data
 * comes from the tab-separated file written by writeFriends, and pictures come from a generated
 * PNG or a local HTTP server. Results are checked through the contacts provider with hasPhoto.
 * AsyncTasks run inline but post their results to the paused main looper, so each action is
 * followed by idle() or idleFor() before anything is asserted.
 */
package com.sydetor.fullscreen.dialer.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Sync jobs: sign-in with bulk photo sync, and one friend's photo for one contact. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSyncJobsTest {

    private Context context;
    /**
     * A 40x30 PNG in the cache dir, written fresh before each test; its file: URI serves as a
     * friend's photo URL that loads without any network.
     */
    private File picture;
    /**
     * Only the download-failure test starts a server; the other tests leave this null, which
     * tearDown checks before stopping it.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Called before any contact is added or activity built, as every test relies on
        // TestProviders for addContact and for the photo reads in hasPhoto.
        TestProviders.register();
        // AsyncTasks run at once on the calling thread; their results still go through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        context = RuntimeEnvironment.getApplication();
        picture = new File(context.getCacheDir(), "friend.png");
        // The pixel content does not matter: the tests only check that some photo bytes reach the
        // contact.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
    }

    @After
    public void tearDown() {
        if (server != null) {
            // stop(0) closes the listener without waiting for open exchanges to finish.
            server.stop(0);
        }
    }

    @Test
    public void signInSyncsThePhotoOfTheMatchingContactOnly() throws Exception {
        // Bob is a contact with no friend entry and Zed Zoo is a friend with no contact, so only
        // Ann can match.
        long ann = TestProviders.contactId(TestProviders.addContact("Ann Lee", "5550101"));
        long bob = TestProviders.contactId(TestProviders.addContact("Bob Ray", "5550102"));
        writeFriends("Ann Lee\t" + picture.toURI(), "Zed Zoo\t" + picture.toURI());

        FacebookLoginClass login = Robolectric.setupActivity(FacebookLoginClass.class);
        login.findViewById(R.id.sync_sign_in).performClick();
        // Sign-in is recorded as the fb_login flag in facebook_pref before the sync screen is
        // started.
        assertTrue(context.getSharedPreferences("facebook_pref", Context.MODE_PRIVATE).getBoolean("fb_login", false));
        Intent sync = shadowOf(login).getNextStartedActivity();
        assertEquals(SyncContactPhotos.class.getName(), sync.getComponent().getClassName());
        // Only names that match a contact are passed on; Zed Zoo is dropped here.
        assertEquals(Arrays.asList("Ann Lee"), sync.getStringArrayListExtra("friend_names"));

        SyncContactPhotos activity = Robolectric.buildActivity(SyncContactPhotos.class, sync).setup().get();
        // Downloads run inline, but their results land on the main looper, so it is drained before
        // photos are checked.
        idle();
        assertTrue(hasPhoto(ann));
        assertFalse(hasPhoto(bob));
        assertEquals("Ann Lee", activity.nameText.getText().toString());
        // With one matched friend, a single finished step already reads 100%.
        assertEquals("100%", activity.percentText.getText().toString());
        assertEquals("Completed", activity.statusText.getText().toString());
        // the end dialog leads back to the main screen, which reloads
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(Starting_Activity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void tappedFriendsPictureBecomesTheContactsPhoto() throws Exception {
        long ann = TestProviders.contactId(TestProviders.addContact("Ann Lee", "5550101"));
        writeFriends("Zed Zoo\t" + picture.toURI());

        // contact_id names the contact whose photo the tapped friend's picture replaces.
        ListOfFacebookFriend activity = openFriends(ann);
        ListView list = (ListView) activity.findViewById(R.id.friends_list);
        // The list shows every friend in the file, whether or not a contact of that name exists.
        assertEquals("Zed Zoo", list.getAdapter().getItem(0));
        // A null view at position 0 stands for tapping the first row.
        list.performItemClick(null, 0, 0);
        idle();
        assertTrue(hasPhoto(ann));
        // After a successful set, the friend screen closes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedDownloadStoresNothingAndTheRestGoesOn() throws Exception {
        // Port 0 binds a free ephemeral port; the real port is read back from getAddress below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final byte[] png = Files.readAllBytes(picture.toPath());
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/ok.png");
            // Only /ok.png gets the PNG with a 200; any other path gets a 404 whose length of -1
            // means an empty body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) {
                try (OutputStream body = exchange.getResponseBody()) {
                    body.write(png);
                }
            }
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        long ann = TestProviders.contactId(TestProviders.addContact("Ann Lee", "5550101"));
        long bob = TestProviders.contactId(TestProviders.addContact("Bob Ray", "5550102"));

        // bulk sync: Ann's picture is missing, Bob's is served
        SyncContactPhotos activity = startSync(new String[]{"Ann Lee", "Bob Ray"},
                new String[]{base + "/missing.png", base + "/ok.png"}).get();
        idle();
        assertFalse(hasPhoto(ann));
        // Ann's failed step still counts toward progress: one of two steps done gives 50%.
        assertEquals("50%", activity.percentText.getText().toString());
        // Bob's photo appears only after main-looper time moves on, so later steps wait on a
        // delayed post; 1600 ms covers one step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(hasPhoto(bob));
        assertEquals("Completed", activity.statusText.getText().toString());

        // single pick: the screen stays and says so
        writeFriends("Zed Zoo\t" + new File(context.getCacheDir(), "gone.png").toURI());
        ListOfFacebookFriend friends = openFriends(ann);
        ((ListView) friends.findViewById(R.id.friends_list)).performItemClick(null, 0, 0);
        idle();
        assertFalse(hasPhoto(ann));
        assertFalse(friends.isFinishing());
        // On failure the screen stays open and shows the friends_photo_failed toast.
        assertEquals(context.getString(R.string.friends_photo_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backDuringSyncAsksThenContinuesOrStops() throws Exception {
        String[] names = {"Ann Lee", "Bob Ray", "Cid Moe", "Dan Oak"};
        long[] ids = new long[names.length];
        String[] urls = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            // Numbers run from 5550100 to 5550103, one per contact.
            ids[i] = TestProviders.contactId(TestProviders.addContact(names[i], "555010" + i));
            urls[i] = picture.toURI().toString();
        }
        ActivityController<SyncContactPhotos> controller = startSync(names, urls);
        SyncContactPhotos activity = controller.get();
        idle();
        // The first step runs without delay; the later ones wait as in the failure test.
        assertTrue(hasPhoto(ids[0]));

        activity.onBackPressed();
        // Negative dismisses the back dialog and lets the sync carry on with the next contact.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(hasPhoto(ids[1]));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(Starting_Activity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // CLEAR_TOP closes this screen above the main one; no further step runs
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // 5000 ms would cover several 1600 ms steps, so a photo on the last contact would mean the
        // sync went on after being stopped.
        assertFalse(hasPhoto(ids[3]));
    }

    private ActivityController<SyncContactPhotos> startSync(String[] names, String[] urls) {
        Intent intent = new Intent(context, SyncContactPhotos.class);
        intent.putStringArrayListExtra("friend_names", new ArrayList<>(Arrays.asList(names)));
        intent.putStringArrayListExtra("photo_urls", new ArrayList<>(Arrays.asList(urls)));
        return Robolectric.buildActivity(SyncContactPhotos.class, intent).setup();
    }

    private ListOfFacebookFriend openFriends(long contactId) {
        // contact_id travels as a string extra, not a long.
        Intent intent = new Intent(context, ListOfFacebookFriend.class).putExtra("contact_id", "" + contactId);
        return Robolectric.buildActivity(ListOfFacebookFriend.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickDialog(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails here if the dialog is already dismissed, instead of clicking a stale one.
        assertTrue(dialog.isShowing());
        dialog.getButton(which).performClick();
        // A button click reaches its listener through the main looper.
        idle();
    }

    private void writeFriends(String... lines) throws Exception {
        // One friend per line as name, tab, picture URI, written to social_friends.txt in the
        // app's files dir, which the friend screens read.
        try (FileWriter out = new FileWriter(new File(context.getFilesDir(), "social_friends.txt"))) {
            for (String line : lines) {
                out.write(line + "\n");
            }
        }
    }

    /** Whether the contact has a photo, read the way the detail screen reads it. */
    private boolean hasPhoto(long contactId) throws Exception {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri)) {
            // A missing photo gives a null stream and an empty one gives -1 on the first read;
            // both count as no photo.
            return in != null && in.read() >= 0;
        }
    }
}
