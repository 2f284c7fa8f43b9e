/*
 * Builds styled text one segment at a time: the Builder keeps one pending text with its pending
 * colour and size, and applyLast appends that text to the shared SpannableStringBuilder, spans
 * only its range, then clears the pending state. append and create both commit the pending segment
 * first, so styles attach to the text pending when they are set. For example
 * getBuilder("a").setForegroundColor(red).append("bc").setProportion(1.5f).create() gives "abc"
 * with red over 0..1 and 1.5x size over 1..3.
 */
package com.eldatia.b2b.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * 分段设置样式的文本：每次 append 开始新的一段，之后设置的样式只作用于这一段
 */
public class SpannableStringUtils {

    private SpannableStringUtils() {
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private CharSequence mText;
        private int mForegroundColor;
        private boolean mHasForegroundColor;
        /**
         * -1 marks "no size set", so a requested proportion of exactly -1 adds no span.
         */
        private float mProportion = -1;

        private Builder(CharSequence text) {
            mText = text;
        }

        /**
         * 当前段的文字颜色
         */
        public Builder setForegroundColor(int color) {
            mForegroundColor = color;
            mHasForegroundColor = true;
            return this;
        }

        /**
         * 当前段的字体相对大小，例如 1.5f 为正常的 1.5 倍
         */
        public Builder setProportion(float proportion) {
            mProportion = proportion;
            return this;
        }

        /**
         * 追加新的一段
         */
        public Builder append(CharSequence text) {
            applyLast();
            mText = text;
            return this;
        }

        public SpannableStringBuilder create() {
            applyLast();
            return mBuilder;
        }

        private void applyLast() {
            // With nothing pending (after create or append(null)) this returns without resetting,
            // so styles set meanwhile carry over to the next appended text.
            if (mText == null) {
                return;
            }
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            if (mHasForegroundColor) {
                mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mProportion != -1) {
                mBuilder.setSpan(new RelativeSizeSpan(mProportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mText = null;
            mHasForegroundColor = false;
            mProportion = -1;
        }
    }
}
