/*
 * Static helpers shared across the app: log wrappers, typed reads and writes on one
 * SharedPreferences file named by PREFERENCE_NAME, keyboard control, device and package queries,
 * login-gated navigation, Fresco cache lookups and disk prefetch, and builders that put image
 * spans into TextView text. The methods are independent and keep no mutable state of their own.
 * The only shared resources are the preference file and the single executor supplier used for
 * prefetching. The span builders all pad the text with placeholder characters, then attach one
 * span per image to chosen character ranges before calling setText.
 */
package com.eldatia.b2b.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.common.R;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *各工具类
 */
public class Utils {
	/**
	 * Checked by hasExternalStoragePermission, which lets getOwnCacheDirectory use external
	 * storage only when this permission is held.
	 */
	private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
	/**app本地存储 */
	public static final String PREFERENCE_NAME = "app_config";
	public static final String QRCODE="qrcode";//二维码标记
	/**
	 * Provides the background executor on which downLoad's prefetch subscriber is called.
	 */
	private static final DefaultExecutorSupplier PREFETCH_EXECUTOR_SUPPLIER = new DefaultExecutorSupplier(1);
    /**{@link Activity}中根据id级别查找{@link View}方法的封装*/
    public static <T extends View> T findViewById(@NonNull Activity context, @IdRes int id) {
        // The result type is inferred from the assignment target, so assigning to the wrong View
        // subclass fails with ClassCastException at the call site.
        return context.findViewById(id);
    }

    /**{@link android.view.View}中根据id向下级别查找{@link View}方法的封装*/
    public static <T extends View> T findViewById(@NonNull View rootView, @IdRes int id) {
        return rootView.findViewById(id);
    }

	/***
	 * 打印v级别的log
	 *
	 * @param msg
	 */
	public static void Logv(String msg) {
		// The one-argument overloads all log under the fixed tag "test".
		Log.v("test", msg);
	}

	/***
	 * 打印v级别的log
	 *
	 * @param msg
	 */
	public static void Logv(String tag, String msg) {
		Log.v(tag, msg);
	}

	/***
	 * 打印d级别的log
	 *
	 * @param msg
	 */
	public static void Logd(String msg) {
		Log.d("test", msg);
	}

	/***
	 * 打印d级别的log
	 *
	 * @param msg
	 */
	public static void Logd(String tag, String msg) {
		Log.d(tag, msg);
	}

	/***
	 * 打印i级别的log
	 *
	 * @param msg
	 */
	public static void Logi(String msg) {
		Log.i("test", msg);
	}

	/***
	 * 打印i级别的log
	 *
	 * @param msg
	 */
	public static void Logi(String tag, String msg) {
		Log.i(tag, msg);
	}

	/***
	 * 以i级别打印log
	 *
	 * @param msg
	 */
	public static void Logw(String msg) {
		// Logs at info level, the same as Logi, not at warning level.
		Log.i("test", msg);
	}

	/***
	 * 以i级别打印log
	 *
	 * @param msg
	 */
	public static void Logw(String tag, String msg) {
		Log.i(tag, msg);
	}

	/***
	 * 打印e级别的log
	 *
	 * @param msg
	 */
	public static void Loge(String msg) {
		Log.e("test", msg);
	}

	/***
	 * 打印e级别的log
	 *
	 * @param msg
	 */
	public static void Loge(String tag, String msg) {
		Log.e(tag, msg);
	}

	/***
	 * 以i级别打印log
	 *
	 * @param msg
	 */
	public static void Loga(String msg) {
		// Also logs at info level under the tag "test".
		Log.i("test", msg);
	}

	/***
	 * 以i级别打印log
	 *
	 * @param msg
	 */
	public static void Loga(String tag, String msg) {
		Log.i(tag, msg);
	}

