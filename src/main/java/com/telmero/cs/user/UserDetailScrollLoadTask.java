package com.telmero.cs.user;

/**
 * First load: asks the handler to build the pages of the parent list (what 0).
 */
final class UserDetailScrollLoadTask implements Runnable {
    final UserDetailScrollActivity activity;

    UserDetailScrollLoadTask(UserDetailScrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
