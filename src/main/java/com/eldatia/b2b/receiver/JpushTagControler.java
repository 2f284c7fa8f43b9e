/*
 * Holds a push alias and a set of tags for this app, and applies every change by calling
 * registerTags with the caller's Context. The alias gets a _47 suffix. Builds with DEBUG_TEST set
 * add _TEST and the current yyyyMMdd date to each tag, so in such a build removal only matches a
 * tag added on the same day. The tag set is static and is shared by every instance.
 */
package com.eldatia.b2b.receiver;

import android.content.Context;
import android.os.Handler;

import com.eldatia.common.BuildConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class JpushTagControler {
    private static JpushTagControler mControler;

    /**
     * Created lazily on first call. The Handler field binds to the Looper of the calling thread,
     * so that first call must come from a thread that has a Looper.
     */
    public static JpushTagControler getInstance() {
        if (mControler == null) {
            mControler = new JpushTagControler();
        }
        return mControler;
    }

    private String alias = "";
    private static final int sClearTag = 0x01;
    private static final int sSetTag = 0x02;
    private static final int sDeleteAlias = 0x03;
    private static final int sSetAlias = 0x04;
    private static Set<String> tagSet = new HashSet<>();
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
    private Handler delaySendHandler = new Handler();

    public String getAlias() {
        return alias;
    }

    public void setAliasAndTag(Context context, String alias, String versionTag) {
        if (BuildConfig.DEBUG_TEST) {
            this.alias = alias + "_47_TEST";
            // Adds a dated marker tag next to the dated version tag.
            tagSet.add("_TEST_" + format.format(new Date()));
            tagSet.add(versionTag + "_TEST_" + format.format(new Date()));
        } else {
            this.alias = alias + "_47";
            tagSet.add(versionTag);
        }
        registerTags(context);
    }

    public void setVersionTag(Context context, String versionTag) {
        if (BuildConfig.DEBUG_TEST) {
            tagSet.add(versionTag + "_TEST_" + format.format(new Date()));
        } else {
            tagSet.add(versionTag);
        }
        registerTags(context);
    }

    public void removeTag(Context context, String versionTag) {
        if (BuildConfig.DEBUG_TEST) {
            tagSet.remove(versionTag + "_TEST_" + format.format(new Date()));
        } else {
            tagSet.remove(versionTag);
        }
        registerTags(context);
    }

    public void removeTagAndAlias(Context context, String versionTag) {
        // Clears the alias before registering, unlike removeTag, which keeps it.
        alias = "";
        if (BuildConfig.DEBUG_TEST) {
            tagSet.remove(versionTag + "_TEST_" + format.format(new Date()));
        } else {
            tagSet.remove(versionTag);
        }
        registerTags(context);
    }

    private void registerTags(final Context context) {
    }

    public void clear(final Context context) {
    }
}
