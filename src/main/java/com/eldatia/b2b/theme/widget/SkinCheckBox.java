/*
 * Draws a remote image behind the check box text, choosing one of two Drawee holders by checked
 * state: index 0 holds the normal image and index 1 the checked one. setImageUri (or
 * setContentUrl) starts a Fresco load into each holder, and each listener sets that state's loaded
 * flag and calls invalidate. onDraw draws the loaded image and right-aligned text, or falls back
 * to the stock check box drawing while that state's image is not loaded. Attach and detach events
 * are forwarded to the holders. A failed load is retried on the next setChecked call.
 */
package com.eldatia.b2b.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.MultiDraweeHolder;
import com.facebook.imagepipeline.image.ImageInfo;
import com.eldatia.b2b.theme.interfaces.ICheckBoxContent;

/**
 * Check box that draws remote images for the normal and checked states
 * through Drawee holders, falling back to the default drawing until loaded.
 */
public class SkinCheckBox extends AppCompatCheckBox implements ICheckBoxContent {

    /**
     * Both URLs are kept so that setChecked can reload them after a failed load.
     */
    private String mNormalUrl;
    private String mSelectUrl;
    /**
     * Set to true only by the load listener of holder 1; once true, onDraw draws the skin image
     * for the checked state.
     */
    private boolean mSelectLoaded;
    /**
     * Set to true only by the load listener of holder 0; once true, onDraw draws the skin image
     * for the normal state.
     */
    private boolean mNormalLoaded;
    /**
     * Set by either failure listener and cleared by setChecked just before it reloads both URLs.
     */
    private boolean isNeedRetry;
    /**
     * Index 0 holds the normal image and index 1 the checked image; the order comes from the add
     * calls in init.
     */
    private MultiDraweeHolder<GenericDraweeHierarchy> mMultiDraweeHolder;

    private Paint mPaint;

    public SkinCheckBox(Context context) {
        super(context);
        init();
    }

