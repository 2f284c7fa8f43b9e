/*
 * Defines the callbacks a scanning screen gives the decoding code: camera access, crop area,
 * handler, and decode results.
 */
package com.xys.libzxing.zxing.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.google.zxing.Result;
import com.xys.libzxing.zxing.camera.CameraManager;

public interface CaptureInterface {
    Handler getHandler();

    CameraManager getCameraManager();

    Rect getCropRect();

    void handleDecode(Result rawResult, Bundle bundle);

    void setScanResult(int resultOk, Intent obj);

    /**
     * The delay is a long value in milliseconds before preview restarts.
     */
    void restartPreviewAfterDelay(long delayMS);
}
