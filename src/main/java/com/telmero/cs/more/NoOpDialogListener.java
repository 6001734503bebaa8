package com.telmero.cs.more;

import android.content.DialogInterface;

/**
 * Does nothing on purpose. AlertDialog already closes itself after a button is pressed.
 */
final class NoOpDialogListener implements DialogInterface.OnClickListener
{
    final MoreActivity activity;

    NoOpDialogListener(MoreActivity moreActivity)
    {
    	activity = moreActivity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
