package com.telmero.cs.user;

/**
 * Loads the parent list's next page off the main thread; the handler then rebuilds the pages (what 1), or only
 * closes the progress dialog when nothing more came (what 2).
 */
final class UserDetailScrollLoadMoreTask implements Runnable {
    final UserDetailScrollActivity activity;

    UserDetailScrollLoadMoreTask(UserDetailScrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean loaded = activity.loadNextPage();
        activity.handler.sendEmptyMessage(loaded ? 1 : 2);
    }
}
