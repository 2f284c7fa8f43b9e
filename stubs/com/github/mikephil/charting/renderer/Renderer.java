/*
 * Stands in for com.github.mikephil.charting.renderer.Renderer of MPAndroidChart 3.0.x (not
 * served): the base of the parts that draw a chart into its view port.
 */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Renderer {
    protected ViewPortHandler mViewPortHandler;

    public Renderer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }
}
