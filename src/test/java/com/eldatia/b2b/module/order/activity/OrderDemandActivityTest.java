/*
 * Checks the buyer's scan-to-publish path. A demand screen's 发布需求 button must start the scanner.
 * The scanner, given a generated EAN-13 bitmap as its camera preview, must decode it, finish and
 * start the demand form. The form must open with the same thirteen digits in its bar-code field.
 * The preview image is static state on CameraManager, so it is set just before the scanner is
 * built and cleared after every test.
 */
package com.eldatia.b2b.module.order.activity;

import static com.eldatia.b2b.module.order.OrderViews.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.pending_order.activity.NewAddPendingOrderActivity;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.wholesaler_module.product.activity.ProductScanReleaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.xys.libzxing.zxing.camera.CameraManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Scanning a product's bar code. 采购需求 → 发布需求 opens the scanner; the camera (a stand-in)
 * sees an EAN-13 code, zxing decodes it and the demand form opens with that code.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDemandActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void takeAwayTheImage() {
        // The preview image is held statically, so it is cleared to keep the bar code from leaking
        // into later tests.
        CameraManager.setPreviewImage(null);
    }

    @Test
    public void scanABarCodeIntoTheDemandForm() throws Exception {
        Session.loginAs(Session.BUYER);
        // Granted before the demand screen opens, because the scanner started from it uses the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OrderDemandActivity demands = Robolectric.buildActivity(OrderDemandActivity.class).setup().get();
        Async.settle();
        withText(demands.getWindow().getDecorView(), "发布需求").performClick();
        // Robolectric only records the started intent, so the test builds the scanner itself from
        // that intent.
        Intent scan = shadowOf(demands).getNextStartedActivity();
        assertEquals(ProductScanReleaseActivity.class.getName(), scan.getComponent().getClassName());

        // Set before the scanner is built so the first preview frame it reads already holds the
        // bar code.
        CameraManager.setPreviewImage(barcode("6901234567892"));
        ProductScanReleaseActivity scanner = Robolectric.buildActivity(ProductScanReleaseActivity.class, scan).setup().get();
        // The scanner finishes once it has decoded a code and started the form, so finishing marks
        // a successful decode.
        Async.waitUntil("the decoded bar code", scanner::isFinishing);
        Intent form = shadowOf(scanner).getNextStartedActivity();
        assertEquals(NewAddPendingOrderActivity.class.getName(), form.getComponent().getClassName());

        NewAddPendingOrderActivity publish = Robolectric.buildActivity(NewAddPendingOrderActivity.class, form).setup().get();
        assertEquals("6901234567892", ((EditText) publish.findViewById(R.id.et_product_barcode)).getText().toString());
    }

    /**
     * Renders an EAN-13 code as a bitmap zxing can read back. The writer gives a BitMatrix at
     * least 400 by 160, and the loop packs it row by row into ARGB ints: opaque black where a bar
     * is set, opaque white elsewhere. With a width of 400, cell (3, 2) lands at index 2 * 400 + 3
     * = 803. The bitmap's width and height come from the matrix, not the requested size, because
     * the writer may widen it to fit whole modules.
     */
    private static Bitmap barcode(String code) throws Exception {
        BitMatrix matrix = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 400, 160);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
