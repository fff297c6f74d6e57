/*
 * Serves two roles chosen by the launching intent: without "group_id" it lists contact groups by
 * title and turns a tapped one into a launcher shortcut; with "group_id" it hides the list and
 * hosts a ContactGroupListFragment for that group. The shortcut's intent targets this same class
 * with the group id and title, so opening the shortcut lands in the second role. cursor is opened
 * only in the first role, which is why onDestroy checks it for null.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Lists the groups; the one tapped gets a home screen shortcut. The shortcut opens this screen
 * again with "group_id", and then it shows that group's members.
 */
public class Icon_Create_Group extends FragmentActivity implements AdapterView.OnItemClickListener {
    Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newcontact_pick_screen);
        TextView title = (TextView) findViewById(R.id.newcontact_pick_title);
        ListView list = (ListView) findViewById(R.id.newcontact_pick_list);

        // hasExtra, not a default value, decides the role, so a group id of 0 still opens the
        // members view.
        if (getIntent().hasExtra("group_id")) {
            // The fallback 0 is never used, since the extra is known to exist here.
            int groupId = getIntent().getIntExtra("group_id", 0);
            title.setText(getIntent().getStringExtra("group_title"));
            list.setVisibility(View.GONE);
            findViewById(R.id.newcontact_group_host).setVisibility(View.VISIBLE);
            // On recreation the fragment manager restores the fragment itself; adding it again
            // would stack a second copy.
            if (savedInstanceState == null) {
                ContactGroupListFragment fragment = new ContactGroupListFragment();
                Bundle args = new Bundle();
                args.putInt("group_id", groupId);
                fragment.setArguments(args);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.newcontact_group_host, fragment).commit();
            }
            // cursor stays null and no item listener is set in this role, so onItemClick never
            // runs.
            return;
        }

        ThemeLoader themeManager = new ThemeLoader(this);
        title.setText(themeManager.getString("group_shortcut_text", themeManager.getPackageResources()));
        // Projection order 0 _ID, 1 TITLE matches the getInt(0) and getString(1) reads in
        // onItemClick.
        cursor = getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
                new String[]{ContactsContract.Groups._ID, ContactsContract.Groups.TITLE}, null, null,
                ContactsContract.Groups.TITLE);
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
                new String[]{ContactsContract.Groups.TITLE}, new int[]{android.R.id.text1}, 0));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        cursor.moveToPosition(position);
        String name = cursor.getString(1);

        Intent shortcutIntent = new Intent(getApplicationContext(), Icon_Create_Group.class);
        // ACTION_MAIN on this class makes the shortcut start the members view rather than the
        // group list.
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        // ContactGroupListFragment reads the id with getInt.
        shortcutIntent.putExtra("group_id", cursor.getInt(0));
        shortcutIntent.putExtra("group_title", name);

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // Groups get no photo lookup, so the packaged icon is always used.
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.contact_detail_shortcut));
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(addIntent);
        Toast.makeText(this, "\"" + name + "\"" + " Shortcut is added to home screen.", Toast.LENGTH_SHORT).show();
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null in the members role, where no query is made.
        if (cursor != null) {
            cursor.close();
        }
    }
}
