/*
 * Plays three short notification sounds through a SoundPool, at a volume taken from the music
 * stream when the object is built. The constructor loads the sounds and maps the keys 0, 1 and 2
 * to SoundPool sample ids, and each play method looks up its key. getInstance keeps one shared
 * instance.
 */
package com.eldatia.b2b.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.eldatia.common.R;

public class MediaUtils {
    private AudioManager am = null;
    private SoundPool soundPool;
    private SparseIntArray map;
    private Context mContext;
    private static MediaUtils instance;

    float audioMaxVolumn;// 最大音量
    float audioCurrentVolumn;// 当前音量
    float volumnRatio;

    public MediaUtils(Context context) {
        // At most two sounds play at the same time, on the music stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        map = new SparseIntArray();
        mContext = context;
        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        /**
         * 以下代码用来计算播放音量
         * */
        audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 系统最大音量
        audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前值
        // Float division gives the ratio: a maximum of 15 and a current level of 9 give 0.6. It is
        // computed only once, so later changes to the system volume are not picked up, and a
        // current level of 0 makes every sound silent.
        volumnRatio = audioCurrentVolumn / audioMaxVolumn;// 计算相对音量，范围0.0->1.0

        // Key 0 is ding, key 1 is cash and key 2 is income. The play methods depend on these keys.
        map.put(0, soundPool.load(context, R.raw.ding, 1));
        map.put(1, soundPool.load(mContext, R.raw.cash, 1));
        map.put(2, soundPool.load(mContext, R.raw.income, 1));
    }

    public static MediaUtils getInstance(Context context) {
        synchronized (MediaUtils.class) {
            if (instance == null) {
                // Only the first caller's context is used, and contexts passed later are ignored.
                instance = new MediaUtils(context);
            }
        }
        return instance;
    }


    public void setPlaySound() {

    }

    /**
     * 播放提示音
     */
    public void playVoice() {
        // Both channel volumes use the ratio, with priority 1, loop 0 (play once) and rate 1
        // (normal speed).
        soundPool.play(map.get(0), volumnRatio, volumnRatio, 1, 0, 1);
    }

    /**
     * 播放收入通知
     */
    public void playIncome() {
        soundPool.play(map.get(2), volumnRatio, volumnRatio, 1, 0, 1);
    }

    /**
     * 播放打款通知
     */
    public void playCash() {
        soundPool.play(map.get(1), volumnRatio, volumnRatio, 1, 0, 1);
    }
}