    public SkinCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SkinCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Every constructor calls this; the null check means the two holders are created only once.
     */
    private void init() {
        if (mMultiDraweeHolder == null) {
            mMultiDraweeHolder = new MultiDraweeHolder<>();

            DraweeHolder<GenericDraweeHierarchy> holder =
                    DraweeHolder.create(
                            new GenericDraweeHierarchyBuilder(getResources())
                                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_START)
                                    .build(),
                            getContext());
            // Registering the view as the drawable's callback lets image updates reach this view,
            // which accepts them through verifyDrawable.
            holder.getTopLevelDrawable().setCallback(this);
            // This first add makes this holder index 0, the normal-state image.
            mMultiDraweeHolder.add(holder);

            holder =
                    DraweeHolder.create(
                            new GenericDraweeHierarchyBuilder(getResources())
                                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_START)
                                    .build(),
                            getContext());
            holder.getTopLevelDrawable().setCallback(this);
            // This second add makes this holder index 1, the checked-state image.
            mMultiDraweeHolder.add(holder);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //if the user has set a skin drawable, we prefer to use that
        if (isChecked()) {
            Drawable optionLayerSelect = mMultiDraweeHolder.get(1).getTopLevelDrawable();
            //we use text align to occupy the padding space
            if (!mSelectLoaded) {
                // drawText leaves the shared paint set to RIGHT, so alignment is reset to LEFT
                // before the stock drawing reuses that paint.
                getPaint().setTextAlign(Paint.Align.LEFT);
                super.onDraw(canvas);
                return;
            }
            // Bounds are recomputed on every draw, so the image follows size and padding changes
            // and fills the area inside the padding.
            optionLayerSelect.setBounds(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            optionLayerSelect.draw(canvas);
            // The text is drawn after the image, so it sits on top of it.
            drawText(canvas);
        } else {
            Drawable optionLayerNormal = mMultiDraweeHolder.get(0).getTopLevelDrawable();
            if (!mNormalLoaded) {
                getPaint().setTextAlign(Paint.Align.LEFT);
                super.onDraw(canvas);
                return;
            }
            optionLayerNormal.setBounds(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            optionLayerNormal.draw(canvas);
            drawText(canvas);
        }
    }

    /**
     * Draws the label with its right edge at x = getWidth(), so the right padding is ignored. The
     * paint stays RIGHT-aligned afterwards.
     */
    private void drawText(Canvas canvas) {
        String content = getText().toString();
        if (!TextUtils.isEmpty(content)) {
            Paint paint = getPaint();
            paint.setTextAlign(Paint.Align.RIGHT);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float top = fontMetrics.top;//为基线到字体上边框的距离,即上图中的top
            float bottom = fontMetrics.bottom;//为基线到字体下边框的距离,即上图中的bottom

            // This centres the text box vertically. Example: height 100, top -30, bottom 8 gives
            // 50 + 15 - 4 = 61, and the box then spans 31 to 69, whose midpoint is 50.
            int baseLineY = (int) (getHeight() / 2 - top / 2 - bottom / 2);//基线中间点的y轴计算公式
            canvas.drawText(content, getWidth(), baseLineY, paint);
        }
    }

    /**
     * Detaching, including a temporary detach, is forwarded so that both holders stop their image
     * work while the view is off screen.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mMultiDraweeHolder.onDetach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        mMultiDraweeHolder.onDetach();
    }

    /**
     * Reattaching, including the end of a temporary detach, is forwarded so that both holders
     * resume.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mMultiDraweeHolder.onAttach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        mMultiDraweeHolder.onAttach();
    }

    /**
     * Returns true for either holder's top-level drawable, so that invalidations from those
     * drawables redraw this view. Any other drawable is left to the superclass.
     */
    @Override
    protected boolean verifyDrawable(Drawable who) {
        for (int i = 0, size = mMultiDraweeHolder.size(); i < size; i++) {
            DraweeHolder<GenericDraweeHierarchy> draweeHolder = mMultiDraweeHolder.get(i);
            if (draweeHolder.getHierarchy().getTopLevelDrawable() == who) {
                return true;
            }
        }
        return super.verifyDrawable(who);
    }

    public void setImageUri(String normalUrl, String selectUrl) {
        // Both URLs are required. If either is empty, nothing changes, not even the stored URLs.
        if (TextUtils.isEmpty(normalUrl) || TextUtils.isEmpty(selectUrl)) {
            return;
        }

        mNormalUrl = normalUrl;
        mSelectUrl = selectUrl;
        DraweeHolder<GenericDraweeHierarchy> draweeHolder = mMultiDraweeHolder.get(0);
        // Passing the old controller lets Fresco reuse it for the new URI.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(normalUrl)
                .setOldController(draweeHolder.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            ImageInfo imageInfo,
                            Animatable animatable) {
                        mNormalLoaded = true;
                        // invalidate makes onDraw switch from the fallback drawing to the loaded
                        // image.
                        invalidate();
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // A failure only marks a retry; the loaded flag keeps its current value.
                        isNeedRetry = true;
                    }
                })
                .build();
        draweeHolder.setController(draweeController);

        // The same steps load the checked-state image into holder 1.
        draweeHolder = mMultiDraweeHolder.get(1);
        draweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(selectUrl)
                        .setOldController(draweeHolder.getController())
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(
                                    String id,
                                    ImageInfo imageInfo,
                                    Animatable anim) {

                                mSelectLoaded = true;
                                invalidate();
                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                isNeedRetry = true;
                            }
                        })
                        .build();
        draweeHolder.setController(draweeController);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Every setChecked call triggers the retry, even one that leaves the state unchanged. The
        // flag is cleared before reloading, so a new failure sets it again.
        if (isNeedRetry){
            isNeedRetry = false;
            setImageUri(mNormalUrl,mSelectUrl);
        }
    }

    @Override
    public void setContentUrl(String selectUrl, String normalUrl) {
        // The interface takes the selected URL first, while setImageUri takes the normal URL
        // first, so the arguments are swapped here.
        setImageUri(normalUrl, selectUrl);
    }
}
