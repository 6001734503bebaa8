/*
 * Negative button of the logout dialog: a click only cancels the dialog, and the stored activity
 * is not used by it.
 */
package com.telmero.cs.more;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener
{
    final MoreActivity activity;

    DialogCancelListener(MoreActivity moreActivity)
    {
        activity = moreActivity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
