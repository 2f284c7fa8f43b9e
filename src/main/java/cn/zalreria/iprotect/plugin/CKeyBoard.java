/*
 * Gives callers a Java handle on a named soft keyboard whose state lives in a CKbdJniLib built in
 * the constructor. The constructor, destroy, the two plain setters and the static accessors run in
 * Java. Every other method forwards this object, its arguments and an integer that differs for
 * each method to JniLib1501127043, casting the result where the return type needs it. These
 * methods are named for configuration, public-key loading, reading the entered value, and opening
 * or closing the keyboard, including the activity-based openCkbdForPay. The nested
 * CEditTextReceiver builds its handle string from the CKbdJniLib handle.
 */
package cn.zalreria.iprotect.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bangcle.andJni.JniLib1501127043;

public class CKeyBoard
{
    private Context context;
    /**
     * Assigned in the constructor, so destroy and CEditTextReceiver can dereference it without a
     * null check.
     */
    private CKbdJniLib ckbd = null;
    private CEditTextAttrSet attrSet;
    /**
     * setPopMode forwards its argument and does not write this field.
     */
    private boolean popMode = true;
    private String CKBD_RECEIVED = "CKBD.ACTION_EDIT.HANDLE";
    private String CET_RECEIVED = "CET.ACTION_EDIT.HANDLE";
    private CEditTextReceiver infoReceiver = null;
    private boolean initial = false;
    private String cKbdName = null;
    private CKeyBoardStateInterface ckbdStateInterface = null;
    private String ckbdStateFuncName = null;

    /**
     * Creates the CKbdJniLib at once from the same name, so destroy works even if no configuration
     * call is ever made; ctx is only stored here.
     */
    public CKeyBoard(Context ctx, String name) {
        context = ctx;
        cKbdName = name;
        ckbd = new CKbdJniLib(name);
    }

    /**
     * These accessors hand the keyboard's name, state interface and function name to nested
     * classes; access$3 and access$2 instead run the private start and close handlers.
     */
    static String access$6(CKeyBoard board) {
        return board.cKbdName;
    }

    static CKeyBoardStateInterface access$4(CKeyBoard board) {
        return board.ckbdStateInterface;
    }

    static String access$5(CKeyBoard board) {
        return board.ckbdStateFuncName;
    }

    static void access$3(CKeyBoard board) {
        board.onStartActivity();
    }

    static void access$2(CKeyBoard board) {
        board.onCloseActivity();
    }

    /**
     * Forwards to CKbdJniLib.destroy without clearing ckbd, so the reference stays set after the
     * call.
     */
    public void destroy()
    {
        ckbd.destroy();
    }

    /**
     * Stored as given, including null; access$4 hands it out, so a later call changes what nested
     * code sees next.
     */
    public void setStateInterface(CKeyBoardStateInterface stateInterface) {
        ckbdStateInterface = stateInterface;
    }

    /**
     * Plain assignment; access$5 returns null until this has been called.
     */
    public void setWebViewStateFuncName(String funName) {
        ckbdStateFuncName = funName;
    }

    // Method bodies below are dispatched to the protected native library
    private void onCloseActivity() {
        JniLib1501127043.cV(new Object[]{this, 202});
    }

    private void onStartActivity() {
        JniLib1501127043.cV(new Object[]{this, 203});
    }

    public void clear()
    {
        JniLib1501127043.cV(new Object[]{this, 157});
    }

    public void closeCKbd()
    {
        JniLib1501127043.cV(new Object[]{this, 158});
    }

    public Bundle createKbdAttrSet()
    {
        // The result is cast here, so a value of any other type surfaces as a ClassCastException
        // in this method; the same holds for the other cast results below.
        return (Bundle) JniLib1501127043.cL(new Object[]{this, 159});
    }

    public char getComplexDegree()
    {
        return JniLib1501127043.cC(new Object[]{this, 160});
    }

    public byte[] getEncryptedPinCode()
    {
        return (byte[]) JniLib1501127043.cL(new Object[]{this, 161});
    }

    public short getLength()
    {
        return JniLib1501127043.cS(new Object[]{this, 162});
    }

    public char getMaskChar()
    {
        return JniLib1501127043.cC(new Object[]{this, 163});
    }

    public String getMeasureValue()
    {
        return (String) JniLib1501127043.cL(new Object[]{this, 164});
    }

    public String getPinValue(String key)
    {
        return (String) JniLib1501127043.cL(new Object[]{this, key, 165});
    }

    public String getReceiverAction()
    {
        return (String) JniLib1501127043.cL(new Object[]{this, 166});
    }

    public String getValue(String key)
    {
        return (String) JniLib1501127043.cL(new Object[]{this, key, 167});
    }

    public long getVersion()
    {
        return JniLib1501127043.cJ(new Object[]{this, 168});
    }

    public boolean initCSoftKeyBoard(CEditTextAttrSet set)
    {
        return JniLib1501127043.cZ(new Object[]{this, set, 169});
    }

