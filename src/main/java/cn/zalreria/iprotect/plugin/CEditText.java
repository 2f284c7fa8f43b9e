/*
 * A secure-entry EditText: most public getters and setters, and the focus, key, touch and
 * visibility overrides, forward to JniLib1501127043. Each passes an Object array holding this, the
 * call's arguments (boxed where primitive) and a trailing integer constant, then casts the result
 * to the declared return type. An inner BroadcastReceiver tags its handle with CET_RECEIVED and
 * ckbd.kbd_handle. onSetContentWithMask shows one mask string per plaintext character reported by
 * ckbd. Of the private fields, the Java code here reads only ckbd, maskStr and CET_RECEIVED, so
 * ckbd has to be non-null before the receiver is built or the mask is drawn.
 */
package cn.zalreria.iprotect.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bangcle.andJni.JniLib1501127043;

/**
 * Class of CEditText
 */
public class CEditText extends EditText {
	/**
	 * Each constructor sets this to the context it was given; no Java line in this class reads it
	 * afterwards.
	 */
	private Context cETContext = null;
	
	@SuppressWarnings("unused")
	private String CKBD_RECEIVED = "CKBD.ACTION_EDIT.HANDLE";
	/**
	 * Prefix of the receiver's handle: joined with an underscore and ckbd.kbd_handle, so a handle
	 * value of 5 gives "CET.ACTION_EDIT.HANDLE_5". It holds the same text as
	 * CKbdActivity.CET_RECEIVED.
	 */
	@SuppressWarnings("unused")
	private String CET_RECEIVED  = "CET.ACTION_EDIT.HANDLE";
	
	/**
	 * Starts null, and no Java line in this class assigns it.
	 */
	private CEditTextReceiver infoReceiver = null;
	
	/**
	 * Supplies the plaintext length for masking and kbd_handle for the receiver handle. Both reads
	 * dereference it, so it must be set before either runs.
	 */
	@SuppressWarnings("unused")
	private CKbdJniLib ckbd = null;
	
	@SuppressWarnings("unused")
	private String cEditTextName = null;
	@SuppressWarnings("unused")
	private String maskStr = "*";
	 
	@SuppressWarnings("unused")
	private int softInputMode;
	@SuppressWarnings("unused")
	private int textColor = android.graphics.Color.BLACK;
	
	@SuppressWarnings("unused")
	private boolean vibrator = false;

	@SuppressWarnings("unused")
	private boolean initial = false;
	
	@SuppressWarnings("unused")
	private short softkbdView = 0;
	@SuppressWarnings("unused")
	private short softkbdType = 0;
	@SuppressWarnings("unused")
	private boolean clearWhenOpenKbd = true;
	@SuppressWarnings("unused")
	private boolean clearWhenOnPause = true;
	@SuppressWarnings("unused")
	private short finishMode = 0;

	@SuppressWarnings("unused")
	private boolean popMode = true;
	@SuppressWarnings("unused")
	private boolean isZoomOut = false;

