/*
 * Checks under Robolectric that the permission screen finishes at once with result code 6000 when
 * the permission it is asked about is already held. The grant has to be made on the application
 * shadow before the activity is built, because the screen reads permission state while it is being
 * set up.
 */
package com.eldatia.b2b.module.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The invisible permission screen answers 6000 and closes when the permission is held.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void heldPermissionAnswersSuccess() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, PermissionActivity.class);
        intent.putExtra("key_permission", new String[]{Manifest.permission.CAMERA});
        // setup() runs create, start and resume, so the screen has already finished by the time
        // get() returns.
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(6000, shadowOf(screen).getResultCode());
    }
}
