/*
 * Runnable whose only work, whenever it is run, is to finish the LoginPwdActivity given to its
 * constructor.
 */
package com.telmero.cs.more;

final class LoginPwdCancelFinishTask
        implements Runnable
{
    final LoginPwdActivity activity;

    LoginPwdCancelFinishTask(LoginPwdActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        this.activity.finish();
    }
}
