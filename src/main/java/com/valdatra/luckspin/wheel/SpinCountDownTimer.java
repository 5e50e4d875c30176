/*
 * Drives a SpinningWheelView from a CountDownTimer. speed and wheelView must both be set before
 * start, since the first tick uses them.
 */
package com.valdatra.luckspin.wheel;

import android.os.CountDownTimer;

import com.adefruandta.spinningwheel.SpinningWheelView;

/**
 * Turns the wheel on each tick, by speed degrees slowed in step with the time left, and stops it
 * when the time runs out.
 */
public class SpinCountDownTimer extends CountDownTimer {
    public float speed;
    public SpinningWheelView wheelView;
    private final long duration;

    public SpinCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        duration = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Computed in float. With speed 30, duration 4000 ms and 1000 ms left, this tick turns 30
        // × 1000 / 4000 = 7.5 degrees.
        wheelView.rotate(speed * millisUntilFinished / duration);
    }

    @Override
    public void onFinish() {
        wheelView.stopRotation();
    }
}
