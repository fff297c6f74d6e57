/*
 * Reacts to ViewPager page selection; scroll callbacks are ignored. For pages 0 to 4 it clears
 * pendingPageChange, makes sure the activity holds a reference to the matching fragment, calls its
 * onPageShown, and tells the activity whether the dialpad or another page is now active.
 * References are cached on the activity after the first lookup, so later selections skip the
 * FragmentManager search.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final Starting_Activity activity;

    TabPageChangeListener(Starting_Activity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // The header is shown again on every page change.
        activity.pageHeader.setVisibility(View.VISIBLE);
        activity.pendingPageChange = false;
        // Each branch returns after its work, so one fragment is notified per selection.
        if (position == 0) {
            // The tag built here is "android:switcher:" plus the pager id, a colon and the
            // position, which is FragmentPagerAdapter's naming for its pages. findFragmentByTag
            // returns null when no fragment has that tag.
            if (activity.favoritesFragment == null)
                activity.favoritesFragment = (FavoritesFragment) activity.getSupportFragmentManager().findFragmentByTag(
                    new StringBuilder().append("android:switcher:").append(R.id.viewPager).append(":").append(position).toString());
            activity.favoritesFragment.onPageShown();
            activity.onOtherPageSelected();
            return;
        } else {
            if (position == 1) {
                if (activity.recentsFragment == null)
                    activity.recentsFragment = (RecentsFragment) activity.getSupportFragmentManager().findFragmentByTag(
                        new StringBuilder().append("android:switcher:").append(R.id.viewPager).append(":").append(position).toString());
                activity.recentsFragment.onPageShown();
                activity.onOtherPageSelected();
                return;
            }
            if (position == 2) {
                if (activity.contactsFragment == null)
                    activity.contactsFragment = (ContactsFragment) activity.getSupportFragmentManager().findFragmentByTag(
                        new StringBuilder().append("android:switcher:").append(R.id.viewPager).append(":").append(position).toString());
                activity.contactsFragment.onPageShown();
                activity.onOtherPageSelected();
                return;
            }
            if (position == 3) {
                if (activity.dialpadFragment == null)
                    activity.dialpadFragment = (DialpadFragment) activity.getSupportFragmentManager().findFragmentByTag(
                        new StringBuilder().append("android:switcher:").append(R.id.viewPager).append(":").append(position).toString());
                activity.dialpadFragment.onPageShown();
                // The dialpad page alone calls onDialpadPageSelected; every other handled page
                // calls onOtherPageSelected.
                activity.onDialpadPageSelected();
                return;
            }
            // A position above 4 matches no branch, so only the header and flag change.
            if (position == 4) {
                if (activity.settingsFragment == null)
                    activity.settingsFragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag(
                        new StringBuilder().append("android:switcher:").append(R.id.viewPager).append(":").append(position).toString());
                activity.settingsFragment.onPageShown();
                activity.onOtherPageSelected();
                return;
            }

        }

    }
    
}
