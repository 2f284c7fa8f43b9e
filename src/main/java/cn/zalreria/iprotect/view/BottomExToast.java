package cn.zalreria.iprotect.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.bangcle.andJni.JniLib1501127043;

import java.lang.reflect.Method;

/**
 * 自定义Toast
 */
public class BottomExToast implements View.OnTouchListener{

	/**
	 * Duration codes. setDuration stores any int without range checks.
	 */
	public static final int LENGTH_ALWAYS = 0;
	public static final int LENGTH_SHORT = 2;
	public static final int LENGTH_LONG = 4;
	private static final String TAG = "ExToast";
	/**
	 * Default 0 equals LENGTH_ALWAYS.
	 */
	private int mDuration = 0;
	private Context mContext;
	private View mView;
	private WindowManager mWM;
	private Toast toast;
	/**
	 * Stays -1 until setAnimations is called.
	 */
	private int animations = -1;
	private boolean isShow = false;

	private WindowManager.LayoutParams params;
	private int gravity = Gravity.BOTTOM;
	private int viewHeight = 0;

	public boolean isShown() {
		return isShow;
	}

	public void setDuration(int time) {
		mDuration = time;
	}

	public int getDuration() {
		return mDuration;
	}

	public int getAnimations() {
		return animations;
	}

	public void setAnimations(int animations) {
		this.animations = animations;
	}

	/**
	 * Only stores the gravity field. The three-argument setGravity takes a separate bridge path.
	 */
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setHeight(int viewHeight) {
		this.viewHeight = viewHeight;
	}

	/**
	 * Fields are initialized before the constructor body runs, so toast is always null here and a
	 * new Toast is always created.
	 */
	public BottomExToast(Context context) {
		mContext = context;
		if (toast == null){
			toast = new Toast(mContext);
		}
	}
	/**
	 * These fields hold an object and Method handles for reflective access, using
	 * java.lang.reflect.Method.
	 */
	private Object mTN;
	private Method hide;
	private Method show;

	private void initTN() {
		JniLib1501127043.cV(new Object[]{this, 292});
	}

	/**
	 * Make a toast that shows the given text.
	 * 
	 * @param context
	 * @param text
	 * @param duration
	 * @return
	 */
	public static BottomExToast makeText(Context context, CharSequence text, int duration) {
		return (BottomExToast) JniLib1501127043.cL(new Object[]{context, text, duration, 294});
	}

	/**
	 * Make a standard toast that just contains a text view.
	 * 
	 * @param context
	 *            The context to use. Usually your Application or Activity object.
	 * @param resId
	 *            The resource id of the string resource to use. Can be formatted text.
	 * @param duration
	 *            How long to display the message. Either LENGTH_SHORT or LENGTH_LONG
	 * 
	 * @throws Resources.NotFoundException
	 *             if the resource can't be found.
	 */
	public static BottomExToast makeText(Context context, int resId, int duration) throws Resources.NotFoundException {
		return (BottomExToast) JniLib1501127043.cL(new Object[]{context, resId, duration, 293});
	}

	/**
	 * Show the view for the specified duration.
	 */
	public void show() {
		JniLib1501127043.cV(new Object[]{this, 291});
	}

	/**
	 * Close the view if it's showing, or don't show it if it isn't showing yet.
	 */
	public void hide() {
		JniLib1501127043.cV(new Object[]{this, 284});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return JniLib1501127043.cZ(new Object[]{this, v, event, 285});
	}

	private float x, y;
	private float mTouchStartX;
	private float mTouchStartY;

	public void setView(View view) {
		JniLib1501127043.cV(new Object[]{this, view, 290});
	}

	public View getView() {
		return (View) JniLib1501127043.cL(new Object[]{this, 281});
	}

	/**
	 * Created at construction time, so it binds to that thread's looper. Building this class on a
	 * thread without a Looper throws RuntimeException.
	 */
	private Handler handler = new Handler();

	/**
	 * Posted to handler so that hide() runs on the handler's thread after any delay.
	 */
	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	/**
	 * mView must be set through setView before this runs, or the call throws NullPointerException.
	 */
	private Runnable showRunnable = new Runnable() {
		@Override
		public void run() {
			mView.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Set the margins of the view.
	 * 
	 * @param horizontalMargin
	 *            The horizontal margin, in percentage of the container width, between the container's edges and the notification
	 * @param verticalMargin
	 *            The vertical margin, in percentage of the container height, between the container's edges and the notification
	 */
	public void setMargin(float horizontalMargin, float verticalMargin) {
		JniLib1501127043.cV(new Object[]{this, horizontalMargin, verticalMargin, 287});
	}

	/**
	 * Return the horizontal margin.
	 */
	public float getHorizontalMargin() {
		return JniLib1501127043.cF(new Object[]{this, 279});
	}

	/**
	 * Return the vertical margin.
	 */
	public float getVerticalMargin() {
		return JniLib1501127043.cF(new Object[]{this, 280});
	}

	/**
	 * Set the location at which the notification should appear on the screen.
	 * 
	 * @see android.view.Gravity
	 * @see #getGravity
	 */
	public void setGravity(int gravity, int xOffset, int yOffset) {
		JniLib1501127043.cV(new Object[]{this, gravity, xOffset, yOffset, 286});
	}

	/**
	 * Get the location at which the notification should appear on the screen.
	 * 
	 * @see android.view.Gravity
	 * @see #getGravity
	 */
	public int getGravity() {
		return JniLib1501127043.cI(new Object[]{this, 278});
	}

	/**
	 * Return the X offset in pixels to apply to the gravity's location.
	 */
	public int getXOffset() {
		return JniLib1501127043.cI(new Object[]{this, 282});
	}

	/**
	 * Return the Y offset in pixels to apply to the gravity's location.
	 */
	public int getYOffset() {
		return JniLib1501127043.cI(new Object[]{this, 283});
	}

	public void setFlags(int flags) {
	}

	private int flags = 0;

	private void updateViewPosition() {
		JniLib1501127043.cV(new Object[]{this, 295});
	}

	/**
	 * Set the text from a string resource.
	 * 
	 * @param resId
	 *            The resource id of the string resource to use. Can be formatted text.
	 */
	public void setText(int resId) {
		JniLib1501127043.cV(new Object[]{this, resId, 288});
	}

	/**
	 * Update the text in a View made with {@link #makeText(Context, CharSequence, int)}
	 */
	public void setText(CharSequence s) {
		JniLib1501127043.cV(new Object[]{this, s, 289});
	}
}
