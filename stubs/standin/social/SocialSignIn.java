/* Stand-in for the social network's sign-in SDK behind photo sync (see the class comment and README). */
package standin.social;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the social network's sign-in SDK and its friends request (name and picture URL of
 * each friend). No such SDK is served here: signing in always succeeds, and the friends are read
 * from the app's files dir, file social_friends.txt, one "name&lt;TAB&gt;picture URL" a line.
 */
public final class SocialSignIn {

    public static final String FRIENDS_FILE = "social_friends.txt";

    /** One friend of the signed-in user. */
    public static final class Friend {
        public final String name;
        public final String pictureUrl;

        Friend(String name, String pictureUrl) {
            this.name = name;
            this.pictureUrl = pictureUrl;
        }
    }

    private SocialSignIn() {
    }

    /** There is no account screen to pass through, so the sign-in succeeds at once. */
    public static boolean signIn(Context context) {
        return true;
    }

    /** The friends in file order; none when the file is missing. Lines without a tab are skipped. */
    public static List<Friend> getFriends(Context context) {
        List<Friend> friends = new ArrayList<Friend>();
        File file = new File(context.getFilesDir(), FRIENDS_FILE);
        if (!file.exists()) {
            return friends;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int tab = line.indexOf('\t');
                if (tab > 0) {
                    friends.add(new Friend(line.substring(0, tab).trim(), line.substring(tab + 1).trim()));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return friends;
    }
}
