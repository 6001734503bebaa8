package com.telmero.cs.start;

import android.content.DialogInterface;
import android.content.Intent;

final class RegisterDialogListener implements DialogInterface.OnClickListener {
    final AuthCodeCallback parent;

    RegisterDialogListener(AuthCodeCallback authCodeCallback) {
        this.parent = authCodeCallback;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parent.parent.activity, RegisterActivity.class);
        intent.putExtra("name", parent.parent.activity.username);
        intent.putExtra("mobile", parent.parent.activity.phone);
        parent.parent.activity.startActivity(intent);
    }
}
