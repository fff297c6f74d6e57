/*
 * Starts the photo download for the contact at syncIndex, passing syncIndex + 1 as its one-based
 * position, then advances the index. It reposts itself 1600 ms later while continueSync holds and
 * contacts remain, so downloads are spaced out.
 */
package com.sydetor.fullscreen.dialer.pro;

class SyncNextPhotoRunnable implements Runnable {

    final SyncContactPhotos activity;

    SyncNextPhotoRunnable(SyncContactPhotos activity) {
        this.activity = activity;
    }

    public void run() {
        new ContactPhotoLoadTask(activity, activity.contactPhotoView, activity.contactNames.get(activity.syncIndex), SyncContactPhotos.getContactKey(activity.contactNames.get(activity.syncIndex), activity), activity.syncIndex + 1).execute(activity.photoUrls.get(activity.syncIndex));
                activity.syncIndex = 1 + activity.syncIndex;
                if (activity.continueSync && activity.syncIndex < activity.contactNames.size()) {
                    activity.handler.postDelayed(this, 1600L);
                }
    }
    
}
