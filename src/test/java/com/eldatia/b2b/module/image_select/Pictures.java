package com.eldatia.b2b.module.image_select;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * For tests of screens that ask MultiImageSelectorActivity for a photo: a small image file in the
 * app's cache, and the picker's answer (RESULT_OK with select_result) to the request the screen
 * has just started.
 */
public final class Pictures {

    /**
     * Static helpers only; never instantiated.
     */
    private Pictures() {
    }

    /** A 60x40 PNG in the cache folder. */
    public static String image(String name) throws IOException {
        // The file goes in the test application's cache folder, and a second call with the same
        // name overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; only the 60x40 size matters.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Answers the picker the activity started last with this one picture. */
    public static void pick(Activity activity, String path) {
        // This takes the request off the queue. It throws if the activity started nothing for a
        // result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), request.intent.getComponent().getClassName());
        // Taking this start off as well means a test's later getNextStartedActivity sees only the
        // starts that come after the pick.
        shadowOf(activity).getNextStartedActivity(); // the same start, also kept in the started list
        // putStringArrayListExtra needs an ArrayList, and Collections.singletonList is not one,
        // hence the copy.
        Intent result = new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT,
                new ArrayList<>(Collections.singletonList(path)));
        // The request is matched by its intent, so the result reaches onActivityResult with the
        // request code the screen used.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }
}
