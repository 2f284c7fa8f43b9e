/*
 * Builds a label made of a description followed by a value, each in its own color, using
 * ColorStringBuilder.
 */
package com.eldatia.b2b.utils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class ColorUtils {


    public static SpannableStringBuilder appendDescValues(String desc,
                                                          int descColor,
                                                          String values,
                                                          int valueColor) {

        if (TextUtils.isEmpty(values)) {
            // With no value, the description is returned without any color span.
            return new SpannableStringBuilder(desc);
        }
        ColorStringBuilder contentBuilder = new ColorStringBuilder();
        contentBuilder.append(desc, descColor);
        contentBuilder.append(values, valueColor);

        return contentBuilder.toSpannable();
    }
}
