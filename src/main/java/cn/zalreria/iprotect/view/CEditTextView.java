/*
 * An EditText for protected PIN entry whose behaviour is almost entirely handed to
 * JniLib1501127043. Each method packs the receiver, its arguments and a fixed integer into an
 * Object array and calls the entry point that matches its return kind: cZ for boolean, cV for
 * void, cL for objects, and cS, cC and cJ for short, char and long. Only updateContent,
 * dispatchOnTouch, getCEditTextName and onTextContextMenuItem run their logic in Java. Every
 * constructor ends in onConstruction, so setup runs however the view is created or inflated.
 */
package cn.zalreria.iprotect.view;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.service.CKeyBoardService;

import com.bangcle.andJni.JniLib1501127043;

// Most method bodies are dispatched to the native library, selected by the trailing index.
public class CEditTextView extends EditText
{
    /**
     * Action-mode callback whose create, prepare and item-click answers are the booleans cZ
     * returns for indices 301, 302 and 300; ending the mode runs no code.
     */
    private class ActionModeCallBackInterceptor implements ActionMode.Callback
    {
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item)
        {
            return JniLib1501127043.cZ(new Object[]{this, mode, item, 300});
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu)
        {
            return JniLib1501127043.cZ(new Object[]{this, mode, menu, 301});
        }

