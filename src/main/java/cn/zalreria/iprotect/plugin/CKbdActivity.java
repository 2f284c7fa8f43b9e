/*
 * Hosts the keyboard screen: three GLSurfaceViews with separate renderers, three RelativeLayouts
 * with fixed ids, two touch listeners, a broadcast receiver and a Handler. Apart from
 * isApplicationBackground and setEditTextContent, every callback and helper forwards this, its
 * boxed arguments and a trailing constant to JniLib1501127043. No Java line here assigns the
 * views, layouts, receiver or ckbd. Renderer callbacks run on GLSurfaceView's render thread, while
 * lifecycle, listener and Handler callbacks run on the Handler's looper thread, so fields touched
 * from both are shared across threads.
 */
package cn.zalreria.iprotect.plugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bangcle.andJni.JniLib1501127043;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Class of CKbdActivity is used to display keyboard view corresponding to the
 * type of keyboard.
 * 
 * @see CEditText
 * @see CEditTextNoKBD
 */
public class CKbdActivity extends Activity {

	@SuppressWarnings("unused")
	private Context ckbdContext = null;
	private Vibrator vibrator;

	@SuppressWarnings("unused")
	private int phoneWidth, phoneHeight, kbdWidth, kbdHeight, vertical;
	@SuppressWarnings("unused")
	private short softkbdView, softkbdType;

	private CKbdJniLib ckbd = null;
	/**
	 * Holds the same text as the CEditText field of the same name; CET_RECEIVED likewise matches.
	 */
	private String CKBD_RECEIVED = "CKBD.ACTION_EDIT.HANDLE";
	private String CET_RECEIVED = "CET.ACTION_EDIT.HANDLE";

	@SuppressWarnings("unused")
	private String[] messages;

	private final short CKBD_ACTIVITY_CLOSE = 1;
	@SuppressWarnings("unused")
	private final short CKBD_ACTIVITY_OPEN = 2;

	private GLSurfaceView kbdView, kbdPopView, kbdPopTopView;
	private RelativeLayout topLayout, rootLayout, btmLayout;
	/**
	 * Three distinct fixed ids for the root, top and bottom layouts; they must stay unique in the
	 * view tree for lookups and layout rules to resolve.
	 */
	private final int LAYOUT_ROOT_ID = 0x00010001, 	LAYOUT_TOP_ID = 0x00010002, LAYOUT_BTM_ID = 0x00010003;

	private CKbdReceiver commandReceiver;
	private short finishMode = 0x00;
	 
	private boolean activity_flag = true;
	@SuppressWarnings("unused")
	private boolean pop_flag = true;

	@SuppressWarnings("unused")
	private boolean isZoomOut = false;

	@SuppressWarnings("unused")
	private float zoomOutScaleX = 2.0f / 3.0f; 					// default zoom out ratio
	@SuppressWarnings("unused")
	private float zoomOutScaleY = 2.0f / 3.0f; 					// default zoom out ratio

	/**
	 * Defaults to false until something assigns it.
	 */
	private boolean vibrator_flag;								// vibrator flag
	@SuppressWarnings("unused")
	private boolean clearWhenOnPause = true;



	/**
	 * A non-static inner class, so it can only be created with a CKbdActivity instance and is
	 * registered in code rather than in the manifest.
	 */
	public class CKbdReceiver extends BroadcastReceiver {

		int kbdHandle;
		@SuppressWarnings("unused")
		String command;
		String closeCommand = "close";

		@Override
		public void onReceive(Context context, Intent intent) {
			JniLib1501127043.cV(new Object[]{this, context, intent, 62});
		}
	}
	
	// Detect whether the application is in the background
	public static boolean isApplicationBackground(Context context) {

		// A static method, so callers can use it without an activity instance; it needs only a
		// context that can reach the system service.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo runningProcess : runningProcesses) {
			
			// Only an exact name match counts: for package "a.b", a process named "a.b:remote" is
			// skipped.
			if (runningProcess.processName.equals(context.getPackageName())) {
				// Any importance other than foreground counts as background, so a visible but not
				// foreground process returns true.
				if (runningProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				} else {
					return false;
				}
			}
		}

