/*
 * Hosts the payment keyboard screen, with four GLSurfaceView fields each paired with a renderer
 * field and the keyboard view paired with a touch listener. The lifecycle callbacks other than
 * onConfigurationChanged, key and touch handling, the renderers and every private helper except
 * keyboardAttrsInit forward their arguments, with an integer that differs for each call, to
 * JniLib1501127043. keyboardAttrsInit is the only logic written in Java. It reads a payInfo JSON
 * extra to fill the payee text views and choose the visible payee layout, passes each pair of a
 * keyParam JSON extra to setKeyBoardProperty, and reads the kbdVibrator flag. The static access
 * methods let CKbdReceiver and the anonymous classes read or set private fields and call the
 * private senders.
 */
package cn.zalreria.iprotect.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bangcle.andJni.JniLib1501127043;

import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

public class CKbdForPayActivity extends Activity {
  public static final int ACT_CANCEL = 3;
  public static final int ACT_FINISH = 0;
  public static final int ACT_SWITH = 110;
  private Context ckbdContext;
  /**
   * Private and non-static, so code outside the class body gets this action string through
   * access$11.
   */
  private String CKBD_RECEIVED = "CKBD.ACTION_EDIT.HANDLE";
  private String CET_RECEIVED = "CET.ACTION_EDIT.HANDLE";
  private CKbdJniLib ckbd;
  // Listener and renderer bodies are dispatched to the protected native library
  private View.OnTouchListener kbdViewListener = new View.OnTouchListener()
  {
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
      // Inside this anonymous listener, this is the listener object rather than the activity.
      // Returning true tells Android the touch was consumed.
      return JniLib1501127043.cZ(new Object[]{this, view, event, 83});
    }
  };

  private GLSurfaceView kbdView;
  /**
   * GLSurfaceView calls renderer methods on its own rendering thread, not the UI thread, so any
   * state they share with UI callbacks is reached from two threads.
   */
  private GLSurfaceView.Renderer kbdRenderer = new GLSurfaceView.Renderer()
  {
    @Override
    public void onDrawFrame(GL10 gl)
    {
      JniLib1501127043.cV(new Object[]{this, gl, 84});
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
      JniLib1501127043.cV(new Object[]{this, gl, width, height, 85});
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
      JniLib1501127043.cV(new Object[]{this, gl, config, 86});
    }
  };

  /**
   * Same shape as kbdRenderer; only the integers passed differ, 87 to 89.
   */
  private GLSurfaceView kbdPopView;
  private GLSurfaceView.Renderer kbdPopRenderer = new GLSurfaceView.Renderer()
  {
    @Override
    public void onDrawFrame(GL10 gl)
    {
      JniLib1501127043.cV(new Object[]{this, gl, 87});
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
      JniLib1501127043.cV(new Object[]{this, gl, width, height, 88});
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
      JniLib1501127043.cV(new Object[]{this, gl, config, 89});
    }
  };

  /**
   * Same shape again, with integers 90 to 92.
   */
  private GLSurfaceView kbdPopTopView;
  private GLSurfaceView.Renderer kbdPopTopRenderer = new GLSurfaceView.Renderer()
  {
    @Override
    public void onDrawFrame(GL10 gl)
    {
      JniLib1501127043.cV(new Object[]{this, gl, 90});
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
      JniLib1501127043.cV(new Object[]{this, gl, width, height, 91});
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
      JniLib1501127043.cV(new Object[]{this, gl, config, 92});
    }
  };

  /**
   * Same shape again, with integers 93 to 95.
   */
  private GLSurfaceView kbdInputView;
  private GLSurfaceView.Renderer kbdInputRenderer = new GLSurfaceView.Renderer()
  {
    @Override
    public void onDrawFrame(GL10 gl)
    {
      JniLib1501127043.cV(new Object[]{this, gl, 93});
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
      JniLib1501127043.cV(new Object[]{this, gl, width, height, 94});
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
      JniLib1501127043.cV(new Object[]{this, gl, config, 95});
    }
  };

  private int kbdHeight;
  private int kbdWidth;
  /**
   * access$9 returns this array itself, so a caller that writes into it changes the activity's
   * contents.
   */
  private String[] messages;
  private int phoneHeight;
  private int phoneWidth;
  /**
   * Starts null; access$2 stores a Vibrator and access$3 reads back whatever was last stored.
   */
  private Vibrator vibrator;
  /**
   * Filled from the kbdVibrator extra in keyboardAttrsInit and read by other classes through
   * access$1.
   */
  private boolean vibrator_flag;
  private CKbdReceiver commandReceiver;

  private final short CKBD_ACTIVITY_CLOSE = 1;
  private final short CKBD_ACTIVITY_OPEN = 2;
  /**
   * Starts true; access$4 reads it and access$7 overwrites it, so nested classes can keep it
   * across callbacks.
   */
  private boolean activity_flag = true;

  /**
   * This accessor and those that follow, up to access$8, each read or write exactly one private
   * field of the activity passed in.
   */
  static String access$11(CKbdForPayActivity activity)
  {
    return activity.CKBD_RECEIVED;
  }

  static CKbdJniLib access$0(CKbdForPayActivity activity)
  {
    return activity.ckbd;
  }

  static boolean access$4(CKbdForPayActivity activity)
  {
    return activity.activity_flag;
  }

  static void access$7(CKbdForPayActivity activity, boolean activity_flag)
  {
    activity.activity_flag = activity_flag;
  }

  static void access$2(CKbdForPayActivity activity, Vibrator vibrator)
  {
    activity.vibrator = vibrator;
  }

  static Vibrator access$3(CKbdForPayActivity activity)
  {
    return activity.vibrator;
  }

  static boolean access$1(CKbdForPayActivity activity)
  {
    return activity.vibrator_flag;
  }

  static String[] access$9(CKbdForPayActivity activity)
  {
    return activity.messages;
  }

  static Context access$8(CKbdForPayActivity activity)
  {
    return activity.ckbdContext;
  }

  /**
   * Views are found by resource name with getIdentifier in this package, so the layout holding ids
   * such as layout_payee_trans and trans_price must already be the content view. A name that is
   * not found gives 0 from getIdentifier, and the lookups then fail inside the first try block.
   */
  private void keyboardAttrsInit()
  {
    try
    {
      JSONObject payInfo = new JSONObject(getIntent().getStringExtra("payInfo"));
      View transLayout = findViewById(getResources().getIdentifier("layout_payee_trans", "id", getPackageName()));
      View payLayout = findViewById(getResources().getIdentifier("layout_payee_pay", "id", getPackageName()));
      View loadLayout = findViewById(getResources().getIdentifier("layout_payee_load", "id", getPackageName()));
      View costLayout = findViewById(getResources().getIdentifier("layout_payee_cost", "id", getPackageName()));
      View infoLayout = findViewById(getResources().getIdentifier("layout_payee_info", "id", getPackageName()));
      // The price is written before any visibility change, so a later failure in this block leaves
      // the price shown and the layouts in whatever state they had reached.
      String transPrice = payInfo.getString("TransPrice");
      ((TextView) findViewById(getResources().getIdentifier("trans_price", "id", getPackageName())))
          .setText(transPrice);
      String payeeAcNo = payInfo.getString("PayeeAcNo");
      // Keeps the last four characters: a PayeeAcNo of 6222021234567890 gives 7890. A value
      // shorter than four characters makes the start index negative, substring throws and the rest
      // of this block is skipped.
      String acNoTail = payeeAcNo.substring(payeeAcNo.length() - 4);
      String payeeType = payInfo.getString("PayeeType");
      // PayeeType is compared as text: "2" shows only the load layout, "0" the transfer layout,
      // and any other value, such as "1" or "02", the pay layout.
      if (payeeType.equals("2"))
      {
        payLayout.setVisibility(View.GONE);
        transLayout.setVisibility(View.GONE);
        costLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        loadLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(getResources().getIdentifier("payee_load_acno_tail", "id", getPackageName())))
            .setText(acNoTail);
      }
      else
      {
        // BankName and PayeeName are read before the inner branch, so both must be present for
        // every type other than "2"; type "2" reads neither.
        loadLayout.setVisibility(View.GONE);
        ((TextView) findViewById(getResources().getIdentifier("payee_acno_tail", "id", getPackageName())))
            .setText(acNoTail);
        String bankName = payInfo.getString("BankName");
        ((TextView) findViewById(getResources().getIdentifier("payee_bank_name", "id", getPackageName())))
            .setText(bankName);
        String payeeName = payInfo.getString("PayeeName");
        if (payeeType.equals("0"))
        {
          // PayeeCost is read only after the layouts switch, so a missing PayeeCost leaves the
          // transfer layout shown with no name or cost filled in. costLayout and infoLayout keep
          // their current visibility on this path.
          transLayout.setVisibility(View.VISIBLE);
          payLayout.setVisibility(View.GONE);
          String payeeCost = payInfo.getString("PayeeCost");
          ((TextView) findViewById(getResources().getIdentifier("payee_name_trans", "id", getPackageName())))
              .setText(payeeName);
          ((TextView) findViewById(getResources().getIdentifier("payee_cost", "id", getPackageName())))
              .setText(payeeCost);
        }
        else
        {
          // Unlike the "0" path, this one also hides costLayout; infoLayout is still left as it
          // was.
          payLayout.setVisibility(View.VISIBLE);
          transLayout.setVisibility(View.GONE);
          costLayout.setVisibility(View.GONE);
          ((TextView) findViewById(getResources().getIdentifier("payee_name_pay", "id", getPackageName())))
              .setText(payeeName);
        }
      }
    }
    catch (Exception e)
    {
      // missing or malformed pay info leaves the remaining views untouched
    }
    try
    {
      // Parsed in its own try block, so keyboard properties are still applied when payInfo failed.
      JSONObject keyParam = new JSONObject(getIntent().getStringExtra("keyParam"));
      Iterator<String> keys = keyParam.keys();
      while (keys.hasNext())
      {
        String key = keys.next();
        // getString turns numbers and booleans into text, so every value reaches
        // setKeyBoardProperty as a String even though its parameter is Object. An exception
        // partway through stops the loop, and properties already set stay set.
        setKeyBoardProperty(key, keyParam.getString(key));
      }
    }
    catch (Exception e)
    {
      // missing or malformed keyboard parameters are ignored
    }
    // Runs outside both try blocks, so it is read whatever happened to the JSON extras; an absent
    // kbdVibrator key gives false.
    vibrator_flag = getIntent().getExtras().getBoolean("kbdVibrator");
  }

  /**
   * These three accessors let nested classes trigger the private check and senders, passing their
   * arguments through unchanged.
   */
  static void access$10(CKbdForPayActivity activity)
  {
    activity.checkDebugState();
  }

  static void access$6(CKbdForPayActivity activity, int handle)
  {
    activity.sendUpdateInfo(handle);
  }

  static void access$5(CKbdForPayActivity activity, int code, float x, float y)
  {
    activity.sendCloseInfo(code, x, y);
  }

  private void checkDebugState()
  {
    JniLib1501127043.cV(new Object[]{this, 105});
  }

  private void payKeyboardInit()
  {
    JniLib1501127043.cV(new Object[]{this, 106});
  }

  private void payMiddleInfoInit()
  {
    JniLib1501127043.cV(new Object[]{this, 107});
  }

  private void sendCloseInfo(int code, float x, float y)
  {
    JniLib1501127043.cV(new Object[]{this, code, x, y, 108});
  }

  private void sendOpenInfo()
  {
    JniLib1501127043.cV(new Object[]{this, 109});
  }

  private void sendUpdateInfo(int handle)
  {
    JniLib1501127043.cV(new Object[]{this, handle, 110});
  }

  private void setKeyBoardProperty(String key, Object value)
  {
    JniLib1501127043.cV(new Object[]{this, key, value, 111});
  }

  /**
   * Only the base handling runs; nothing here re-lays out the GL views or reloads payInfo when the
   * configuration changes.
   */
  @Override
  public void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
  }

  /**
   * The saved-state bundle handed on is null on a first launch and non-null when the activity is
   * recreated.
   */
  @Override
  protected void onCreate(Bundle bundle)
  {
    JniLib1501127043.cV(new Object[]{this, bundle, 99});
  }

  @Override
  public void onDestroy()
  {
    JniLib1501127043.cV(new Object[]{this, 100});
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Returning true marks the key as handled and stops it from reaching the default handling,
    // such as back navigation.
    return JniLib1501127043.cZ(new Object[]{this, keyCode, event, 101});
  }

  @Override
  protected void onPause()
  {
    JniLib1501127043.cV(new Object[]{this, 102});
  }

  @Override
  protected void onResume()
  {
    JniLib1501127043.cV(new Object[]{this, 103});
  }

  @Override
  public void onStart()
  {
    JniLib1501127043.cV(new Object[]{this, 104});
  }

  /**
   * An inner class rather than a static one, so each receiver is tied to one activity instance.
   * closeCommand starts as "close", and command and kbdHandle start as null and 0.
   */
  public class CKbdReceiver extends BroadcastReceiver
  {
    String command;
    int kbdHandle;
    String closeCommand = "close";

    @Override
    public void onReceive(Context context, Intent intent)
    {
      JniLib1501127043.cV(new Object[]{this, context, intent, 98});
    }
  }
}
