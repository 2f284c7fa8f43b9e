/*
 * Android service that owns an on-screen keyboard window, keeping the WindowManager, its layout
 * params, the keyboard's header, body, top-layer and toast views, and the sizes used to place
 * them. Callers get this instance through the CKeyBoardBuild binder. They then use the public
 * methods, which come in two families: one keyed by a CEditTextView with a finish callback, and
 * one keyed by a keyboard name with update and finish callbacks. Every method body forwards to a
 * JniLib1501127043 helper in an Object array. The array holds the receiver first, then the
 * arguments, then an integer that differs for each method.
 */
package cn.zalreria.iprotect.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.view.BottomExToast;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CKeyBoardHead;
import cn.zalreria.iprotect.view.CKeyBoardTopLayer;
import cn.zalreria.iprotect.view.CKeyBoardView;

import com.bangcle.andJni.JniLib1501127043;

public class CKeyBoardService extends Service {

    private static final String TAG = "CKeyBoardService";
    private WindowManager windowManager;
    /**
     * Layout params for the keyboard window, used together with windowManager.
     */
    private WindowManager.LayoutParams wmLayoutParams;

    private CKeyBoardHead cKeyBoardHead;
    private View gapView;
    private RelativeLayout cKeyBoardFun;
    private CKeyBoardView cKeyBoardView;
    private CKeyBoardTopLayer cKeyBoardTopLayer;
    private BottomExToast bottomExToast;
    private BottomExToast centerExToast;
    private CEditTextView cEditTextView;

    private int cFunHeight;
    private int cKeyBoardWidth;
    private int cKeyBoardHeight;
    private int gapHeight = 0;

    private int statusBarHeight; //手机状态栏的高度

    /**
     * Public and static, so other classes read the same delay value as this service.
     */
    public static final int delayTime = 120;

    private String cKeyBoardName = null;

    private boolean exToastFlag = false;

    /**
     * Defaults to TYPE_TOAST, an older window type that newer Android releases restrict; the field
     * is not final, so it can be replaced at run time.
     */
    private int layoutParamsType = WindowManager.LayoutParams.TYPE_TOAST;

    private boolean isLowVersion = false;

    /**
     * Built with the no-argument constructor, so it uses the Looper of the constructing thread,
     * which is the main thread for a framework-created service.
     */
    private Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Inside the anonymous class, this is the Handler, not the service; the message is
            // passed along unchanged.
            JniLib1501127043.cV(new Object[]{this, msg, 244});
        }
    };

    // Accessor invoked from native code to show the keyboard
    static void access$0(CKeyBoardService service) {
        // Static, so the service must be passed in; it is the only shown caller of the private
        // no-argument showCKeyBoardView.
        service.showCKeyBoardView();
    }

    public class CKeyBoardBuild extends Binder {

        public CKeyBoardService getCKeyBoardService() {
            // Returns the enclosing instance, so an in-process client holding this binder calls
            // the service's methods directly instead of through IPC.
            return CKeyBoardService.this;
        }
    }

    @Override
    public void onCreate() {
        JniLib1501127043.cV(new Object[]{this, 248});
    }

    @Override
    public void onDestroy() {
        JniLib1501127043.cV(new Object[]{this, 249});
    }

    public void onFinishInput(CEditTextView cEditTextView) {
        JniLib1501127043.cV(new Object[]{this, cEditTextView, 250});
    }

    public void onFinishInput(String keyBoardName) {
        JniLib1501127043.cV(new Object[]{this, keyBoardName, 251});
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The result is cast to IBinder; any other returned type fails here with
        // ClassCastException.
        return (IBinder) JniLib1501127043.cL(new Object[]{this, intent, 247});
    }

    public CKbdJniLib onInitialize(CEditTextAttrSet cEditTextAttrSet) {
        return (CKbdJniLib) JniLib1501127043.cL(new Object[]{this, cEditTextAttrSet, 252});
    }

    public boolean showCKeyBoardView(CEditTextView cEditTextView, int keyBoardWidth, CKeyBoardFinishCallBack cKeyBoardFinishCallBack) {
        // keyBoardWidth is autoboxed to Integer to fit the Object array, and cZ supplies the
        // boolean result.
        return JniLib1501127043.cZ(new Object[]{this, cEditTextView, keyBoardWidth, cKeyBoardFinishCallBack, 253});
    }

    public boolean showCKeyBoardView(String keyBoardName, int keyBoardWidth,
                                     CKeyBoardUpdateCallBack cKeyBoardUpdateCallBack, CKeyBoardFinishCallBack cKeyBoardFinishCallBack) {
        // Name-keyed variant; unlike the view-keyed overload it also carries an update callback.
        return JniLib1501127043.cZ(new Object[]{this, keyBoardName, keyBoardWidth, cKeyBoardUpdateCallBack, cKeyBoardFinishCallBack, 254});
    }

    public String hideCKeyBoardView() {
        // Returns a String rather than the boolean of the show methods, and a non-String result
        // would throw ClassCastException.
        return (String) JniLib1501127043.cL(new Object[]{this, 245});
    }

    public boolean isShowCKeyBoardView(CEditTextView cEditTextView) {
        return JniLib1501127043.cZ(new Object[]{this, cEditTextView, 246});
    }


    private void showCKeyBoardView() {
        JniLib1501127043.cV(new Object[]{this, 264});
    }

    /**
     * Takes the same view and finish callback as the view-keyed showCKeyBoardView.
     */
    private void registerCEditTextView(CEditTextView cEditTextView, CKeyBoardFinishCallBack cKeyBoardFinishCallBack) {
        JniLib1501127043.cV(new Object[]{this, cEditTextView, cKeyBoardFinishCallBack, 261});
    }


    private void unregisterCEditTextView() {
        JniLib1501127043.cV(new Object[]{this, 265});
    }

    /**
     * Takes the same name and both callbacks as the name-keyed showCKeyBoardView.
     */
    private void registerCKeyBoardName(String keyBoardName, CKeyBoardUpdateCallBack cKeyBoardUpdateCallBack
            , CKeyBoardFinishCallBack cKeyBoardFinishCallBack) {
        JniLib1501127043.cV(new Object[]{this, keyBoardName, cKeyBoardUpdateCallBack, cKeyBoardFinishCallBack, 262});
    }

    private void unregisterCKeyBoardName() {
        JniLib1501127043.cV(new Object[]{this, 266});
    }


    private void initFloatType() {
        JniLib1501127043.cV(new Object[]{this, 257});
    }

    private void initKeyBoardHead() {
        JniLib1501127043.cV(new Object[]{this, 259});
    }

    private void initKeyBoardBody(){
        JniLib1501127043.cV(new Object[]{this, 258});
    }

    private void initKeyBoardView() {
        JniLib1501127043.cV(new Object[]{this, 260});
    }

    private void createCKeyBoardView() {
        JniLib1501127043.cV(new Object[]{this, 255});
    }

    private void destroyCKeyBoardView() {
        JniLib1501127043.cV(new Object[]{this, 256});
    }

    private void registerExToast() {
        JniLib1501127043.cV(new Object[]{this, 263});
    }
}
