package com.telmero.cs.user;

/**
 * Loads the parent list's next page off the main thread; the handler then shows the new pages.
 */
final class UserDetailV4NextTask implements Runnable {
    final UserDetailV4Activity activity;

    UserDetailV4NextTask(UserDetailV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean loaded = activity.loadNextPage();
        activity.handler.sendEmptyMessage(loaded ? 1 : 0);
    }
}
