/*
 * Background task started on each BaseActivity resume that connects the shared SocketClient when
 * no user is logged in. It yields true when nothing was needed or connect succeeded, and false if
 * connect threw.
 */
package com.telmero.cs.base;

import android.os.AsyncTask;

import com.telmero.cs.socket.SocketClient;

final class CheckConnectionTask extends AsyncTask {
    CheckConnectionTask(BaseActivity baseActivity) {
        super();
        this.activity = baseActivity;
    }

    private static Boolean connect() {
        try {
            if (SocketClient.getInstance().getCurrentUser() == null) {
                SocketClient.getInstance().connect();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return connect();
    }

    final BaseActivity activity;
}
