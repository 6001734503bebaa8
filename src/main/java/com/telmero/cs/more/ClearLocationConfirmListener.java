/*
 * Positive button of the clear-location dialog that MoreActivity builds. A click sends an empty
 * JSON object to the "location_clear" action with a progress indicator, and the reply goes to a
 * ClearLocationCallback.
 */
package com.telmero.cs.more;

import android.content.DialogInterface;

import com.telmero.cs.util.NetProvider;

final class ClearLocationConfirmListener implements DialogInterface.OnClickListener
{
    final MoreActivity activity;
    
    ClearLocationConfirmListener(MoreActivity moreActivity)
    {
    	activity = moreActivity;
    }
    public final void onClick(DialogInterface dialog, int which) {
        // The callback is given this listener, not the activity directly, and reaches the activity
        // through it for its toasts.
        NetProvider.requestAsyncWithProgress("location_clear", "{}", this.activity, new ClearLocationCallback(this),null,false);
    }
}