        @Override
        public void onDestroyActionMode(ActionMode mode)
        {
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu)
        {
            return JniLib1501127043.cZ(new Object[]{this, mode, menu, 302});
        }
    }

    /**
     * Package-private capability checks for copy, cut, paste and selection; each answer is
     * whatever cZ returns for its own index, with no Java-side logic.
     */
    boolean canCopy()
    {
        return JniLib1501127043.cZ(new Object[]{this, 303});
    }

    boolean canCut()
    {
        return JniLib1501127043.cZ(new Object[]{this, 304});
    }

    boolean canPaste()
    {
        return JniLib1501127043.cZ(new Object[]{this, 305});
    }

    boolean canSelectAllText()
    {
        return JniLib1501127043.cZ(new Object[]{this, 306});
    }

    boolean canSelectText()
    {
        return JniLib1501127043.cZ(new Object[]{this, 307});
    }

    /**
     * Clearing goes through the void call with index 308; no Java setText happens here.
     */
    public void clear()
    {
        JniLib1501127043.cV(new Object[]{this, 308});
    }

    public char getComplexDegree()
    {
        return JniLib1501127043.cC(new Object[]{this, 309});
    }

    /**
     * Apart from their initializers, no Java statement in this class assigns these fields, so
     * their values come from the native calls; updateContent reads cTextAttrSet and
     * getCEditTextName reads cEditTextName.
     */
    private Context cETContext;
    private String cEditTextName;
    private CEditTextAttrSet cTextAttrSet;
    private int cEditTextHeight = 0;
    private int cEditTextPush = 0;
    private int cKeyBoardHeight = 0;
    private View rootView;

    private CKbdJniLib cKbdJniLib;
    private CKeyBoardService cKeyBoardService;

    /**
     * The cL result is cast to byte[], so a value of any other type from the native side raises
     * ClassCastException here.
     */
    public byte[] getEncryptedPinCode()
    {
        return (byte[]) JniLib1501127043.cL(new Object[]{this, 310});
    }

    public short getLength()
    {
        return JniLib1501127043.cS(new Object[]{this, 311});
    }

    public String getMeasureValue()
    {
        return (String) JniLib1501127043.cL(new Object[]{this, 312});
    }

    /**
     * Declared to throw Exception, so callers must handle a failure raised while the native call
     * builds the value from the given modulus.
     */
    public String getPinValue(String modulus) throws Exception
    {
        return (String) JniLib1501127043.cL(new Object[]{this, modulus, 313});
    }

    public String getValue(String name) throws Exception
    {
        return (String) JniLib1501127043.cL(new Object[]{this, name, 314});
    }

    public long getVersion()
    {
        return JniLib1501127043.cJ(new Object[]{this, 315});
    }

    /**
     * Screen metrics start at 0 and are only set through the native calls.
     */
    private int statusBarHeight = 0;

    private int screenHeight = 0;

    private int screenWidth = 0;

    public void hideCKeyBoardView()
    {
        JniLib1501127043.cV(new Object[]{this, 316});
    }

    /**
     * Each constructor runs the matching EditText constructor before onConstruction, so the native
     * setup always sees a fully built base view.
     */
    public CEditTextView(Context context)
    {
        super(context);
        onConstruction(context);
    }

    public CEditTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        onConstruction(context);
    }

    public CEditTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        onConstruction(context);
    }

    /**
     * Convenience overload that passes null as the finish callback.
     */
    public void initialize(final CEditTextAttrSet attrSet)
    {
        initialize(attrSet, null);
    }

    /**
     * Hands the attribute set and the possibly null callback to the native side under index 317.
     */
    public void initialize(final CEditTextAttrSet attrSet, final CKeyBoardFinishCallBack callBack)
    {
        JniLib1501127043.cV(new Object[]{this, attrSet, callBack, 317});
    }

    /**
     * Overrides TextView's suggestion check; the answer comes entirely from cZ.
     */
    @Override
    public boolean isSuggestionsEnabled()
    {
        return JniLib1501127043.cZ(new Object[]{this, 318});
    }

    public String lastError()
    {
        return (String) JniLib1501127043.cL(new Object[]{this, 319});
    }

    /**
     * Three distinct message codes, 1000 to 1002, named for pushing the view, showing the keyboard
     * and clearing focus; no Java line here sends them.
     */
    private final int HANDLE_PUSH_CEDITTEXT = 1000;

    private final int HANDLE_SHOW_CKEYBOARD = 1001;

    private final int HANDLE_CLEAR_FOCUS = 1002;

    /**
     * Starts false; no Java statement here changes it.
     */
    private boolean hasInitialize = false;

    private CKeyBoardFinishCallBack finishCallBack = null;

    private final String notInitialize = "uninitialized";

    public void onDestroy()
    {
        JniLib1501127043.cV(new Object[]{this, 320});
    }

    public void onFinishInput()
    {
        JniLib1501127043.cV(new Object[]{this, 321});
    }

    private int delayCEditText;

    private int delayCKeyBoard;

    private int softInputMode;

    /**
     * No Java call to super.onFocusChanged is made here, so base focus handling happens only if
     * the native call performs it.
     */
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
    {
        JniLib1501127043.cV(new Object[]{this, focused, direction, previouslyFocusedRect, 322});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return JniLib1501127043.cZ(new Object[]{this, keyCode, event, 323});
    }

    /**
     * Always reports the menu item as unhandled and skips super, so cut, copy, paste and
     * select-all from the text context menu never reach TextView's own handling.
     */
    @Override
    public boolean onTextContextMenuItem(int id)
    {
        return false;
    }

    /**
     * As with focus changes, super.onTouchEvent is not called from Java; the returned boolean
     * decides whether the event counts as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return JniLib1501127043.cZ(new Object[]{this, event, 324});
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility)
    {
        JniLib1501127043.cV(new Object[]{this, changedView, visibility, 325});
    }

    /**
     * Listener that dispatchOnTouch installs on every descendant of a view group; each touch is
     * forwarded with the view and event under index 296, and the boolean consumes the event or
     * lets it pass, as View.OnTouchListener defines.
     */
    private OnTouchListener touchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            return JniLib1501127043.cZ(new Object[]{this, view, event, 296});
        }
    };

    /**
     * Key-setting variants that differ by the input format in each method name; each returns cZ's
     * boolean for its own index, and publicKeyECC takes the two coordinates as separate strings.
     */
    public boolean publicKeyAppBlob(String publicKey)
    {
        return JniLib1501127043.cZ(new Object[]{this, publicKey, 326});
    }

    public boolean publicKeyAppDER(String publicKey)
    {
        return JniLib1501127043.cZ(new Object[]{this, publicKey, 327});
    }

    public boolean publicKeyAppModulus(String publicKey)
    {
        return JniLib1501127043.cZ(new Object[]{this, publicKey, 328});
    }

    public boolean publicKeyBlob(String publicKey)
    {
        return JniLib1501127043.cZ(new Object[]{this, publicKey, 329});
    }

    public boolean publicKeyDER(String publicKey)
    {
        return JniLib1501127043.cZ(new Object[]{this, publicKey, 330});
    }

    public boolean publicKeyECC(String x, String y)
    {
        return JniLib1501127043.cZ(new Object[]{this, x, y, 331});
    }

    public boolean publicKeyModulus(String publicKey)
    {
        return JniLib1501127043.cZ(new Object[]{this, publicKey, 332});
    }

    /**
     * Forwards each broadcast's context and intent under index 297; registerScreenStateReceiver
     * and unregisterScreenStateReceiver are the native-backed pair named for it.
     */
    private final BroadcastReceiver screenStateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            JniLib1501127043.cV(new Object[]{this, context, intent, 297});
        }
    };

    private ClipData clipData = null;

    /**
     * Configuration setters: each passes its single argument to cV under its own index, with no
     * range or null check on the Java side.
     */
    public void setAccepts(String accpents)
    {
        JniLib1501127043.cV(new Object[]{this, accpents, 333});
    }

    public void setAlgorithmCode(String algorithm)
    {
        JniLib1501127043.cV(new Object[]{this, algorithm, 334});
    }

    public void setCalcFactor(String publicKey)
    {
        JniLib1501127043.cV(new Object[]{this, publicKey, 335});
    }

    /**
     * The Java side does not check the array length that the parameter name implies.
     */
    public void setChallengeCode(byte[] random8Bytes)
    {
        JniLib1501127043.cV(new Object[]{this, random8Bytes, 336});
    }

    public void setContentType(short contentType)
    {
        JniLib1501127043.cV(new Object[]{this, contentType, 337});
    }

    public void setDictionaryFilter(String value)
    {
        JniLib1501127043.cV(new Object[]{this, value, 338});
    }

    public void setFinishMode(short mode)
    {
        JniLib1501127043.cV(new Object[]{this, mode, 339});
    }

    public void setHashRandom(String value)
    {
        JniLib1501127043.cV(new Object[]{this, value, 340});
    }

    public void setMaxLength(short maxLength)
    {
        JniLib1501127043.cV(new Object[]{this, maxLength, 341});
    }

    public void setMinLength(short minLength)
    {
        JniLib1501127043.cV(new Object[]{this, minLength, 342});
    }

    public void setMode(short mode)
    {
        JniLib1501127043.cV(new Object[]{this, mode, 343});
    }

    public void setSoftkbdMode(short mode)
    {
        JniLib1501127043.cV(new Object[]{this, mode, 344});
    }

    public void setSoftkbdStype(short style)
    {
        JniLib1501127043.cV(new Object[]{this, style, 345});
    }

    public void setSoftkbdType(short style)
    {
        JniLib1501127043.cV(new Object[]{this, style, 346});
    }

    public void setZoomOut(float ratioPointX, float ratioPointY)
    {
        JniLib1501127043.cV(new Object[]{this, ratioPointX, ratioPointY, 347});
    }

    boolean textCanBeSelected()
    {
        return JniLib1501127043.cZ(new Object[]{this, 348});
    }

    private final String TAG = "CEditTextView";

    /**
     * Returns a short status from cS; its meaning is decided natively.
     */
    public short verify()
    {
        return JniLib1501127043.cS(new Object[]{this, 349});
    }

    /**
     * onServiceConnected forwards the component name and binder under index 298; disconnection
     * runs no code.
     */
    private ServiceConnection cKeyBoardConn = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            JniLib1501127043.cV(new Object[]{this, className, service, 298});
        }

        @Override
        public void onServiceDisconnected(ComponentName className)
        {
        }
    };

    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so this view
     * must be created on a thread that has one, normally the UI thread; every message is forwarded
     * under index 299.
     */
    private Handler showHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            JniLib1501127043.cV(new Object[]{this, msg, 299});
        }
    };

    private void unregisterScreenStateReceiver()
    {
        JniLib1501127043.cV(new Object[]{this, 355});
    }

    /**
     * Replaces the text with contentLength copies of the mask value, so the field shows only how
     * many characters were entered, then puts the cursor at the end. Example: contentLength 3 with
     * a mask of '*' sets "***" and selection 3. A zero or negative count leaves an empty string
     * and never reads cTextAttrSet; any positive count needs cTextAttrSet set, or the first loop
     * pass throws NullPointerException.
     */
    public void updateContent(int contentLength)
    {
        String text = "";
        for (int i = 0; i < contentLength; ++i)
        {
            text += cTextAttrSet.maskChar;
        }
        setText(text);
        // setText moves the cursor, so it is put back after the last mask character.
        setSelection(length());
    }

    /**
     * Walks the subtree depth first and sets touchListener on every descendant but not on v
     * itself, replacing any listener they had; a null group returns at once.
     */
    private void dispatchOnTouch(ViewGroup v)
    {
        if (null == v)
        {
            return;
        }
        int childCount = v.getChildCount();
        for (int i = 0; i < childCount; ++i)
        {
            View childView = v.getChildAt(i);
            childView.setOnTouchListener(touchListener);
            if (childView instanceof ViewGroup)
            {
                dispatchOnTouch((ViewGroup) childView);
            }
        }
    }

    /**
     * Plain getter; since no Java line assigns the field, it returns null unless the native side
     * has set it.
     */
    public String getCEditTextName()
    {
        return cEditTextName;
    }

    private void initStatusBarHeight()
    {
        JniLib1501127043.cV(new Object[]{this, 350});
    }

    /**
     * Called last by every constructor with the same context, under index 351.
     */
    private void onConstruction(Context context)
    {
        JniLib1501127043.cV(new Object[]{this, context, 351});
    }

    /**
     * Synchronized on this view, so it cannot run at the same time as showCKeyBoardView, which
     * locks the same monitor.
     */
    private synchronized void pushCEditTextView()
    {
        JniLib1501127043.cV(new Object[]{this, 352});
    }

    private void registerScreenStateReceiver()
    {
        JniLib1501127043.cV(new Object[]{this, 353});
    }

    private synchronized void showCKeyBoardView()
    {
        JniLib1501127043.cV(new Object[]{this, 354});
    }

}
