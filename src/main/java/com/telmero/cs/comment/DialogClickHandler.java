/*
 * Dialog click listener tied to a DialogHost; a click on any button leaves all state unchanged.
 */
package com.telmero.cs.comment;

import android.content.DialogInterface;

final class DialogClickHandler implements DialogInterface.OnClickListener {
    DialogClickHandler(DialogHost dialogHost) {
        this.host = dialogHost;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
    }

    final DialogHost host;
}
