/*
 * Shows one picture loaded by address through the Fresco image pipeline and, after enable(), lets
 * the user pinch-zoom, double-tap between 1x and 2x, and drag while zoomed. mBaseMatrix fits the
 * drawable to the view by the chosen scale type and is rebuilt on size, drawable or scale-type
 * changes. mSuppMatrix holds the user's zoom and pan and is cleared for each new drawable.
 * applyMatrix nudges mSuppMatrix so the picture stays centred or edge-bound, then sets base times
 * user as the image matrix. Touches go to the scale detector, and to the tap/scroll detector only
 * when no pinch is running.
 */
package com.torsanix.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * 大图浏览：从网址加载图片（Fresco图片管道），enable()后可双指缩放、双击放大/还原、放大后拖动。
 * 单击、长按仍分别交给点击和长按监听。
 */
public class CustPhotoView extends ImageView {
    /**
     * Upper bound of the user zoom held in mSuppMatrix; the lower bound is 1, the fitted size.
     */
    private static final float MAX_SCALE = 3.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    private LoadProgressListener mLoadProgressListener;
    private boolean mZoomEnabled = false;
    /**
     * Last non-MATRIX scale type requested; updateBaseMatrix fits the picture by it while the view
     * itself runs in MATRIX mode.
     */
    private ScaleType mFitScaleType;

    /**
     * 图片按mFitScaleType显示时的矩阵
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * 用户缩放、拖动的矩阵
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Scratch objects reused by getDisplayRect and applyMatrix so gesture steps allocate nothing;
     * mDisplayRect is overwritten on every getDisplayRect call.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    /**
     * Only MSCALE_X is read from it, which equals the zoom factor because mSuppMatrix only ever
     * gets uniform scales and translations.
     */
    private final float[] mMatrixValues = new float[9];

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    /**
     * Current pipeline request; it is closed before a new address is loaded and when the view is
     * detached.
     */
    private DataSource<CloseableReference<CloseableImage>> mDataSource;

    public interface LoadProgressListener {
        void loadStart();

        void loadComplte(Bitmap bitmap);

        void loadFail();
    }

    public CustPhotoView(Context context) {
        this(context, null);
    }

