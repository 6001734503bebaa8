/*
 * Runnable whose single step is finishing the LoginPwdActivity it was constructed with, at the
 * time it is run.
 */
package com.telmero.cs.more;

final class LoginPwdFinishTask
        implements Runnable
{
    final LoginPwdActivity activity;

    LoginPwdFinishTask(LoginPwdActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        this.activity.finish();
    }
}
