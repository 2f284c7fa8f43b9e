/*
 * Replacement for libzxing's scanner screen (com.xys.libzxing, not served): takes preview frames
 * from CameraManager (here a stand-in for the camera), decodes them with the served zxing core
 * (QR codes and the common bar codes) and hands the first result to handleDecode. Started with a
 * callback (startMe(Context, CaptureCallback)) it passes the text to the callback and closes;
 * subclasses started with startMe(Context, Class, ...) get gotoType and their own layout and handle
 * the result themselves.
 */
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.xys.libzxing.zxing.camera.CameraManager;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs a code-scanning screen: onResume starts a decode thread and the camera preview, then
 * decodeFrame asks CameraManager for a frame every 200 ms, decodes it with a MultiFormatReader
 * limited to QR codes and five bar code formats, and posts the first result to handleDecode on the
 * main thread. The static sCallback is set by the one-argument startMe and cleared by the other
 * starters, and it decides what happens next: with a callback, handleDecode passes the text on and
 * finishes, and without one the base handleDecode does nothing. onPause stops the loop and quits
 * the thread, and restartPreviewAfterDelay starts polling again.
 */
public class CaptureActivity extends AppCompatActivity implements CaptureInterface {

    /** What the scan result is for; each subclass defines its values. */
    public static final String KEY_GOTO_TYPE = "capture_goto_type";
    /** The layout a subclass shows over the preview. */
    public static final String KEY_LAYOUT_ID = "capture_layout_id";
    private static final long FRAME_INTERVAL_MS = 200;

    /** Receives the scanned text. */
    public interface CaptureCallback {
        void onCallback(String result);
    }

    private static CaptureCallback sCallback;

    protected int gotoType;
    private CameraManager cameraManager;
    private Handler handler;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean scanning;

    /** Scans once and passes the text to the callback. */
    public static void startMe(Context context, CaptureCallback callback) {
        sCallback = callback;
        context.startActivity(newIntent(context, CaptureActivity.class, null, 0, 0));
    }

    public static void startMe(Context context, Class<? extends CaptureActivity> clazz, Bundle extras, int layoutId) {
        startMe(context, clazz, extras, layoutId, 0);
    }

    public static void startMe(Context context, Class<? extends CaptureActivity> clazz, Bundle extras, int layoutId, int gotoType) {
        sCallback = null;
        context.startActivity(newIntent(context, clazz, extras, layoutId, gotoType));
    }

    public static void startMeForResult(Context context, Class<? extends CaptureActivity> clazz, Bundle extras, int layoutId,
                                        int gotoType, int requestCode) {
        sCallback = null;
        ((Activity) context).startActivityForResult(newIntent(context, clazz, extras, layoutId, gotoType), requestCode);
    }

    private static Intent newIntent(Context context, Class<?> clazz, Bundle extras, int layoutId, int gotoType) {
        Intent intent = new Intent(context, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(KEY_LAYOUT_ID, layoutId);
        intent.putExtra(KEY_GOTO_TYPE, gotoType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        gotoType = getIntent().getIntExtra(KEY_GOTO_TYPE, 0);
        int layoutId = getIntent().getIntExtra(KEY_LAYOUT_ID, 0);
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            FrameLayout preview = new FrameLayout(this);
            preview.setBackgroundColor(Color.BLACK);
            TextView tip = new TextView(this);
            tip.setText("将二维码/条码放入框内，即可自动扫描");
            tip.setTextColor(Color.WHITE);
            preview.addView(tip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            setContentView(preview);
        }
        handler = new Handler(Looper.getMainLooper());
        cameraManager = new CameraManager(getApplication());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("capture-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        cameraManager.openDriver();
        cameraManager.startPreview();
        scanning = true;
        decodeHandler.post(decodeFrame);
    }

    @Override
    protected void onPause() {
        scanning = false;
        cameraManager.stopPreview();
        cameraManager.closeDriver();
        decodeThread.quit();
        super.onPause();
    }

    /** Decodes one frame on the decode thread; tries again after FRAME_INTERVAL_MS until a code is found. */
    private final Runnable decodeFrame = new Runnable() {
        @Override
        public void run() {
            if (!scanning) {
                return;
            }
            LuminanceSource source = cameraManager.requestPreviewFrame();
            Rect crop = getCropRect();
            if (source != null && crop != null && source.isCropSupported()) {
                source = source.crop(crop.left, crop.top, crop.width(), crop.height());
            }
            Result result = null;
            if (source != null) {
                try {
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException e) {
                    result = null;
                } finally {
                    reader.reset();
                }
            }
            if (result == null) {
                decodeHandler.postDelayed(this, FRAME_INTERVAL_MS);
                return;
            }
            scanning = false;
            final Result found = result;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        handleDecode(found, new Bundle());
                    }
                }
            });
        }
    };

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /** The part of the frame that is decoded; null means the whole frame. */
    @Override
    public Rect getCropRect() {
        return null;
    }

    /** A code was found: with a callback, the text goes to it and the scanner closes. */
    @Override
    public void handleDecode(Result rawResult, Bundle bundle) {
        CaptureCallback callback = sCallback;
        if (callback != null) {
            sCallback = null;
            callback.onCallback(rawResult.getText());
            finish();
        }
    }

    @Override
    public void setScanResult(int resultOk, Intent obj) {
        setResult(resultOk, obj);
        finish();
    }

    @Override
    public void restartPreviewAfterDelay(long delayMS) {
        if (decodeHandler != null && !isFinishing()) {
            scanning = true;
            decodeHandler.postDelayed(decodeFrame, delayMS);
        }
    }
}