    public CustPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Acts only when there is room to move: below MAX_SCALE or zooming out, and above
                // 1 or zooming in. The target is clamped to 1..MAX_SCALE and the factor
                // recomputed; at scale 2.8 a factor of 1.2 would give 3.36, so target is 3.0 and
                // factor becomes 3.0/2.8, about 1.071.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > 1f || factor > 1f)) {
                    float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                    factor = target / scale;
                    // Scaling about the pinch focus keeps the point under the fingers fixed;
                    // applyMatrix then re-centres or re-pins the edges.
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps that are not part of a double tap go to the ordinary click listener,
                // because onTouchEvent consumes the raw events itself.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 returns to the fitted view; otherwise the picture zooms 2x
                // about the tapped point.
                if (getScale() > 1f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    // Scroll distances are the previous position minus the current one, so they
                    // are negated to move the picture with the finger.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    if (getParent() != null) {
                        // While the picture can still move in this direction the parent is asked
                        // not to intercept; at an edge the parent may take the drag over.
                        getParent().requestDisallowInterceptTouchEvent(canPan(distanceX));
                    }
                }
                return true;
            }
        });
    }

    public void setmLoadProgressListener(LoadProgressListener listener) {
        this.mLoadProgressListener = listener;
    }

    /**
     * 开启缩放
     */
    public void enable() {
        // Turns on gesture handling in onTouchEvent and fits mBaseMatrix right away if a drawable
        // and a laid-out size already exist.
        mZoomEnabled = true;
        updateBaseMatrix();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX is never stored as the fit type, so the fit rule survives the switch to MATRIX
        // below.
        if (scaleType != ScaleType.MATRIX) {
            mFitScaleType = scaleType;
        }
        // With zoom on and a picture present the view runs in MATRIX mode and the fitting is done
        // by mBaseMatrix instead.
        if (mZoomEnabled && getDrawable() != null) {
            super.setScaleType(ScaleType.MATRIX);
            updateBaseMatrix();
        } else {
            super.setScaleType(scaleType);
        }
    }

    /**
     * 加载网络图片，进度通过LoadProgressListener回调
     */
    public void setImageUri(String url) {
        // The previous request is closed before a new one starts; an empty address still reports
        // loadStart, then loadFail.
        if (mDataSource != null) {
            mDataSource.close();
            mDataSource = null;
        }
        if (mLoadProgressListener != null) {
            mLoadProgressListener.loadStart();
        }
        if (TextUtils.isEmpty(url)) {
            if (mLoadProgressListener != null) {
                mLoadProgressListener.loadFail();
            }
            return;
        }
        ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
        mDataSource = Fresco.getImagePipeline().fetchDecodedImage(request, getContext());
        // Callbacks run on the UI thread through the executor passed below, so setImageBitmap can
        // be called directly inside them.
        mDataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    if (mLoadProgressListener != null) {
                        mLoadProgressListener.loadFail();
                    }
                    return;
                }
                // 管道中的位图回调结束后会被回收，复制一份使用
                Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                setImageBitmap(copy);
                if (mLoadProgressListener != null) {
                    mLoadProgressListener.loadComplte(copy);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (mLoadProgressListener != null) {
                    mLoadProgressListener.loadFail();
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // User zoom and pan are dropped for every new drawable, including one set through
        // setImageBitmap by the loader.
        mSuppMatrix.reset();
        if (mZoomEnabled && drawable != null) {
            super.setScaleType(ScaleType.MATRIX);
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so it is rebuilt; updateBaseMatrix returns early while
        // either size is still 0.
        updateBaseMatrix();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mDataSource != null) {
            mDataSource.close();
            mDataSource = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without zoom or a picture, normal ImageView touch handling such as clicks and long
        // clicks applies.
        if (!mZoomEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        // During a pinch the tap/scroll detector is skipped, so a two-finger gesture is not also
        // read as a drag or tap; the event is always consumed.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    /**
     * 放大后还能向distanceX方向拖动时返回true，到边缘时交给父控件（例如ViewPager翻页）
     */
    private boolean canPan(float distanceX) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return false;
        }
        // Positive distanceX means the finger moved left, revealing more of the right side, so
        // panning needs the right edge still beyond the view; the 1-pixel slack absorbs rounding.
        if (distanceX > 0) {
            return rect.right > getWidth() + 1;
        }
        return rect.left < -1;
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // Intrinsic bounds mapped through the base and then the user matrix give where the picture
        // lies in view coordinates.
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mDrawMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * Keeps the picture inside the view: centred while it is smaller, edges not pulled in while it
     * is larger.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float dx = 0;
        float dy = 0;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // A picture no wider than the view is centred: view 1080, picture 800 wide at left 100
        // gives dx = 140 - 100 = 40. A wider one shifts only when an edge has come inside the
        // view, e.g. left 50 gives dx = -50.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // The correction goes into mSuppMatrix so later gestures start from the clamped position.
        mSuppMatrix.postTranslate(dx, dy);
        // Rebuilt after the translation because the copy made in getDisplayRect predates it.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        // Nothing is built until zoom is enabled and both a drawable and a laid-out size exist;
        // onSizeChanged and setImageDrawable call again later.
        if (!mZoomEnabled || d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The picture is fitted to the space inside the padding.
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();
        mBaseMatrix.reset();
        // A drawable without an intrinsic size keeps an identity base matrix, and applyMatrix is
        // not run.
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        if (mFitScaleType == ScaleType.CENTER_CROP) {
            // CENTER_CROP takes the larger ratio so the picture covers the area: view 1000x1000
            // and picture 500x2000 give max(2, 0.5) = 2, size 1000x4000, shifted by (0, -1500) to
            // centre.
            float scale = Math.max(viewWidth / drawableWidth, viewHeight / drawableHeight);
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2, (viewHeight - drawableHeight * scale) / 2);
        } else if (mFitScaleType == ScaleType.FIT_XY) {
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
        } else if (mFitScaleType == ScaleType.FIT_START) {
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
        } else if (mFitScaleType == ScaleType.FIT_END) {
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
        } else {
            // Any other type, including an unset one, fits the whole picture centred.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        // Run so the current user matrix is clamped against the new fit and the image matrix is
        // set.
        applyMatrix();
    }
}