	/**
	 * Default of 2/3, about 0.667, for both axes.
	 */
	@SuppressWarnings("unused")
	private float zoomOutScaleX = 2.0f / 3.0f; // default zoom out ratio
	@SuppressWarnings("unused")
	private float zoomOutScaleY = 2.0f / 3.0f; // default zoom out ratio

	
	// Receives broadcasts addressed to this edit text.
	@SuppressWarnings("unused")
	private class CEditTextReceiver extends BroadcastReceiver {
		// Tag for message type and handle
		String cKbdInfo;
		/**
		 * Built when a receiver instance is created, reading the outer ckbd; if ckbd is null at
		 * that moment, the receiver's constructor throws NullPointerException.
		 */
		String receiverHandle = CET_RECEIVED+"_"+ckbd.kbd_handle;
		int kbdHandle;
		String updateInfo = "UpdateInfo";
		String closeInfo  = "CloseInfo";
		String openInfo   = "OpenInfo";
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Passes the receiver, context and intent with a trailing constant; no Java code here
			// checks the intent's action first.
			JniLib1501127043.cV(new Object[]{this, context, intent, 1});
		}
	}

	/**
	 * All three constructors keep the context the same way. The AttributeSet forms let the view be
	 * inflated from layout XML.
	 */
	public CEditText(Context context) {
		super(context);
		cETContext = context;
	}

	public CEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		cETContext = context;
	}

	public CEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		cETContext = context;
	}
	
	@SuppressWarnings("unused")
    public void setHighlightColor (int color)
    {
        super.setHighlightColor(color);
    }
	
	/**
	 * Mask the plaint_text and set the edittext.
	 */
	private void onSetContentWithMask() {
		// Built by repeated concatenation: a plaintext length of 3 with maskStr "*" gives "***". A
		// length of 0 leaves an empty string, which clears the field.
		String masked = "";
		// getPlaitextLen is called again at every loop check, so the bound is the value at each
		// check.
		for (int i = 0; i < ckbd.getPlaitextLen(); i++) {
			masked = masked + maskStr;
		}
		setText(masked);
		// Puts the cursor after the last mask character, so the view shows the caret at the end of
		// the entry.
		setSelection(length());
	}
	
	/**
	 * Create the package of cekbd attrs.
	 */
	private Bundle createKbdAttrSet() {
			// The cast throws ClassCastException on a non-Bundle result; a null result passes
			// through unchanged.
			return (Bundle) JniLib1501127043.cL(new Object[]{this, 43});
	}
	
	/**
	 * Hide system softinput.
	 */
	@SuppressWarnings("unused")
	private void hideSystemInput() {
		JniLib1501127043.cV(new Object[]{this, 44});
	}
	
	@SuppressWarnings("unused")
	private void onCloseActivity() {
		JniLib1501127043.cV(new Object[]{this, 45});
	}
	
	@SuppressWarnings("unused")
	private void onStartActivity() {
		JniLib1501127043.cV(new Object[]{this, 46});
	}
	
	@SuppressWarnings("unused")
	private void openSystemSoftKeyboard() {
		JniLib1501127043.cV(new Object[]{this, 47});
	}
	
	public void clear() {
		JniLib1501127043.cV(new Object[]{this, 2});
	}
	
	public void closeCKbd() {
		JniLib1501127043.cV(new Object[]{this, 3});
	}
	
	/**
	 * The char result comes from cC, the short results from cS and the long result from cJ; the
	 * array layout is the same for all of them.
	 */
	public char getComplexDegree() {
		return JniLib1501127043.cC(new Object[]{this, 4});
	}
	
	public byte[] getEncryptedPinCode() {
		return (byte[]) JniLib1501127043.cL(new Object[]{this, 5});
	}
	
	public short getLength() {
		return JniLib1501127043.cS(new Object[]{this, 6});
	}
	
	public String getMeasureValue() {
		return (String) JniLib1501127043.cL(new Object[]{this, 7});
	}
	
	public String getPinValue (String rootPassword) {
		return (String) JniLib1501127043.cL(new Object[]{this, rootPassword, 8});
	}
	
	public String getReceiverAction() {
		return (String) JniLib1501127043.cL(new Object[]{this, 9});
	}
	
	public String getValue (String type) {
		return (String) JniLib1501127043.cL(new Object[]{this, type, 10});
	}
	
	public long getVersion() {
		return JniLib1501127043.cJ(new Object[]{this, 11});
	}
	
	public boolean initialize (CEditTextAttrSet attrSet) {
		return JniLib1501127043.cZ(new Object[]{this, attrSet, 12});
	}
	
	public String lastError() {
		return (String) JniLib1501127043.cL(new Object[]{this, 13});
	}

	/**
	 * The inherited implementation is skipped, so this view adds no context menu items of its own.
	 */
	@Override
	protected void onCreateContextMenu(ContextMenu menu) { }
	
	public void onDestroy() {
		JniLib1501127043.cV(new Object[]{this, 14});
	}

	/**
	 * super.onFocusChanged is not called from Java. The flag and direction are boxed, and the
	 * rect, which can be null, goes in as given.
	 */
	@Override
	public void onFocusChanged(boolean focused, int direction, Rect rect) {
		JniLib1501127043.cV(new Object[]{this, focused, direction, rect, 15});
	}
	
	/**
	 * super.onKeyDown is not called from Java; the boolean from cZ is the only handled flag the
	 * framework sees.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return JniLib1501127043.cZ(new Object[]{this, keyCode, event, 16});
	}

	/**
	 * super.onTouchEvent is not called from Java, so returning true marks the touch as consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return JniLib1501127043.cZ(new Object[]{this, event, 17});
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		JniLib1501127043.cV(new Object[]{this, changedView, visibility, 18});
	}

	public void openCKbd() {
		JniLib1501127043.cV(new Object[]{this, 19});
	}
	
	public boolean publicKeyAppBlob(String module) {
		return JniLib1501127043.cZ(new Object[]{this, module, 20});
	}

	public boolean publicKeyAppDER(String cDER) {
		return JniLib1501127043.cZ(new Object[]{this, cDER, 21});
	}
	
	public boolean publicKeyAppModulus(String module) {
		return JniLib1501127043.cZ(new Object[]{this, module, 22});
	}
	
	public boolean publicKeyBlob(String module) {
		return JniLib1501127043.cZ(new Object[]{this, module, 23});
	}

	public boolean publicKeyDER(String cDER) {
		return JniLib1501127043.cZ(new Object[]{this, cDER, 24});
	}
	
	/**
	 * The two coordinates go in order, qx then qy, ahead of the constant.
	 */
	public boolean publicKeyECC (String qx, String qy) {
		return JniLib1501127043.cZ(new Object[]{this, qx, qy, 25});
	}

	public boolean publicKeyModulus(String module) {
		return JniLib1501127043.cZ(new Object[]{this, module, 26});
	}
	
	public void setAccepts(String regex) {
		JniLib1501127043.cV(new Object[]{this, regex, 27});
	}
	
	public void setAlgorithmCode (String transType) {
		JniLib1501127043.cV(new Object[]{this, transType, 28});
	}
	
	public void setCalcFactor (String factor) {
		JniLib1501127043.cV(new Object[]{this, factor, 29});
	}
	
	public void setChallengeCode(byte[] challengemsg) {
		JniLib1501127043.cV(new Object[]{this, challengemsg, 30});
	}
	
	public void setContentType(int Type) {
		JniLib1501127043.cV(new Object[]{this, Type, 31});
	}
	
	public void setDictionaryFilter(String wordsBase) {
		JniLib1501127043.cV(new Object[]{this, wordsBase, 32});
	}
	
	public void setFinishMode(short finishMode) {
		JniLib1501127043.cV(new Object[]{this, finishMode, 33});
	}
	
	public void setHashRandom(String random) {
		JniLib1501127043.cV(new Object[]{this, random, 34});
	}
	
	/**
	 * Short parameters like this one are boxed to Short, not Integer, so the receiving side sees a
	 * Short.
	 */
	public void setMaxLength(short maxLen) {
		JniLib1501127043.cV(new Object[]{this, maxLen, 35});
	}
	
	public void setMinLength(short minLen) {
		JniLib1501127043.cV(new Object[]{this, minLen, 36});
	}

	public void setMode(short mode) {
		JniLib1501127043.cV(new Object[]{this, mode, 37});
	}
	
    public void setSoftkbdMode (short softkbdMode) {
		JniLib1501127043.cV(new Object[]{this, softkbdMode, 38});
    }
    
	public void setSoftkbdStype(short softkbdStype) {
		JniLib1501127043.cV(new Object[]{this, softkbdStype, 39});
	}
	
	public void setSoftkbdType(short softkbdType) {
		JniLib1501127043.cV(new Object[]{this, softkbdType, 40});
	}
	
	/**
	 * Both floats are boxed to Float in order, scaleX then scaleY.
	 */
	public void setZoomOut (float scaleX, float scaleY) {
		JniLib1501127043.cV(new Object[]{this, scaleX, scaleY, 41});
	}
	
	public short verify() {
		return JniLib1501127043.cS(new Object[]{this, 42});
	}
};
