/*
 * A second GLSurfaceView layer built like the header view: its renderer forwards the GL callbacks
 * under indices 364 to 366, and setup, PIN completion and registration go to JniLib1501127043
 * under 367 to 371. Here onConstruct is public and returns a boolean, which both constructors
 * ignore.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import cn.zalreria.iprotect.plugin.CKbdJniLib;

import com.bangcle.andJni.JniLib1501127043;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyBoardTopLayer extends GLSurfaceView
{
    /**
     * Runs on the GL thread that GLSurfaceView manages, not the UI thread.
     */
    class CKeyBoardRenderer implements GLSurfaceView.Renderer
    {
        @Override
        public void onDrawFrame(GL10 gl)
        {
            JniLib1501127043.cV(new Object[]{this, gl, 364});
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height)
        {
            JniLib1501127043.cV(new Object[]{this, gl, width, height, 365});
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config)
        {
            JniLib1501127043.cV(new Object[]{this, gl, config, 366});
        }
    }

    private CKeyBoardRenderer cKeyBoardRenderer;

    /**
     * Public defaults of -1 and a fixed name that no Java code here changes.
     */
    public int defaultHandle = -1;

    public String defaultName = "ZalreRiaDefault";

    private CKbdJniLib cKbdJniLib = null;

    private boolean hasInitialized = false;

    public CKeyBoardTopLayer(Context context)
    {
        super(context);
        onConstruct(context);
    }

    public CKeyBoardTopLayer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        onConstruct(context);
    }

    /**
     * Public and returns cZ's boolean, but the constructors discard the result, so a false return
     * does not stop construction.
     */
    public boolean onConstruct(Context context)
    {
    	return JniLib1501127043.cZ(new Object[]{this, context, 367});
    }

    public void onFinishInput(String pinCode)
    {
        JniLib1501127043.cV(new Object[]{this, pinCode, 368});
    }

    /**
     * Links an edit view under index 369; unregisterCEditTextView undoes this under 371.
     */
    public void registerCEditTextView(CEditTextView cEdit)
    {
        JniLib1501127043.cV(new Object[]{this, cEdit, 369});
    }

    public void registerCKeyBoardName(String name)
    {
        JniLib1501127043.cV(new Object[]{this, name, 370});
    }

    public void unregisterCEditTextView()
    {
        JniLib1501127043.cV(new Object[]{this, 371});
    }
}
