/*
 * Interpolator whose getInterpolation returns its input unchanged, so an animation using it
 * progresses linearly. Each call also stores the current wall-clock time in lastTime.
 */
package com.telmero.cs.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class UserInterpolator implements Interpolator {

    private long lastTime;
    
    /**
     * Both arguments are ignored; this constructor behaves like the no-argument one.
     */
    public UserInterpolator(Context context, AttributeSet attrs) {
    }

    public UserInterpolator() {
    }
    
    @Override
    public float getInterpolation(float input) {
        long nowTime = System.currentTimeMillis();

        if (lastTime == 0) {
            lastTime = nowTime;
        }

        lastTime = nowTime;

        return input;
    }
}
