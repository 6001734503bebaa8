/*
 * Negative button of the save dialog built around a UserEditSaveListener. It takes no action, so
 * nothing is saved.
 */
package com.telmero.cs.user;

import android.content.DialogInterface;

final class UserEditDialogCancelListener implements android.content.DialogInterface.OnClickListener
{

    final UserEditSaveListener owner;

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }

    UserEditDialogCancelListener(UserEditSaveListener listener)
    {
        owner = listener;
    }
}
