/*
 * Counts down 120 seconds in 1-second ticks, showing the whole seconds left on the SMS button,
 * then labels it "重发" and makes it clickable.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.os.CountDownTimer;

class SmsCountDownTimer extends CountDownTimer {

    private DefaultFragment fragment;

    SmsCountDownTimer(DefaultFragment defaultFragment) {
        // total(ms), interval(ms)
        super(120000L, 1000L);
        fragment = defaultFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 119600 ms shows 119, and a tick under 1000 ms gives 0,
        // which takes the resend branch early.
        long millis = millisUntilFinished / 1000;
        if (millis <= 0) {
            if (fragment.sendSmsButton != null) {
                fragment.sendSmsButton.setText("重发");
                fragment.sendSmsButton.setClickable(true);
            }
        } else {
            fragment.sendSmsButton.setText(new StringBuilder(String.valueOf
                    (millis)).toString());
        }
    }

    @Override
    public void onFinish() {
        if (fragment.sendSmsButton != null) {
            fragment.sendSmsButton.setText("重发");
            fragment.sendSmsButton.setClickable(true);
        }
    }
}
