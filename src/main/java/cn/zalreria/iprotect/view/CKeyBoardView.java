/*
 * The keyboard surface: a GLSurfaceView whose renderer, touch handling, initialization and
 * registration all pass to JniLib1501127043 under indices 372 to 385. onInitialize takes the edit
 * text's attribute set and returns the CKbdJniLib the native side produces. registerCEditTextView
 * and registerCKeyBoardName supply the edit view, name and callbacks it keeps in its fields, and
 * unregisterCEditTextView drops the view. The private helpers getPlaitextLen and updateContent are
 * reached only from native code, as no Java line calls them.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.service.CKeyBoardUpdateCallBack;

import com.bangcle.andJni.JniLib1501127043;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyBoardView extends GLSurfaceView
{
    /**
     * GL callbacks run on GLSurfaceView's render thread, while onTouchEvent runs on the UI thread.
     */
    class CKeyBoardRenderer implements GLSurfaceView.Renderer
    {
        @Override
        public void onDrawFrame(GL10 gl)
        {
            JniLib1501127043.cV(new Object[]{this, gl, 372});
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height)
        {
            JniLib1501127043.cV(new Object[]{this, gl, width, height, 373});
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config)
        {
            JniLib1501127043.cV(new Object[]{this, gl, config, 374});
        }
    }

    private CKeyBoardRenderer cKeyBoardRenderer;

    /**
     * Public defaults of -1 and a fixed name, unchanged by Java code.
     */
    public int defaultHandle = -1;

    public String defaultName = "ZalreRiaDefault";

    /**
     * Callbacks, edit view, name and context are never assigned in Java; registration and
     * construction fill them natively.
     */
    private CKeyBoardFinishCallBack finishCallBack;

    private CKeyBoardUpdateCallBack updateCallBack;

    private CKbdJniLib cKbdJniLib;

    private CEditTextView cEditTextView;

    private String cKeyBoardName;

    private Context ckbdContext;

    /**
     * Starts null and is only set natively, so any use must allow it to be absent.
     */
    private Vibrator vibrator = null;

    /**
     * Returns an int from cI, so the count of entered characters stays on the native side.
     */
    private int getPlaitextLen()
    {
        return JniLib1501127043.cI(new Object[]{this, 384});
    }

    private void updateContent()
    {
        JniLib1501127043.cV(new Object[]{this, 385});
    }

    private final String TAG = "CKeyBoardView";

    public CKeyBoardView(Context context)
    {
        super(context);
        onConstruct(context);
    }

    public CKeyBoardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        onConstruct(context);
    }

    public String getCKeyBoardName()
    {
        return (String) JniLib1501127043.cL(new Object[]{this, 375});
    }

    public char getComplexDegree()
    {
        return JniLib1501127043.cC(new Object[]{this, 376});
    }

    /**
     * The boolean result is ignored by both constructors.
     */
    public boolean onConstruct(Context context)
    {
    	return JniLib1501127043.cZ(new Object[]{this, context, 377});
    }

    public void onFinishInput(String pinCode)
    {
        JniLib1501127043.cV(new Object[]{this, pinCode, 378});
    }

    /**
     * The cL result is cast to CKbdJniLib, so a different object type raises ClassCastException.
     */
    public CKbdJniLib onInitialize(CEditTextAttrSet attrSet)
    {
        return (CKbdJniLib) JniLib1501127043.cL(new Object[]{this, attrSet, 379});
    }

    /**
     * super.onTouchEvent is not called from Java; the returned boolean alone decides whether the
     * touch is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return JniLib1501127043.cZ(new Object[]{this, event, 380});
    }

    public void registerCEditTextView(CEditTextView cEdit, CKeyBoardFinishCallBack finishBack)
    {
        JniLib1501127043.cV(new Object[]{this, cEdit, finishBack, 381});
    }

    /**
     * Registers the name together with the update and finish callbacks in one native call, under
     * index 382.
     */
    public void registerCKeyBoardName(String name, CKeyBoardUpdateCallBack updateBack, CKeyBoardFinishCallBack finishBack)
    {
        JniLib1501127043.cV(new Object[]{this, name, updateBack, finishBack, 382});
    }

    public void unregisterCEditTextView()
    {
        JniLib1501127043.cV(new Object[]{this, 383});
    }
}
