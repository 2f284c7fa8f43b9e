package com.eldatia.b2b.utils;

/**
 * 倒计时：start 后每隔 countDownInterval 毫秒回调 onTick，到时回调 onFinish，cancel 取消
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        // Adds nothing and behaves exactly as android.os.CountDownTimer.
        super(millisInFuture, countDownInterval);
    }
}
