/*
 * Immutable name and number pair; loadContacts uses the number as the name when a contact has
 * none, so neither is null there.
 */
package com.sydetor.fullscreen.dialer.pro.model;

/**
 * One phone number of a contact, as the dial pad's T9 search shows it.
 */
public class ContactEntry {
    final String name;
    final String number;

    public ContactEntry(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