    public String lastError()
    {
        return (String) JniLib1501127043.cL(new Object[]{this, 170});
    }

    public void openCKbd()
    {
        JniLib1501127043.cV(new Object[]{this, 171});
    }

    public void openCkbdForPay(Activity activity, int requestCode)
    {
        JniLib1501127043.cV(new Object[]{this, activity, requestCode, 172});
    }

    public boolean publicKeyAppBlob(String key)
    {
        return JniLib1501127043.cZ(new Object[]{this, key, 173});
    }

    public boolean publicKeyAppDER(String key)
    {
        return JniLib1501127043.cZ(new Object[]{this, key, 174});
    }

    public boolean publicKeyAppModulus(String key)
    {
        return JniLib1501127043.cZ(new Object[]{this, key, 175});
    }

    public boolean publicKeyBlob(String key)
    {
        return JniLib1501127043.cZ(new Object[]{this, key, 176});
    }

    public boolean publicKeyDER(String key)
    {
        return JniLib1501127043.cZ(new Object[]{this, key, 177});
    }

    public boolean publicKeyECC(String keyX, String keyY)
    {
        return JniLib1501127043.cZ(new Object[]{this, keyX, keyY, 178});
    }

    public boolean publicKeyModulus(String key)
    {
        return JniLib1501127043.cZ(new Object[]{this, key, 179});
    }

    public void setAccepts(String accepts)
    {
        JniLib1501127043.cV(new Object[]{this, accepts, 180});
    }

    public void setAlgorithmCode(String code)
    {
        JniLib1501127043.cV(new Object[]{this, code, 181});
    }

    public void setCalcFactor(String factor)
    {
        JniLib1501127043.cV(new Object[]{this, factor, 182});
    }

    public void setChallengeCode(byte[] challenge)
    {
        JniLib1501127043.cV(new Object[]{this, challenge, 183});
    }

    public void setContentType(int type)
    {
        // type is autoboxed to an Integer inside the Object array; the short, char, float and
        // boolean arguments of the setters below are boxed the same way.
        JniLib1501127043.cV(new Object[]{this, type, 184});
    }

    public void setDictionaryFilter(String filter)
    {
        JniLib1501127043.cV(new Object[]{this, filter, 185});
    }

    public void setFinishMode(short mode)
    {
        JniLib1501127043.cV(new Object[]{this, mode, 186});
    }

    public void setHashRandom(String random)
    {
        JniLib1501127043.cV(new Object[]{this, random, 187});
    }

    public void setMaskChar(char maskChar)
    {
        JniLib1501127043.cV(new Object[]{this, maskChar, 188});
    }

    public void setMaxLength(short length)
    {
        JniLib1501127043.cV(new Object[]{this, length, 189});
    }

    public void setMinLength(short length)
    {
        JniLib1501127043.cV(new Object[]{this, length, 190});
    }

    public void setMode(short mode)
    {
        JniLib1501127043.cV(new Object[]{this, mode, 191});
    }

    public void setPopMode(boolean enabled)
    {
        JniLib1501127043.cV(new Object[]{this, enabled, 192});
    }

    public void setSoftkbdMode(short mode)
    {
        JniLib1501127043.cV(new Object[]{this, mode, 193});
    }

    public void setSoftkbdRandom(boolean random)
    {
        JniLib1501127043.cV(new Object[]{this, random, 194});
    }

    public void setSoftkbdStyle(short style)
    {
        JniLib1501127043.cV(new Object[]{this, style, 195});
    }

    public void setSoftkbdType(short type)
    {
        JniLib1501127043.cV(new Object[]{this, type, 196});
    }

    public void setSoftkbdView(short view)
    {
        JniLib1501127043.cV(new Object[]{this, view, 197});
    }

    public void setSwitchMode(short mode)
    {
        JniLib1501127043.cV(new Object[]{this, mode, 198});
    }

    public void setVibrator(boolean enabled)
    {
        JniLib1501127043.cV(new Object[]{this, enabled, 199});
    }

    public void setZoomOut(float zoomX, float zoomY)
    {
        JniLib1501127043.cV(new Object[]{this, zoomX, zoomY, 200});
    }

    public short verify()
    {
        return JniLib1501127043.cS(new Object[]{this, 201});
    }

    private class CEditTextReceiver extends BroadcastReceiver
    {
        String cKbdInfo;
        int kbdHandle;
        /**
         * Built once, when the receiver is constructed, from CET_RECEIVED, an underscore and
         * ckbd.kbd_handle. With a handle of 7 it reads CET.ACTION_EDIT.HANDLE_7, and a later
         * change to kbd_handle does not update it.
         */
        String receiverHandle = CET_RECEIVED + "_" + ckbd.kbd_handle;
        String updateInfo = "UpdateInfo";
        String closeInfo = "CloseInfo";
        String openInfo = "OpenInfo";

        @Override
        public void onReceive(Context context, Intent intent) {
            JniLib1501127043.cV(new Object[]{this, context, intent, 156});
        }
    }
}
