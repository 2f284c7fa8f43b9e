/*
 * Image view that shows one of two remotely loaded images depending on its selected state, using
 * two Fresco drawee holders: holder 0 for the normal image and holder 1 for the selected one.
 * setImageUri gives each holder a controller whose listener marks that image loaded and
 * invalidates. onDraw paints the matching holder's drawable inside the padding, or falls back to
 * plain ImageView drawing until that image has loaded. Attach and detach events are forwarded to
 * the holders, verifyDrawable accepts their drawables so their invalidations reach this view, and
 * a failed load is retried with the stored URLs on the next setSelected call.
 */
package com.eldatia.b2b.module.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.MultiDraweeHolder;
import com.facebook.imagepipeline.image.ImageInfo;

public class SimpleListDrawableView extends AppCompatImageView {
    /**
     * Created once in init with exactly two holders; every index access relies on 0 being normal
     * and 1 being selected.
     */
    private MultiDraweeHolder<GenericDraweeHierarchy> mMultiDraweeHolder;
    /**
     * Set true by the normal image's listener when its final image is set; until then onDraw draws
     * the ImageView's own content for the unselected state.
     */
    private boolean mNormalLoaded;
    private boolean mSelectLoaded;
    /**
     * Set by either image's failure listener and consumed by setSelected, which clears it before
     * reloading both URLs.
     */
    private boolean isNeedRetry;
    private String mNormalUrl;
    private String mSelectUrl;

    public SimpleListDrawableView(Context context) {
        super(context);
        init();
    }

    public SimpleListDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleListDrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (mMultiDraweeHolder == null) {
            mMultiDraweeHolder = new MultiDraweeHolder<>();
            DraweeHolder<GenericDraweeHierarchy> normalDraweeHolder = DraweeHolder.create(new GenericDraweeHierarchyBuilder(getResources()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build(), getContext());
            // Making this view the callback routes the drawable's invalidate requests here;
            // verifyDrawable must accept the drawable for them to cause a redraw.
            normalDraweeHolder.getTopLevelDrawable().setCallback(this);
            mMultiDraweeHolder.add(normalDraweeHolder);
            DraweeHolder<GenericDraweeHierarchy> selectDraweeHolder = DraweeHolder.create(new GenericDraweeHierarchyBuilder(getResources()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build(), getContext());
            selectDraweeHolder.getTopLevelDrawable().setCallback(this);
            mMultiDraweeHolder.add(selectDraweeHolder);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isSelected()) {
            Drawable selectDrawable = mMultiDraweeHolder.get(1).getTopLevelDrawable();
            if (!mSelectLoaded) {
                // Until the selected image has loaded, the ImageView's own drawing runs instead.
                super.onDraw(canvas);
                return;
            }
            // Bounds are set on every draw so the image tracks the current size minus padding; the
            // FIT_CENTER scale type from init fits it inside that box.
            selectDrawable.setBounds(
                    getPaddingLeft(),
                    getPaddingTop(),
                    getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom()
            );
            selectDrawable.draw(canvas);
        } else {
            Drawable normalDrawable = mMultiDraweeHolder.get(0).getTopLevelDrawable();
            if (!mNormalLoaded) {
                super.onDraw(canvas);
                return;
            }
            normalDrawable.setBounds(
                    getPaddingLeft(),
                    getPaddingTop(),
                    getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom()
            );
            normalDrawable.draw(canvas);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching both holders on window and temporary detach lets Fresco release their images;
        // the attach overrides reverse this.
        mMultiDraweeHolder.onDetach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        mMultiDraweeHolder.onDetach();
    }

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

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Returns true for either holder's top-level drawable, so invalidations routed through the
        // callbacks set in init redraw this view; any other drawable goes to the default check.
        final int count = mMultiDraweeHolder.size();
        for (int i = 0; i < count; i++) {
            if (mMultiDraweeHolder.get(i).getHierarchy().getTopLevelDrawable() == who) {
                return true;
            }
        }
        return super.verifyDrawable(who);
    }

    /**
     * 第一个为正常状态图片，第二个为选中状态图片
     */
    public void setImageUri(String normalUrl, String selectUrl) {
        // Both URLs are required; if either is empty the call is ignored and the previous URLs and
        // controllers stay.
        if (TextUtils.isEmpty(normalUrl) || TextUtils.isEmpty(selectUrl)) return;
        mNormalUrl = normalUrl;
        mSelectUrl = selectUrl;
        DraweeHolder<GenericDraweeHierarchy> normalDraweeHolder = mMultiDraweeHolder.get(0);
        // Passing the old controller lets Fresco reuse it where possible. The listener runs when
        // the final image is set, marks it loaded and invalidates so onDraw switches from the
        // fallback.
        normalDraweeHolder.setController(Fresco.newDraweeControllerBuilder()
                .setUri(normalUrl)
                .setOldController(normalDraweeHolder.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        mNormalLoaded = true;
                        invalidate();
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // A failure only records that a retry is needed; nothing reloads until
                        // setSelected is next called.
                        isNeedRetry = true;
                    }
                })
                .build());
        DraweeHolder<GenericDraweeHierarchy> selectDraweeHolder = mMultiDraweeHolder.get(1);
        selectDraweeHolder.setController(Fresco.newDraweeControllerBuilder()
                .setUri(selectUrl)
                .setOldController(selectDraweeHolder.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        mSelectLoaded = true;
                        invalidate();
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        isNeedRetry = true;
                    }
                })
                .build());
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // After any earlier failure, both images are reloaded with the stored URLs; the flag is
        // cleared first, so a new failure has to set it again.
        if (isNeedRetry) {
            isNeedRetry = false;
            setImageUri(mNormalUrl, mSelectUrl);
        }
    }
}
