/*
 * Positive button of the save dialog, which calls UserEditActivity.saveProfile with the activity
 * held by its UserEditSaveListener owner.
 */
package com.telmero.cs.user;

import android.content.DialogInterface;

final class UserEditDialogOkListener implements android.content.DialogInterface.OnClickListener
{

    final UserEditSaveListener owner;

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        UserEditActivity.saveProfile(owner.activity);
    }

    UserEditDialogOkListener(UserEditSaveListener listener)
    {
        owner = listener;
    }
}
