package com.eldatia.b2b.module.personal_center.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.image_select.Pictures;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The avatar change on the personal info screen: a picture is picked, the crop app writes its square to the file the
 * screen hands it, and the screen uploads that file. The upload token comes from the stand-in; the image store it is
 * for is not here, so the tests stop at the token request.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    private static final String UPLOAD_TOKEN = "/life-app-user/apis/v2/users/mobile/genSignCode";

    @Rule
    public final BackendRule backend = new BackendRule();

    private ActivityController<PersonalInfoActivity> controller;
    private ShadowActivity.IntentForResult crop;
    private File cropped;

    @Before
    public void pickAPicture() throws Exception {
        Session.loginAs(Session.BUYER);
        controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity info = controller.get();
        info.findViewById(R.id.changeIcon).performClick();
        Pictures.pick(info, Pictures.image("avatar.png"));
        crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    @Test
    public void croppedFileIsUploadedWhenTheCropAppReturnsNoData() throws Exception {
        cropTo(cropped);
        shadowOf(controller.get()).receiveResult(crop.intent, Activity.RESULT_OK, null);
        backend.awaitRequest(UPLOAD_TOKEN);
    }

    @Test
    public void croppedFileIsUploadedByTheScreenRecreatedWhileTheCropAppWasOpen() throws Exception {
        cropTo(cropped);
        controller.recreate();
        shadowOf(controller.get()).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, null);
        backend.awaitRequest(UPLOAD_TOKEN);
        assertTrue(cropped.exists());
    }

    /** What the crop app does: writes the square to the output file it was given. */
    private static void cropTo(File output) throws Exception {
        output.getParentFile().mkdirs();
        Files.copy(new File(Pictures.image("square.png")).toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
