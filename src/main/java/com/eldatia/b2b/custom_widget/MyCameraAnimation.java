package com.eldatia.b2b.custom_widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕Y轴翻转进入的3D动画：从侧面90度转到正面，同时由远及近
 */
public class MyCameraAnimation extends Animation {
    private static final float DEPTH_Z = 300f;
    private final Camera mCamera = new Camera();
    private float mCenterX;
    private float mCenterY;

    public MyCameraAnimation() {
        setDuration(500);
        setFillAfter(true);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCenterX = width / 2f;
        mCenterY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        mCamera.save();
        mCamera.translate(0f, 0f, DEPTH_Z * (1f - interpolatedTime));
        mCamera.rotateY(90f * (1f - interpolatedTime));
        mCamera.getMatrix(matrix);
        mCamera.restore();
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
