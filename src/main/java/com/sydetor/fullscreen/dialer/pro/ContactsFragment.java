/*
 * Builds the contacts page view, colours the search box from the theme, and makes sure exactly one
 * ContactGroupListFragment sits in the child container. Typing in the box goes through
 * ContactSearchWatcher to that list's filter. onPageShown repaints Starting_Activity's shared tab
 * bar for this page.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Page 2, the contacts page: the "My Contacts" list (ContactGroupListFragment with no arguments)
 * under a search box. While ContactPickMode is on, a tapped contact becomes a favourite instead of
 * being opened.
 */
public class ContactsFragment extends Fragment {

    /** Set when a contact's detail screen was opened from this page. */
    static boolean fromContacts;

    EditText searchBox;
    ContactGroupListFragment listFragment;
    ThemeLoader themeLoader;
    Resources resources;

    /**
     * A public no-argument constructor lets the system re-create the fragment.
     */
    public ContactsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contacts_page, container, false);
        // onPageShown depends on these two fields, so it has an effect only after the view has
        // been created; earlier calls end in its catch block.
        themeLoader = new ThemeLoader(getActivity());
        resources = themeLoader.getPackageResources();
        searchBox = (EditText) view.findViewById(R.id.contacts_search);
        searchBox.setTextColor(themeLoader.getColor("search_text_color", resources));
        view.findViewById(R.id.contacts_search_divider).setBackgroundColor(themeLoader.getColor("divider_color", resources));
        // After a re-creation the child FragmentManager already holds the list.
        listFragment = (ContactGroupListFragment) getChildFragmentManager().findFragmentById(R.id.contacts_list);
        if (listFragment == null) {
            listFragment = new ContactGroupListFragment();
            // commit is asynchronous, so the list is attached a little later; the watcher only
            // reaches it once the user types.
            getChildFragmentManager().beginTransaction().add(R.id.contacts_list, listFragment).commit();
        }
        // A re-created view gets a fresh watcher on a fresh EditText, so watchers do not pile up.
        searchBox.addTextChangedListener(new ContactSearchWatcher(this));
        return view;
    }

    /**
     * The contacts tab gets "contacts_s" and the other tabs their plain drawables, and the tab
     * indicator and highlight are hidden.
     */
    void onPageShown() {
        // Ignored when the host is not a Starting_Activity or the page is detached.
        try {
            Starting_Activity activity = (Starting_Activity) getActivity();
            // Drops any animation attached to the indicator before hiding it.
            activity.tabIndicator.setAnimation(null);
            activity.tabIndicator.setVisibility(View.GONE);
            activity.tabHighlight.setVisibility(View.GONE);
            // Every tab's background is reset, not just the previous tab's, so the result does not
            // depend on which page was shown before.
            activity.contactsTab.setBackground(themeLoader.getDrawable("contacts_s", resources));
            activity.favoritesTab.setBackground(themeLoader.getDrawable("favorites", resources));
            activity.recentsTab.setBackground(themeLoader.getDrawable("recentcalls", resources));
            activity.keypadTab.setBackground(themeLoader.getDrawable("keypad", resources));
            activity.voicemailTab.setBackground(themeLoader.getDrawable("voicemailsettings", resources));
        } catch (Exception ignore) {
        }
    }
}
