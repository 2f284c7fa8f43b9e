/*
 * A RelativeLayout that shows PIN entry as a row of dots, one revealed per typed character, and
 * passes keyboard and key or cipher calls on to other code. initShowInput builds a horizontal
 * strip of inputNumber CircleViews with thin divider Views between them, and initDatas reads the
 * current text length to decide which dots are visible, so initShowInput must run before
 * initDatas. clear, openCKbd and closeCKbd forward to cEditText. Most other public methods pack
 * this and their arguments into an Object array with a trailing integer constant, hand it to
 * JniLib1501127043, and return or cast its result.
 */
package cn.zalreria.iprotect.plugin;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zalreria.iprotect.view.CircleView;

import com.bangcle.andJni.JniLib1501127043;

/**
 * 自定义密码输入框 圆点方式显示
 */
public class CPayEditText extends RelativeLayout {

	/**
	 * Receives the clear, openCKbd and closeCKbd calls, so it must be assigned before any of them
	 * runs or they throw NullPointerException.
	 */
	private CEditText cEditText;
	private LinearLayout linearLayout;
	/**
	 * Sets both the size of circleViews and the loop bound in initDatas; raising it after
	 * initShowInput has run would make initDatas index past the end of the array.
	 */
	private int inputNumber = 6;// 输入密码个数
	private CircleView[] circleViews;

	/**
	 * Stored only by the three-argument constructor, which the other two chain into, so every
	 * instance has it for building child views and for dip2px.
	 */
	private Context context;

	public CPayEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public CPayEditText(Context context) {
		this(context, null);
	}

