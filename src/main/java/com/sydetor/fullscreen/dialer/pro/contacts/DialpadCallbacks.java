/*
 * Implemented on the dial pad side; ContactLoader calls onDialpadReady after every contact reload.
 */
package com.sydetor.fullscreen.dialer.pro.contacts;

/**
 * Told by the ContactLoader when the dial pad's contact rows are ready.
 */
public interface DialpadCallbacks {
    void onDialpadReady();

    void onDialpadHidden();
}
