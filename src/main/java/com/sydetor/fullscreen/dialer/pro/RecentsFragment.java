/*
 * Shows the device call log in a ListView through CallLogAdapter. The adapter is created without a
 * cursor in onCreateView. Each onResume queries the call log with the adapter's own selection and
 * sort order, swaps the new cursor in and closes the old one. onPageShown restyles the host
 * activity's tab bar with theme drawables looked up through ThemeLoader.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Page 1 of the main pager: the call log, newest first.
 */
public class RecentsFragment extends Fragment {
    ListView callLogList;
    CallLogAdapter adapter;
    /**
     * Resolves drawables by name from the resources returned by getPackageResources; kept for
     * onPageShown.
     */
    ThemeLoader themeHelper;
    Resources resources;

    public RecentsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recents_page, container, false);
        themeHelper = new ThemeLoader(getActivity());
        resources = themeHelper.getPackageResources();
        callLogList = (ListView) view.findViewById(R.id.recents_list);
        // The ListView shows this view whenever the adapter has no rows: before the first query,
        // after a SecurityException, or when the log is empty.
        callLogList.setEmptyView(view.findViewById(android.R.id.empty));
        // Starts with no cursor; onResume supplies the first one.
        adapter = new CallLogAdapter(getActivity(), null);
        callLogList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queried on every return, so calls made meanwhile show up; same query as DeleteCallLogTask.
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, adapter.selection, null, adapter.sortOrder);
        }
        catch (SecurityException e) {
            // READ_CALL_LOG not granted yet: the list stays empty until the next resume.
        }
        // A null cursor from a failed query is swapped in too, which empties the list. swapCursor
        // returns the old cursor without closing it, so it is closed here to release it.
        Cursor old = adapter.swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    /**
     * The recents tab gets "recentcalls_s" and the other tabs their plain drawables, and the tab
     * indicator and highlight are hidden.
     */
    void onPageShown() {
        // Every exception is ignored, for example when the host is not a Starting_Activity or the
        // fragment is detached.
        try {
            Starting_Activity act = (Starting_Activity) getActivity();
            act.tabIndicator.setAnimation(null);
            act.tabIndicator.setVisibility(View.GONE);
            act.tabHighlight.setVisibility(View.GONE);
            act.recentsTab.setBackground(themeHelper.getDrawable("recentcalls_s", resources));
            act.favoritesTab.setBackground(themeHelper.getDrawable("favorites", resources));
            act.contactsTab.setBackground(themeHelper.getDrawable("contacts", resources));
            act.keypadTab.setBackground(themeHelper.getDrawable("keypad", resources));
            act.voicemailTab.setBackground(themeHelper.getDrawable("voicemailsettings", resources));
        }
        catch (Exception ignore) {
        }
    }
}
