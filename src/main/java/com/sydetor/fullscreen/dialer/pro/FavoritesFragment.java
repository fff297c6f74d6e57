/*
 * Favourites page of the main pager. onCreateView loads theme resources and colours before
 * creating FavoritesAdapter, because the adapter reads them. It then binds the starred-contacts
 * cursor and wires three entry points: a row tap goes to callDefaultNumber, the detail icon to
 * openDetail, and the add icon to pick mode. refresh swaps in a fresh cursor on resume and when
 * the pager shows this page, and onDestroy releases the last cursor.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Page 0, the favourites page: the starred contacts. A tap calls the contact's default number, the
 * row's detail icon opens the contact, and the add icon lets the user pick a contact on the
 * contacts page.
 */
public class FavoritesFragment extends Fragment {

    ListView favoritesList;
    TextView emptyText;
    ImageView addButton;
    /**
     * Created in onCreateView. It stays null until then, which refresh checks for.
     */
    FavoritesAdapter adapter;
    /**
     * themeLoader, resources and the two colours are read by FavoritesAdapter for every row, so
     * they must be set before the adapter exists.
     */
    ThemeLoader themeLoader;
    Resources resources;
    int nameTextColor;
    int dividerColor;

    public FavoritesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorites_page, container, false);
        themeLoader = new ThemeLoader(getActivity());
        resources = themeLoader.getPackageResources();
        nameTextColor = themeLoader.getColor("contact_name_txt", resources);
        dividerColor = themeLoader.getColor("divider_color", resources);
        favoritesList = (ListView) view.findViewById(R.id.favorites_list);
        emptyText = (TextView) view.findViewById(R.id.favorites_empty);
        addButton = (ImageView) view.findViewById(R.id.favorites_add);
        addButton.setImageDrawable(themeLoader.getDrawable("add", resources));
        addButton.setOnClickListener(new FavoriteAddClickListener(this));
        // The empty view is shown whenever the cursor has no starred contacts.
        favoritesList.setEmptyView(emptyText);
        adapter = new FavoritesAdapter(this, getActivity(), queryFavorites());
        favoritesList.setAdapter(adapter);
        favoritesList.setOnItemClickListener(new FavoriteCallListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail screen and the contacts page star and unstar contacts while this page waits.
        refresh();
    }

    /**
     * The projection order is relied on by index: 0 _ID, 1 LOOKUP_KEY, 2 DISPLAY_NAME.
     * FavoritesAdapter and FavoriteCallListener read these positions, so reordering it breaks
     * both. Only contacts with STARRED equal to 1 are returned, sorted by name.
     */
    Cursor queryFavorites() {
        return getActivity().getContentResolver().query(Contacts.CONTENT_URI,
                new String[]{Contacts._ID, Contacts.LOOKUP_KEY, Contacts.DISPLAY_NAME},
                Contacts.STARRED + "=?", new String[]{"1"}, Contacts.DISPLAY_NAME);
    }

    /**
     * Skips the query before onCreateView has run and while the fragment is detached. changeCursor
     * closes the cursor it replaces.
     */
    void refresh() {
        if (adapter != null && getActivity() != null)
            adapter.changeCursor(queryFavorites());
    }

    /**
     * Calls the number stored for this contact in "set_default_fav"; with no stored number, the
     * only number, or the one the user picks (which is then stored).
     */
    void callDefaultNumber(String contactId, String name) {
        // Numbers are de-duplicated after stripping separators. A contact stored as 12-34 and 1234
        // therefore has one entry and is dialled straight away.
        ArrayList<String> numbers = new ArrayList<String>();
        Cursor phones = getActivity().getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER},
                Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
        while (phones != null && phones.moveToNext()) {
            // Stripped the same way as on the detail screen, so its rows and this list agree.
            String number = PhoneNumberUtils.stripSeparators(phones.getString(0));
            if (!numbers.contains(number))
                numbers.add(number);
        }
        // The query may return null. That case is treated like a contact with no numbers and ends
        // in the toast below.
        if (phones != null)
            phones.close();
        if (numbers.isEmpty()) {
            Toast.makeText(getActivity(), name + " has no number", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences defaults = getActivity().getSharedPreferences("set_default_fav", Context.MODE_PRIVATE);
        // A stored default is used only if it is still one of the contact's current numbers. A
        // number since edited or deleted falls through to the picker. The "empty" default never
        // matches.
        String stored = defaults.getString("default_number" + contactId, "empty");
        // A single number is dialled even if a different default is stored.
        if (numbers.size() == 1) {
            dial(numbers.get(0));
        } else if (numbers.contains(stored)) {
            dial(stored);
        } else {
            // The same array goes to the dialog and to the listener, so the index it reports maps
            // back to the number shown.
            CharSequence[] items = numbers.toArray(new CharSequence[numbers.size()]);
            new AlertDialog.Builder(getActivity()).setTitle("Select Number")
                    .setItems(items, new DefaultNumberChoiceListener(this, contactId, items)).show();
        }
    }

    void dial(String number) {
        // The intent is built once and handed both to dial and to the SimSelectListener, so
        // whichever path places the call uses the same intent.
        Intent callIntent = SimSlotHelper.callIntent(number);
        new SimSlotHelper().dial(getActivity(), number, callIntent, new SimSelectListener(getActivity(), callIntent));
    }

    void openDetail(Uri contactUri) {
        Intent detailIntent = new Intent(getActivity(), ContactDetailActivity.class);
        detailIntent.setData(contactUri);
        // "backlabel" gives the detail screen the text of its back control.
        detailIntent.putExtra("backlabel", "Favorites");
        startActivity(detailIntent);
        getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }

    /**
     * The favourites tab gets "favorites_s" and the other tabs their plain drawables, and the tab
     * indicator and highlight are hidden.
     */
    void onPageShown() {
        // A contact picked on the contacts page brings the pager back here.
        refresh();
        // Ignored when the host is not a Starting_Activity or the page is detached.
        try {
            // Any failure in this block, such as the cast failing or getActivity returning null,
            // skips the tab updates silently.
            Starting_Activity activity = (Starting_Activity) getActivity();
            activity.tabIndicator.setAnimation(null);
            activity.tabIndicator.setVisibility(View.GONE);
            activity.tabHighlight.setVisibility(View.GONE);
            activity.favoritesTab.setBackground(themeLoader.getDrawable("favorites_s", resources));
            activity.recentsTab.setBackground(themeLoader.getDrawable("recentcalls", resources));
            activity.contactsTab.setBackground(themeLoader.getDrawable("contacts", resources));
            activity.keypadTab.setBackground(themeLoader.getDrawable("keypad", resources));
            activity.voicemailTab.setBackground(themeLoader.getDrawable("voicemailsettings", resources));
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null closes the current cursor and leaves the adapter empty.
        if (adapter != null)
            adapter.changeCursor(null);
    }
}
