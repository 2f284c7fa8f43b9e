/*
 * A GLSurfaceView whose drawing, setup and registration all pass to JniLib1501127043. Its inner
 * renderer forwards the three GL callbacks under indices 356 to 358, and both constructors end in
 * onConstruct. The register methods link it to a CEditTextView and a keyboard name;
 * unregisterCEditTextView drops the view link.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import cn.zalreria.iprotect.plugin.CKbdJniLib;

import com.bangcle.andJni.JniLib1501127043;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyBoardHead extends GLSurfaceView
{
    /**
     * GLSurfaceView calls these methods on its own GL thread, not the UI thread, so any state they
     * share with the view's other methods is reached from two threads.
     */
    class CKeyBoardRenderer implements GLSurfaceView.Renderer
    {
        @Override
        public void onDrawFrame(GL10 gl)
        {
            JniLib1501127043.cV(new Object[]{this, gl, 356});
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height)
        {
            JniLib1501127043.cV(new Object[]{this, gl, width, height, 357});
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config)
        {
            JniLib1501127043.cV(new Object[]{this, gl, config, 358});
        }
    }

    private CKeyBoardRenderer cKeyBoardRenderer;

    /**
     * Public defaults, -1 and a fixed name, left for the native side to use; Java never changes
     * them.
     */
    public int defaultHandle = -1;

    public String defaultName = "ZalreRiaDefault";

    private CKbdJniLib cKbdJniLib = null;

    private boolean hasInitialized = false;

    public CKeyBoardHead(Context context)
    {
        super(context);
        onConstruct(context);
    }

    public CKeyBoardHead(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        onConstruct(context);
    }

    /**
     * Private, so construction is its only caller.
     */
    private void onConstruct(Context context)
    {
        JniLib1501127043.cV(new Object[]{this, context, 363});
    }

    /**
     * Forwards the finished PIN string under index 359.
     */
    public void onFinishInput(String pinCode)
    {
        JniLib1501127043.cV(new Object[]{this, pinCode, 359});
    }

    public void registerCEditTextView(CEditTextView cEdit)
    {
        JniLib1501127043.cV(new Object[]{this, cEdit, 360});
    }

    public void registerCKeyBoardName(String name)
    {
        JniLib1501127043.cV(new Object[]{this, name, 361});
    }

    public void unregisterCEditTextView()
    {
        JniLib1501127043.cV(new Object[]{this, 362});
    }
}