	/**
	 * 将boolean写入SharePreference同步提交
	 *
	 * @param context
	 * @param key
	 * @param value
	 */
	public static boolean spPutBoolean(Context context, String key,
			boolean value) {
		// A null context falls back to the application context held by ApplicationHelper. Every sp
		// method opens the same private "app_config" file, so keys written by one method are
		// visible to all the others.
		SharedPreferences settings = context == null ? ApplicationHelper
				.getInstance().getContext().getSharedPreferences(
						PREFERENCE_NAME, Context.MODE_PRIVATE) : context
				.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		// commit writes to disk synchronously, blocking the caller, and returns false if the write
		// could not be persisted.
		return editor.commit();
	}
	/**
	 * 将boolean读入SharePreference
	 *
	 * @param context
	 * @param key
	 */
	public static boolean spGetBoolean(Context context, String key) {
		// A missing key reads as false.
		return spGetBoolean(context, key, false);
	}
	/**
	 * 将boolean读入SharePreference
	 *
	 * @param context
	 * @param key
	 */
	public static boolean spGetBoolean(Context context, String key,
			boolean defaultValue) {
		SharedPreferences settings = context == null ? ApplicationHelper
				.getInstance().getContext().getSharedPreferences(
						PREFERENCE_NAME, Context.MODE_PRIVATE) : context
				.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		// Reading a key that was stored with another type throws ClassCastException, as
		// SharedPreferences does.
		return settings.getBoolean(key, defaultValue);
	}

	/**
	 * 将float写入SharePreference同步提交
	 *
	 * @param context
	 * @param key
	 * @param value
	 */
	public static boolean spPutFloat(Context context, String key, float value) {
		SharedPreferences settings = context == null ? ApplicationHelper
				.getInstance().getContext().getSharedPreferences(
						PREFERENCE_NAME, Context.MODE_PRIVATE) : context
				.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(key, value);
		return editor.commit();
	}
	/**
	 * 将float读入SharePreference
	 *
	 * @param context
	 * @param key
	 */
	public static float spGetFloat(Context context, String key) {
		// The -1 default means a stored -1 cannot be told apart from a missing key.
		return spGetFloat(context, key, -1f);
	}
	/**
	 * 将float读入SharePreference
	 *
	 * @param context
	 * @param key
	 */
	public static float spGetFloat(Context context, String key,
			float defaultValue) {
		SharedPreferences settings = context == null ? ApplicationHelper
				.getInstance().getContext().getSharedPreferences(
						PREFERENCE_NAME, Context.MODE_PRIVATE) : context
				.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return settings.getFloat(key, defaultValue);
	}

	/**
	 * 将int写入SharePreference同步提交
	 *
	 * @param context
	 * @param key
	 * @param value
	 */
	public static boolean spPutInt(Context context, String key, int value) {
		SharedPreferences settings = context == null ? ApplicationHelper
				.getInstance().getContext().getSharedPreferences(
						PREFERENCE_NAME, Context.MODE_PRIVATE) : context
				.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		return editor.commit();
	}
	/**
	 * 将int读入SharePreference
	 *
	 * @param context
	 * @param key
	 */
	public static int spGetInt(Context context, String key) {
		// A missing key reads as -1.
		return spGetInt(context, key, -1);
	}
	/**
	 * 将int读入SharePreference
	 *
	 * @param context
	 * @param key
	 */
	public static int spGetInt(Context context, String key, int defaultValue) {
		SharedPreferences settings = context == null ? ApplicationHelper
				.getInstance().getContext().getSharedPreferences(
						PREFERENCE_NAME, Context.MODE_PRIVATE) : context
				.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return settings.getInt(key, defaultValue);
	}