		// False also when no process matches the package name.
		return false;
	}
	
	/**
	 * The no-argument constructor binds the Handler to the Looper of the thread that builds the
	 * activity.
	 */
	Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JniLib1501127043.cV(new Object[]{this, msg, 61});
		}
	};

	@SuppressWarnings("unused")
	private void setEditTextContent() {
		for (int i = 0; i < ckbd.getPlaitextLen(); i++) { }
	}

	/**
	 * When cZ yields true, the touch is consumed and the layout's own onTouchEvent does not run.
	 */
	private View.OnTouchListener rootLayoutListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return JniLib1501127043.cZ(new Object[]{this, v, event, 50});
		}
	};

	private View.OnTouchListener kbdViewListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return JniLib1501127043.cZ(new Object[]{this, v, event, 51});
		}
	};

	/**
	 * The three renderers each get their own constants, so frame, size and creation events from
	 * each surface stay distinguishable.
	 */
	private GLSurfaceView.Renderer kbdRenderer = new GLSurfaceView.Renderer() {
		@Override
		public void onDrawFrame(GL10 gl) {
			JniLib1501127043.cV(new Object[]{this, gl, 52});
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			JniLib1501127043.cV(new Object[]{this, gl, width, height, 53});
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			JniLib1501127043.cV(new Object[]{this, gl, config, 54});
		}
	};

	private GLSurfaceView.Renderer kbdPopRenderer = new GLSurfaceView.Renderer() {
		@Override
		public void onDrawFrame(GL10 gl) {
			JniLib1501127043.cV(new Object[]{this, gl, 55});
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			JniLib1501127043.cV(new Object[]{this, gl, width, height, 56});
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			JniLib1501127043.cV(new Object[]{this, gl, config, 57});
		}
	};

	private GLSurfaceView.Renderer kbdPopTopRenderer = new GLSurfaceView.Renderer() {
		@Override
		public void onDrawFrame(GL10 gl) {
			JniLib1501127043.cV(new Object[]{this, gl, 58});
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			JniLib1501127043.cV(new Object[]{this, gl, width, height, 59});
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			JniLib1501127043.cV(new Object[]{this, gl, config, 60});
		}
	};

	@SuppressWarnings("unused")
	private void checkDebugState() {
		JniLib1501127043.cV(new Object[]{this, 72});
	}
	
	@SuppressWarnings({ "unused" })
	private void compaticityJudge() {
		JniLib1501127043.cV(new Object[]{this, 73});
	}

	public int getFileId(String file_name, String prefix) {
		return JniLib1501127043.cI(new Object[]{this, file_name, prefix, 63});
	}

	/**
	 * A static method, so the context takes the place of this as the first array element.
	 */
	private static Drawable getDrawableFromAssets(Context context, String name) {
		return (Drawable) JniLib1501127043.cL(new Object[]{context, name, 74});
	}

	private void keyboardAttrsInit() {
		JniLib1501127043.cV(new Object[]{this, 75});
	}
	
	@SuppressWarnings({ "unused", "deprecation" })
	private void keyboardLayoutInit() {
		JniLib1501127043.cV(new Object[]{this, 76});
	}

	@SuppressWarnings({ "unused", "deprecation" })
	private void multiFuncLayoutInit() {
		JniLib1501127043.cV(new Object[]{this, 77});
	}
	
	private void refreshCKbdView() {
		JniLib1501127043.cV(new Object[]{this, 78});
	}

	private void rootLayoutInit() {
		JniLib1501127043.cV(new Object[]{this, 79});
	}

	@SuppressWarnings("unused")
	private void sendCloseInfo(int cancel, float tempScaleX, float tempScaleY) {
		// The int is boxed to Integer and the two floats to Float, in parameter order.
		JniLib1501127043.cV(new Object[]{this, cancel, tempScaleX, tempScaleY, 80});
	}

	private void sendOpenInfo() {
		JniLib1501127043.cV(new Object[]{this, 81});
	}

	private void sendUpdateInfo(int finishType) {
		JniLib1501127043.cV(new Object[]{this, finishType, 82});
	}
	
	/**
	 * Called only for changes the activity declares it handles; other configuration changes
	 * recreate the activity instead.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		JniLib1501127043.cV(new Object[]{this, newConfig, 64});
	}

	/**
	 * The framework throws SuperNotCalledException unless super.onCreate runs during this call, so
	 * the forwarded call has to make it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		JniLib1501127043.cV(new Object[]{this, savedInstanceState, 65});
	}
	
	public void onDestroy() {
		JniLib1501127043.cV(new Object[]{this, 66});
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return JniLib1501127043.cZ(new Object[]{this, keyCode, event, 67});
	}
	
	protected void onPause() {
		JniLib1501127043.cV(new Object[]{this, 68});
	}
	
	protected void onResume() {
		JniLib1501127043.cV(new Object[]{this, 69});
	}
	
	@Override
	public void onStart() {
		JniLib1501127043.cV(new Object[]{this, 70});
	}
	
	protected void onStop() {
		JniLib1501127043.cV(new Object[]{this, 71});
	}
};
