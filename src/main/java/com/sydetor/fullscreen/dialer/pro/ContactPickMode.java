/*
 * Static holder of flags shared across the pages for the life of the process; the private
 * constructor prevents instances.
 */
package com.sydetor.fullscreen.dialer.pro;

/**
 * Page and pick-mode flags. While enabled is set, the next contact tapped on the contacts page is
 * added to the favourites instead of being opened.
 */
final class ContactPickMode {

    static boolean enabled;
    static boolean settingsVisible;
    static boolean primaryFlag;
    static boolean secondaryFlag;

    private ContactPickMode() {
    }
}