	public CPayEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);// 默认没有style
	}

	/**
	 * Radius and lineWidth are in dp and are converted to pixels; background is a drawable
	 * resource id, while circleColor and lineColor are colour values.
	 */
	private void initShowInput(int background, int circleColor, int radius,
			float lineWidth, int lineColor) {
		// 这些可定制
		linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundResource(background);// 背景
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		linearLayout.setLayoutParams(params);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);// 默认水平排列
		addView(linearLayout);

		// （2）根据传过来的数量限制显示
		circleViews = new CircleView[inputNumber];// 用来存储实例的圆点
		// One params object is shared by every dot: width 0 with weight 1 gives each dot an equal
		// share of the width left over after the dividers. With 6 dots, 5 dividers of 1px and a
		// 605px row, each dot gets (605 − 5) / 6 = 100px.
		LinearLayout.LayoutParams Tiao_Params = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT);// 条条可以复用
		Tiao_Params.weight = 1; // 权重
		Tiao_Params.gravity = Gravity.CENTER; // 居中显示

		// 分隔线宽度
		LinearLayout.LayoutParams line_Params = new LinearLayout.LayoutParams(
				dip2px(context, lineWidth),
				LayoutParams.MATCH_PARENT);

		// Converted once before the loop so every dot gets the same pixel radius.
		int yinying = dip2px(context, radius);
		for (int i = 0; i < circleViews.length; i++) {
			// （1）构造条条内布局
			LinearLayout linearLayout_tiao = new LinearLayout(context);
			linearLayout_tiao.setLayoutParams(params);

			// （2）构造条条中间的圆
			CircleView circleView = new CircleView(context);
			circleView.setCircleRadius(yinying);
			circleView.setCirCleColor(circleColor);// 只控制中心圆！
			// Dots start hidden, and only initDatas makes them visible.
			circleView.setVisibility(View.INVISIBLE);
			circleViews[i] = circleView;// 设置数组

			// （3）直接添加到主界面上
			linearLayout.addView(circleView, Tiao_Params);

			// （4）分隔线
			if (i < (circleViews.length - 1)) {
				View line = new View(context);
				line.setBackgroundColor(lineColor);
				linearLayout.addView(line, line_Params);
			}
		}

	}

	/**
	 * Shows the first min(s.length(), inputNumber) dots and hides the rest. For example, length 3
	 * with 6 dots shows indices 0 to 2 and hides 3 to 5. Length 8 shows all six, because the loop
	 * stops at inputNumber. A null s throws NullPointerException.
	 */
	public void initDatas(Editable s) {
		// 改变数据源个数
		if (s.length() == 0) {
			for (int i = 0; i < inputNumber; i++) {
				circleViews[i].setVisibility(View.INVISIBLE);
			}
			return;
		} else {
			// 保持和数組里元素个数一致
			int length = s.length();
			// Every index is set on each call, so deleting characters hides dots that were shown
			// earlier.
			for (int i = 0; i < inputNumber; i++) {
				if (i < length) {
					circleViews[i].setVisibility(View.VISIBLE);
				} else {
					circleViews[i].setVisibility(View.INVISIBLE);
				}
			}
		}

	}

	public void clear() {
		cEditText.clear();
	}

	public void openCKbd() {
		cEditText.openCKbd();
	}

	public void closeCKbd() {
		cEditText.closeCKbd();
	}

	/**
	 * Static, so it can be called before an instance exists. The result comes back from
	 * JniLib1501127043 as an int.
	 */
	public static int dip2px(Context context, float dpValue) {
		return JniLib1501127043.cI(new Object[]{context,dpValue,239});
	}

	private void initEdit(CEditTextAttrSet paramCEditTextAttrSet, int paramInt2) {
		JniLib1501127043.cV(new Object[]{this,paramCEditTextAttrSet,paramInt2,240});
	}

	private void initStyle(int paramInt1, int paramInt2, int paramInt3,
			int paramInt4, float paramFloat, int paramInt5) {
		JniLib1501127043.cV(new Object[]{this,paramInt1,paramInt2,paramInt3,paramInt4,paramFloat,paramInt5,241});
	}

	public char getComplexDegree() {
		return JniLib1501127043.cC(new Object[]{this,207});
	}

	public byte[] getEncryptedPinCode() {
		// The object returned by JniLib1501127043 is cast to byte[], so a return of any other type
		// throws ClassCastException here.
		return (byte[]) JniLib1501127043.cL(new Object[]{this,208});
	}

	public short getLength() {
		return JniLib1501127043.cS(new Object[]{this,209});
	}

	public String getMeasureValue() {
		return (String) JniLib1501127043.cL(new Object[]{this,210});
	}

	public String getPinValue(String paramString) {
		return (String) JniLib1501127043.cL(new Object[]{this,paramString,211});
	}

	public String getReceiverAction() {
		return (String) JniLib1501127043.cL(new Object[]{this,212});
	}

	public String getValue(String paramString) {
		return (String) JniLib1501127043.cL(new Object[]{this,paramString,213});
	}

	public long getVersion() {
		long l = JniLib1501127043.cJ(new Object[]{this,214});
		return l;
	}

	/**
	 * Takes the same attribute-set argument as initEdit and the same five ints and float as
	 * initStyle, and returns a success flag from JniLib1501127043.
	 */
	public boolean initialize(CEditTextAttrSet paramCEditTextAttrSet, int paramInt1, int paramInt2, int paramInt3, int paramInt4, float paramFloat, int paramInt5) {
		return JniLib1501127043.cZ(new Object[]{this,paramCEditTextAttrSet,paramInt1,paramInt2,paramInt3,paramInt4,paramFloat,paramInt5,215});
	}

	public String lastError() {
		return (String) JniLib1501127043.cL(new Object[]{this,216});
	}

	public boolean publicKeyAppBlob(String paramString) {
		return JniLib1501127043.cZ(new Object[]{this,paramString,217});
	}

	public boolean publicKeyAppDER(String paramString) {
		return JniLib1501127043.cZ(new Object[]{this,paramString,218});
	}

	public boolean publicKeyAppModulus(String paramString) {
		return JniLib1501127043.cZ(new Object[]{this,paramString,219});
	}

	public boolean publicKeyBlob(String paramString) {
		return JniLib1501127043.cZ(new Object[]{this,paramString,220});
	}

	public boolean publicKeyDER(String paramString) {
		return JniLib1501127043.cZ(new Object[]{this,paramString,221});
	}

	public boolean publicKeyECC(String paramString1, String paramString2) {
		return JniLib1501127043.cZ(new Object[]{this,paramString1,paramString2,222});
	}

	public boolean publicKeyModulus(String paramString) {
		return JniLib1501127043.cZ(new Object[]{this,paramString,223});
	}

	public void setAccepts(String paramString) {
		JniLib1501127043.cV(new Object[]{this,paramString,224});
	}

	public void setAlgorithmCode(String paramString) {
		JniLib1501127043.cV(new Object[]{this,paramString,225});
	}

	public void setCalcFactor(String paramString) {
		JniLib1501127043.cV(new Object[]{this,paramString,226});
	}

	public void setChallengeCode(byte[] paramArrayOfByte) {
		JniLib1501127043.cV(new Object[]{this,paramArrayOfByte,227});
	}

	public void setContentType(int paramInt) {
		// Primitive arguments are boxed with Integer.valueOf or Short.valueOf so they fit in the
		// Object array.
		JniLib1501127043.cV(new Object[]{this,Integer.valueOf(paramInt),228});
	}

	public void setDictionaryFilter(String paramString) {
		JniLib1501127043.cV(new Object[]{this,paramString,229});
	}

	public void setFinishMode(short paramShort) {
		JniLib1501127043.cV(new Object[]{this,Short.valueOf(paramShort),230});
	}

	public void setHashRandom(String paramString) {
		JniLib1501127043.cV(new Object[]{this,paramString,231});
	}

	public void setMaxLength(short paramShort) {
		JniLib1501127043.cV(new Object[]{this,Short.valueOf(paramShort),232});
	}

	public void setMinLength(short paramShort) {
		JniLib1501127043.cV(new Object[]{this,Short.valueOf(paramShort),233});
	}

	public void setMode(short paramShort) {
		JniLib1501127043.cV(new Object[]{this,Short.valueOf(paramShort),234});
	}

	public void setSoftkbdMode(short paramShort1) {
		JniLib1501127043.cV(new Object[]{this,Short.valueOf(paramShort1),235});
	}

	public void setSoftkbdStype(short paramShort1) {
		JniLib1501127043.cV(new Object[]{this,Short.valueOf(paramShort1),236});
	}

	public void setSoftkbdType(short paramShort1) {
		JniLib1501127043.cV(new Object[]{this,Short.valueOf(paramShort1),237});
	}

	public short verify() {
		short s = JniLib1501127043.cS(new Object[]{this,238});
		return s;
	}
}