	/**
	 * 将long写入SharePreference同步提交
	 *
	 * @param context
	 * @param key
	 * @param value
	 */
	public static boolean spPutLong(Context context, String key, long value) {
		SharedPreferences settings = context == null ? ApplicationHelper
				.getInstance().getContext().getSharedPreferences(
						PREFERENCE_NAME, Context.MODE_PRIVATE) : context
				.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(key, value);
		return editor.commit();
	}
	/**
	 * 将long读入SharePreference
	 *
	 * @param context
	 * @param key
	 */
	public static long spGetLong(Context context, String key) {
		// A missing key reads as -1L.
		return spGetLong(context, key, -1);
	}
	/**
	 * 将long读入SharePreference
	 *
	 * @param context
	 * @param key
	 */
	public static long spGetLong(Context context, String key, long defaultValue) {
		SharedPreferences settings = context == null ? ApplicationHelper
				.getInstance().getContext().getSharedPreferences(
						PREFERENCE_NAME, Context.MODE_PRIVATE) : context
				.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return settings.getLong(key, defaultValue);
	}

	/**
	 * 将String写入SharePreference同步提交
	 *
	 * @param context
	 * @param key
	 * @param value
	 */
	public static boolean spPutString(Context context, String key, String value) {
		SharedPreferences settings = context == null ? ApplicationHelper
				.getInstance().getContext().getSharedPreferences(
						PREFERENCE_NAME, Context.MODE_PRIVATE) : context
				.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		return editor.commit();
	}
	/**
	 * 将String读入SharePreference
	 *
	 * @param context
	 * @param key
	 */
	public static String spGetString(Context context, String key) {
		// A missing key reads as null.
		return spGetString(context, key, null);
	}
	/**
	 * 将String读入SharePreference
	 *
	 * @param context
	 * @param key
	 */
	public static String spGetString(Context context, String key,
			String defaultValue) {
		SharedPreferences settings = context == null ? ApplicationHelper
				.getInstance().getContext().getSharedPreferences(
						PREFERENCE_NAME, Context.MODE_PRIVATE) : context
				.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return settings.getString(key, defaultValue);
	}

	/**
	 * 关闭输入法键盘
	 *
	 * @param context
	 * @param v
	 */
	public static void hideKeyboard(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the view's window token, so the view must be attached to a window for the call to
		// find the keyboard to hide.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 关闭输入法
	 *
	 * @param context
	 * @param window
	 */
	public static void hideKeyBoard(Context context, Window window) {
		// peekDecorView returns null until the window's decor view exists, and in that case
		// nothing is done.
		View v = window.peekDecorView();
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * 显示键盘
	 *
	 * @param context
	 * @param v
	 */
	public static void showKeyboard(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
		imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 判断app应用是否给sd卡权限
	 *
	 * @param context
	 * @return
	 */
	private static boolean hasExternalStoragePermission(Context context) {
		return context
				.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 拿到手机的缓存文件
	 *
	 * @param context
	 * @param cacheDir
	 * @return
	 */
	public static File getOwnCacheDirectory(Context context, String cacheDir) {
		File appCacheDir = null;
		// External storage is used only when it is mounted and write permission is granted.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) && hasExternalStoragePermission(context)) {
			appCacheDir = new File(Environment.getExternalStorageDirectory(),
					cacheDir);
		}
		// Falls back to the app's internal cache directory when external storage is unusable or
		// the directory neither exists nor can be created.
		if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
			appCacheDir = context.getCacheDir();
		}
		return appCacheDir;
	}

	/**
	 * 更简便的弹toast
	 * @param msg
	 */
	public static void showToast(String msg){
		// Uses the application context, so it can be called where no Activity is available.
		ToastUtils.show(ApplicationHelper.getInstance().getContext(), msg);
	}
	
	/**
	 * 是否是手机号
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNum(String mobiles){
		// Only the length is checked. After trimming, any 11 characters pass, so " 13800000000 "
		// passes and a 12-digit string fails.
		if(TextUtils.isEmpty(mobiles))return false;
		if(mobiles.trim().length() != 11)return false;
		return true;
	}
	
	/**
	 * 拨号
	 * @param context
	 * @param mobile
	 */
	public static void callPhone(Context context,String mobile){
		// Without a ready SIM the method returns with no message. An empty number instead gets the
		// toast below.
		if(!isTelephonyEnabled(context))return;
		if (!TextUtils.isEmpty(mobile)) {
			Intent intent = new Intent();
			// ACTION_DIAL opens the dialer with the number filled in, and the user still has to
			// place the call.
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + mobile));
			context.startActivity(intent);
		}else {
			showToast("暂无商家联系方式!");
		}
	}
	
