/*
 * Runnable that, whenever it is run, only finishes the LoginPwdActivity passed to its constructor.
 */
package com.telmero.cs.more;

final class LoginPwdDelayedFinishTask implements Runnable
{
    final LoginPwdActivity activity;

    LoginPwdDelayedFinishTask(LoginPwdActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        this.activity.finish();
    }
}
