/*
 * Checks under Robolectric that the started application is a MallApplication and that
 * ApplicationHelper hands out that same instance and its application context.
 */
package com.eldatia.b2b;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eldatia.b2b.app_manager.ApplicationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The manifest starts MallApplication, which hands itself to ApplicationHelper on start. */
@RunWith(RobolectricTestRunner.class)
public class MallApplicationTest {

    @Test
    public void applicationStartsThroughManifestAndHelperHandsOutItsContext() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric starts the subclass TestMallApplication, so this uses instanceof rather than
        // an exact class check.
        assertTrue(app instanceof MallApplication);
        assertSame(app, ApplicationHelper.getInstance().getApplication());
        assertSame(app.getApplicationContext(), ApplicationHelper.getInstance().getContext());
        // initApplication has run: the download cache folder exists.
        assertTrue(new File(ApplicationHelper.getInstance().getApkDir()).isDirectory());
    }
}
