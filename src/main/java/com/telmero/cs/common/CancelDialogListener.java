/*
 * Dialog button handler that only cancels the dialog it belongs to; the stored activity plays no
 * part in the click.
 */
package com.telmero.cs.common;

import android.app.Activity;
import android.content.DialogInterface;

public final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final Activity activity;

  public CancelDialogListener(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int v)
  {
    dialog.cancel();
  }
}
