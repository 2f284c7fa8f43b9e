/*
 * Resolves resources by name within a given package through Resources.getIdentifier, and returns
 * null instead of throwing when nothing is found.
 */
package com.eldatia.b2b.theme;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourceUtils {

    private static final String DEFTYPE_DRAWABLE = "drawable";
    private static final String DEFTYPE_COLOR = "color";

    /**
     * Tries the name as a drawable first, then as a color. getIdentifier returns 0 for an unknown
     * name and getDrawable(0) throws NotFoundException, which triggers the fallback; null results
     * when both lookups fail.
     */
    public static Drawable getDrawableByName(Resources resource, String imageName, String packName) {
        Drawable drawable;
        try {
            int i = resource.getIdentifier(imageName, DEFTYPE_DRAWABLE, packName);
            drawable = resource.getDrawable(i);
        } catch (Resources.NotFoundException e) {
            try {
                int i = resource.getIdentifier(imageName, DEFTYPE_COLOR, packName);
                drawable = resource.getDrawable(i);
            } catch (Resources.NotFoundException e2) {
                drawable = null;
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * Returns null when the name does not resolve to a color in packName.
     */
    public static ColorStateList getColorStateList(Resources resource, String colorName, String packName) {
        try {
            int i = resource.getIdentifier(colorName, DEFTYPE_COLOR, packName);
            ColorStateList colorStateList = resource.getColorStateList(i);
            return colorStateList;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
