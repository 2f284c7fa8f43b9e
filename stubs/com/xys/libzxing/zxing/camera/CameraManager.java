/*
 * Stand-in for the camera behind the scanner (libzxing's CameraManager, not served): the camera is
 * a device and there is none here. The preview shows whatever image was put in front of it with
 * setPreviewImage (a test, or a tool that drives the app); each frame is that image as luminance
 * for zxing to decode. With no image, the preview delivers no frames, like a camera that sees
 * nothing.
 */
package com.xys.libzxing.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

public final class CameraManager {

    private static volatile Bitmap sPreviewImage;

    private final Context context;
    private boolean open;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Puts an image in front of the camera (null takes it away). */
    public static void setPreviewImage(Bitmap image) {
        sPreviewImage = image;
    }

    public synchronized void openDriver() {
        open = true;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void closeDriver() {
        previewing = false;
        open = false;
    }

    public synchronized void startPreview() {
        if (open) {
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        previewing = false;
    }

    /**
     * The current preview frame, or null while the preview is stopped or nothing is in front of
     * the camera.
     */
    public synchronized LuminanceSource requestPreviewFrame() {
        Bitmap image = sPreviewImage;
        if (!previewing || image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }
}