	/**
	 * 检测SIM卡是否存在
	 *
	 * @param context
	 * @return
	 */
	private static boolean isTelephonyEnabled(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			// Only SIM_STATE_READY counts. Absent, locked and unknown states all give false.
			if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 拿的应用版本号
	 *
	 * @param context
	 * @return
	 */
	public static int getAppVersionCode(Context context) {
		// Stays 0 when the package lookup fails.
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(),0);
			versionCode = pinfo.versionCode;
			return versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	/**
	 * 拿到 版本名称号
	 *
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context){
	    // Stays empty when the package lookup fails.
	    String versionName = "";
	    try {
	        PackageManager manager = context.getPackageManager();
	        PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
	        versionName = info.versionName;         
	    } catch (PackageManager.NameNotFoundException e) {
	        
	    }
	    return versionName;
	}
	
	/**
	 * 判断某程序是否处于运行状态
	 *
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isAppRunning(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running task. A match is made on the package of each
		// task's base activity, ignoring case.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(Integer.MAX_VALUE);
		for (ActivityManager.RunningTaskInfo info : list) {
			if (packageName.equalsIgnoreCase(info.baseActivity.getPackageName()))
				return true;
		}
		return false;
	}
	
	/**
	 * 判断是否需要登录
	 * @param context
	 * @param intent
	 * @param isNeedLogin
	 */
	public static void startActivity(Context context, Intent intent, boolean isNeedLogin) {
		// A null intent starts nothing, even when login is required.
		if (intent == null) {
			return;
		}else if (isNeedLogin) {
			// When login is required and the user is not logged in, the login activity is loaded
			// by class name and started in place of the given intent, which is dropped. If that
			// class cannot be found, the trace is printed and nothing starts.
			boolean isLogin = UserOperation.getInstance().isUserLogin();
			if (!isLogin) {
				try {
					Class clazz = Class.forName("com.eldatia.b2b.module.account.user_mag.activity.LoginActivity");
					context.startActivity(new Intent(context, clazz));
				}catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				return;
			}
		}
		// Reached when login is not required or the user is already logged in.
		context.startActivity(intent);
	}
	/**
	 *在设备文件夹中找到缓存文件同时返回本地资源
	 *
	 * @param cacheKey
	 * @return
	 */
	public static File getCachedImageOnDisk (CacheKey cacheKey) {
		File localFile = null;
		if (cacheKey != null) {
			// The main disk cache is checked first, and the small-image cache only when the main
			// one lacks the key. The resource is cast to FileBinaryResource to get its backing
			// file.
			if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
				BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
				if (resource != null) {
					localFile = ((FileBinaryResource)resource).getFile();
				}
			} else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
				BinaryResource resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
				if (resource != null) {
					localFile = ((FileBinaryResource)resource).getFile();
				}
			}
		}
		return localFile;
	}
	/**
	 * 查询相应图片是否存在本地缓存
	 * @param url
	 * @return
	 */
	public static boolean hasCache(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		// The bitmap memory cache is checked first because it answers without disk access.
		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		Uri uri = Uri.parse(url);
		boolean isLocalCache = imagePipeline.isInBitmapMemoryCache(uri);
		if (isLocalCache) {
			return true;//如果在内存缓存中找到则返回true
		} else {
			// Builds the encoded cache key for a plain request from this URI with a null caller
			// context. getCachedImageOnDisk then searches both disk caches for that key.
			CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri), null);
			//指定为imageRequest，无只需将参数换作null
			File cachedImageOnDisk = getCachedImageOnDisk(cacheKey);
			return  (cachedImageOnDisk != null);
		}
	}

	/**
	 * 给Textview左侧添加图片
	 * @param tv
	 * @param context
	 */
	public static final void setImageSpan(TextView tv, Context context, String str) {
		// Two spaces are prepended. The image span replaces only the first one, and the second
		// leaves a gap, so "abc" becomes "  abc" with the image on range [0,1).
		str = "  " + str;
		SpannableString ss = new SpannableString(str);//新建spannablestring对象
		//new MiddleImageSpan(context, resID)前面参数为上下文对象，后面参数为图片
		ss.setSpan(new MiddleImageSpan(context, R.drawable.ic_directly), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置图片样式
		tv.setText(ss);
		// 必须，spanablestring中图片效果生效
	}
	/**
	 * 给Textview左侧添加图片
	 * @param tv
	 * @param resID
	 */
	public static final void setImageSpan(TextView tv, int resID, String str) {
		// Same layout as the overload above, but the span takes its context from the TextView.
		str = "  " + str;
		SpannableString ss = new SpannableString(str);//新建spannablestring对象
		//new MiddleImageSpan(context, resID)前面参数为上下文对象，后面参数为图片
		ss.setSpan(new MiddleImageSpan(tv.getContext(), resID), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置图片样式
		tv.setText(ss);
		// 必须，spanablestring中图片效果生效
	}
	/**
	 * 检查email格式
	 *
	 * @param email
	 * @return
	 */
	public static boolean checkEmail(String email) {
		boolean flag = false;
		try {
			String check = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 获取设置的时间毫秒数
	 *
	 * @param hour_of_day @return
	 */
	public static long getAppointTime(int hour_of_day,int min) {
		Calendar calendar = Calendar.getInstance();
		// Keeps today's date in the default time zone, so the result can be earlier than now.
		// Calendar is lenient, so (24, 0) rolls over to midnight of the next day.
		calendar.set(Calendar.HOUR_OF_DAY, hour_of_day);
		calendar.set(Calendar.MINUTE, min);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Adds one pair of spaces per image in front of the text, and each image covers the first
	 * space of its pair. With two ids and "ab", the text is "    ab" and the spans sit on [0,1)
	 * and [2,3).
	 */
	public static void setImageSpans(TextView tv, String str, List<Integer> resIDs) {
		if (!ListUtils.isEmpty(resIDs)) {
			int len = resIDs.size();
			StringBuilder sb = new StringBuilder("");
			for (int i = 0; i < len; i++) {
				sb.append("  ");
			}
			sb.append(str);
			SpannableString ss = new SpannableString(sb.toString());//新建spannablestring对象
			for (int i = 0; i < resIDs.size(); i++) {
				// Span i starts at 2*i, matching the i-th two-space pair built above.
				MiddleImageSpan ms = new MiddleImageSpan(tv.getContext(), resIDs.get(i));
				//new MiddleImageSpan(context, resID)前面参数为上下文对象，后面参数为图片
				ss.setSpan(ms, 2 * i, 2 * i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			//设置图片样式
			tv.setText(ss);
		}else {
			// A null or empty list shows the plain text with no spans.
			tv.setText(str);
		}
	}

	public static void setImageSufSpans(TextView tv, String str, List<Integer> resIDs) {
		if (!ListUtils.isEmpty(resIDs)) {
			int len = resIDs.size();
			StringBuilder sb = new StringBuilder(str);
			for (int i = 0; i < len; i++) {
				sb.append("  ");
			}
			SpannableString ss = new SpannableString(sb.toString());//新建spannablestring对象
			// The pairs of spaces follow the text, and each image covers the second space of its
			// pair. For "ab" with two ids, the text is "ab    ", the offset is 3, and the spans
			// sit on [3,4) and [5,6).
			int offset = str.length() + 1;
			for (int i = 0; i < resIDs.size(); i++) {
				MiddleImageSpan ms = new MiddleImageSpan(tv.getContext(), resIDs.get(i));
				//new MiddleImageSpan(context, resID)前面参数为上下文对象，后面参数为图片
				ss.setSpan(ms, 2 * i + offset, 2 * i + 1 + offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			//设置图片样式
			tv.setText(ss);
		}else {
			tv.setText(str);
		}
	}
	/**
	 * Same layout as setImageSpans, but each image is loaded from the tag's URL and drawn at the
	 * tag's width.
	 */
	public static void setProductPrefixImageSpans(TextView tv, String str, List<TagBean> urls) {
		if (!ListUtils.isEmpty(urls)) {
			int len = urls.size();
			StringBuilder sb = new StringBuilder("");
			for (int i = 0; i < len; i++) {
				sb.append("  ");
			}
			sb.append(str);
			SpannableString ss = new SpannableString(sb.toString());//新建spannablestring对象
			for (int i = 0; i < len; i++) {
				ss.setSpan(new UrlMiddleImageSpan(tv, urls.get(i).getWidth(), urls.get(i).getUrl()), 2 * i, 2 * i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			//设置图片样式
			tv.setText(ss);
		}else {
			tv.setText(str);
		}
	}

	public static void setImageUrlSpans(TextView tv, String str, List<TagBean> tagBeanList) {
		if (!ListUtils.isEmpty(tagBeanList)) {
			// The text size is set to 10 only when tags exist. The plain-text branch leaves the
			// size unchanged.
			tv.setTextSize(10f);
			int len = tagBeanList.size();
			// 每个标签在文本中的起始位置 -> 标签文字长度（0表示纯图片标签）
			SparseArrayCompat<Integer> indexes = new SparseArrayCompat<>();
			StringBuilder sb = new StringBuilder("");
			for (int i = 0; i < len; i++) {
				TagBean tagBean = tagBeanList.get(i);
				// A null content is stored as length 0, the same as an empty one, so both become
				// image-only tags.
				indexes.put(sb.length(), tagBean.getContent() == null ? 0 : tagBean.getContent().length());
				if (TextUtils.isEmpty(tagBean.getContent())) {
					sb.append("  ");
				}else {
					sb.append(tagBean.getContent());
					sb.append(" ");
				}
			}
			sb.append(str);
			SpannableString ss = new SpannableString(sb.toString());//新建spannablestring对象
			for (int i = 0; i < len; i++) {
				TagBean tagBean = tagBeanList.get(i);
				// Start positions are put in increasing order as the text grows, so keyAt(i) and
				// valueAt(i) belong to tag i. For [image tag, tag "新品"] and "abc", the text is "
				// 新品 abc", with an image span on [0,1) and a background span on [2,4).
				if (indexes.valueAt(i) == 0) {
					ss.setSpan(new UrlMiddleImageSpan(tv, tagBean.getWidth(), tagBean.getUrl()), indexes.keyAt(i), indexes.keyAt(i) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else {
					ss.setSpan(new UrlBgImageSpan(tv, tagBean.getContent(), tagBean.getUrl()), indexes.keyAt(i), indexes.keyAt(i) + indexes.valueAt(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			//设置图片样式
			tv.setText(ss);
		}else {
			tv.setText(str);
		}
	}

	public static double getTwoPoint(double result) {
		//根据输入保留两位小数
		BigDecimal b = new BigDecimal(result);
		// new BigDecimal(double) keeps the exact binary value before rounding. So 1.236 gives
		// 1.24, but 2.675, stored as slightly less than 2.675, gives 2.67.
		result = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		return result;
	}
	public static String toDBC(String input) {
		// Works character by character and returns a new string. A null input throws.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Character value 12288 becomes 32.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// Values strictly between 65280 and 65375 are shifted down by 65248. For example,
			// 65281 becomes 33 and 65374 becomes 126, while the endpoint values are left
			// unchanged.
			if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}
	public interface IHasCache {
		/**
		 * Receives the cache lookup result from hasAsyCache.
		 */
		void hasCache(boolean hasCache);
	}
	/**
	 * 网络和本地图片缓存查询，一定在可视线程中调用
	 * @param url
	 * @param listener
	 */
	 public static void hasAsyCache (String url, final IHasCache listener) {
		// An empty URL or a null listener returns with no callback at all.
		if (TextUtils.isEmpty(url) || listener == null) {
			return;
		}
		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		Uri uri = Uri.parse(url);
		//先判断是否在bitmap缓存中
		if (imagePipeline.isInBitmapMemoryCache(uri)) {
			// A memory hit is answered synchronously on the caller's thread.
			listener.hasCache(true);
			return;
		}
		//再判断本地缓存中是否存在资源
		final DataSource<Boolean> inDiskCache = imagePipeline.isInDiskCache(uri);
		// UiThreadImmediateExecutorService runs the callback at once when already on the UI thread
		// and otherwise posts it there, so the listener always runs on the UI thread.
		inDiskCache.subscribe(new BaseDataSubscriber<Boolean>() {
			@Override
			protected void onNewResultImpl(final DataSource<Boolean> dataSource) {
				// A result that is not yet final is reported as false.
				if (!dataSource.isFinished()) {
					listener.hasCache(false);
					return;
				}
				boolean isSuccess = dataSource.getResult();
				listener.hasCache(isSuccess);
			}

			@Override
			protected void onFailureImpl(DataSource<Boolean> dataSource) {
				// A failed disk lookup is reported as false, the same as a miss.
				listener.hasCache(false);
			}
		}, UiThreadImmediateExecutorService.getInstance());
	}
	 /**
	  * 此请求将在请求线程中执行。即请求线程被阻塞。
	  * @param url
	  * @param isSmallDisk
	  */
	 public static boolean hasSynCache(String url, boolean isSmallDisk) {
		 // An empty URL gives false without touching the pipeline.
		 if (TextUtils.isEmpty(url)) {
			 return false;
		 }
		 ImagePipeline imagePipeline = Fresco.getImagePipeline();
		 //先判断是否在内存中
		 if (imagePipeline.isInBitmapMemoryCache(Uri.parse(url))) {
			 return true;
		 }
		 //再判断是否在本地中
		 ImageRequest imageRequest=ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
				 .setCacheChoice(isSmallDisk ? ImageRequest.CacheChoice.SMALL :  ImageRequest.CacheChoice.DEFAULT)
				 .build();
		 // Blocks the calling thread on disk I/O. The cache choice must match the one used when
		 // the image was stored, as in downLoad, or the image is looked for in the other disk
		 // cache.
		 boolean inDiskCache = imagePipeline.isInDiskCacheSync(imageRequest);
		 return inDiskCache;
	 }
	 public static double parseDouble(String percent) {
		 // Any failure, including null or a malformed string, yields 0, so "abc" and "0" give the
		 // same result.
		 double value = 0d;
		 try {
			 value = Double.parseDouble(percent);
		 }catch (Exception e) {}
		 return value;
	 }

	public static int parseInt(String percent) {
		// Integer.parseInt accepts no decimals, spaces or out-of-range values, so "12.5", " 7" and
		// "3000000000" all give 0.
		int value = 0;
		try {
			value = Integer.parseInt(percent);
		}catch (Exception e) {}
		return value;
	}
	/**
	 * This only warms the disk cache; no result or failure is passed back. All calls share one
	 * single-thread executor supplier for the subscriber.
	 */
	public static void downLoad(String url, boolean isSmallDisk) {
		// Uses the same small/default cache choice as hasSynCache, so a later check with the same
		// flag finds the prefetched image.
		ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
				.setCacheChoice(isSmallDisk ? ImageRequest.CacheChoice.SMALL :  ImageRequest.CacheChoice.DEFAULT)
				.build();
		DataSource<Void> result = Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, "");
		result.subscribe(new BaseDataSubscriber<Void>() {

			@Override
			protected void onNewResultImpl(DataSource<Void> dataSource) {

			}

			@Override
			protected void onFailureImpl(DataSource<Void> dataSource) {
			}
		}, PREFETCH_EXECUTOR_SUPPLIER.forBackgroundTasks());
	}
}
