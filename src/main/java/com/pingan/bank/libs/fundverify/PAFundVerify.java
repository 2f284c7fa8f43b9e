/*
 * Runs a fund-password check and opens its input screen. The constructor stores the caller's
 * activity, app key, package name and uppercased signature, and starts the shared HTTP layer. It
 * then checks the installed APK's entries against an encoded list in assets, and it throws if any
 * listed file is missing or differs. start copies the caller's map and checks the required fields,
 * reporting the first gap through failedCheck. It then packs the data into an Intent and starts
 * FundVerifyActivity for a result. The colour fields and the debug flag are static, so every
 * instance shares them.
 */
package com.pingan.bank.libs.fundverify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pingan.bank.libs.fundverify.model.FileCRC;
import com.pingan.bank.libs.fundverify.model.FileEntry;
import com.pingan.bank.libs.fundverify.model.SerializableData;
import com.pingan.bank.libs.fundverify.util.Base64;
import com.pingan.bank.libs.fundverify.util.EscapeUtil;
import com.pingan.bank.libs.fundverify.util.LogTool;
import com.pingan.bank.libs.fundverify.util.MD5Util;
import com.pingan.bank.libs.fundverify.util.SignUtil;
import com.pingan.bank.libs.pavolley.PAVolley;
import com.pingan.bank.libs.pavolley.toolbox.VolleyErrorHelper;
import com.pingan.bank.libs.volley.Response.ErrorListener;
import com.pingan.bank.libs.volley.Response.Listener;
import com.pingan.bank.libs.volley.VolleyError;
import com.pingan.bank.libs.volley.VolleyLog;
import com.pingan.bank.libs.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 资金验密
 */
public class PAFundVerify {

	/**
	 * Callers pass one of these four codes to start, which maps each onto a Common type code for
	 * the input screen; any other value is handled the same as TYPE_DEFAULT.
	 */
	public static final int TYPE_SET_PASSWORD = 770;// 第一次输入
	public static final int TYPE_MODIFY_PASSWORD = 771;// 修改密码输入
	public static final int TYPE_FORGET_PASSWORD = 772;// 忘记密码输入
	public static final int TYPE_DEFAULT = 769;// 直接验密，输入

	/**
	 * 验密主界面背景色--由第三方进行设置
	 */
	public static int main_bg_color = Color.parseColor("#FFFFFF");
	/**
	 * 验密界面所有字体颜色--由第三方进行设置
	 */
	public static int title_font_color = Color.parseColor("#333333");
	/**
	 * sure按钮字体颜色--由第三方设置
	 */
	public static int sure_bt_font_color = Color.parseColor("#00AAEE");
	/**
	 * cancel按钮字体颜色--由第三方设置
	 */
	public static int cancel_bt_font_color = Color.parseColor("#A5A5A5");

	/**
	 * Static, so the most recently constructed instance sets it for all of them; isDebug reads it
	 * and the constructor copies it into Common.isDebug.
	 */
	private static boolean debug = false;
	private static final String USER_AGENT = "ExampleCo_ANDROID FundVerify/1/1.0";

	/**
	 * This activity launches the input screen with startActivityForResult, so it is the one that
	 * receives the result.
	 */
	Activity mContext;
	String appKey;
	/**
	 * The host app's package name, taken from the activity in the constructor.
	 */
	String source;
	/**
	 * Uppercased once in the constructor; the same string goes into the request parameters and
	 * every Intent that start builds.
	 */
	String sign;

	/**
	 * 资金验密 构造函数
	 */
	public PAFundVerify(Activity context, String appKey, boolean debug) {
		// The static flag is assigned before the argument checks, so it changes even when the
		// constructor then throws.
		PAFundVerify.debug = debug;
		VolleyLog.a("FundVerify", "ExampleCo FundVerify -> Version: 1/1.0");
		if (context == null) {
			throw new IllegalArgumentException("FundVerify: Context is Null!");
		}
		if (TextUtils.isEmpty(appKey)) {
			throw new IllegalArgumentException("FundVerify: appKey is Null!");
		}
		// Set before PAVolley.init below, which is passed this same value.
		Common.isDebug = isDebug();
		this.mContext = context;
		this.appKey = appKey;
		this.source = context.getPackageName();
		sign = SignUtil.getSign(context, source).toUpperCase();
		PAVolley.init(context, USER_AGENT, Common.isDebug);
		VolleyLog.a = false;
		/********************** CRC校验--start **************************************************/
		// android中的CRC校验
		// 1 apk包中的文件CRC获取集合
		String codePath = context.getApplicationInfo().sourceDir;
		// Holds the name and CRC-32 of every non-directory entry in the installed APK, since
		// sourceDir is the APK's path.
		List<FileEntry> entries = new ArrayList<FileEntry>();
		try {
			// An IOException here is swallowed and leaves the list empty or partial, so the
			// affected listed files then fail below as missing.
			ZipFile zipfile = new ZipFile(new File(codePath));
			for (Enumeration<? extends ZipEntry> entries2 = zipfile.entries(); entries2.hasMoreElements();) {
				ZipEntry entry = entries2.nextElement();
				if (!entry.isDirectory()) {
					// Entry logging happens only when the app's signature equals this fixed value.
					if ("d3514f6981ae99de5f14d2c9ba2fb4b9".equalsIgnoreCase(sign)) {
						VolleyLog.b("Zip", "--1-->crc" + entry.getCrc() + " name->" + entry.getName());
					}
					FileEntry entry2 = new FileEntry();
					entry2.setCrc(entry.getCrc());
					entry2.setName(entry.getName());
					entries.add(entry2);
				}
			}
		} catch (IOException e) {
		}
		// 转成Map
		Map<String, FileEntry> map = new HashMap<String, FileEntry>();
		// The map is keyed by entry path so each listed name below is found with one lookup.
		for (FileEntry fileEntry2 : entries) {
			map.put(fileEntry2.getName(), fileEntry2);
		}
		// 2 获取assets目录下CRC校验数据
		try {
			// Reads the whole asset named "file" in 1 KB chunks; its text is Base64 that decodes
			// to the JSON list of expected files.
			InputStream is = context.getResources().getAssets().open("file");
			int len = 1024;
			byte[] buf = new byte[len];
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			byte[] arrays = out.toByteArray();
			out.close();
			is.close();
			String s = new String(arrays);
			// Base64 解码
			String s2 = new String(Base64.decode(s));
			// 转成json
			Gson gson = new Gson();
			// Gson throws an unchecked exception on malformed JSON, and the IOException catch
			// below does not handle it.
			FileCRC fileCRC = gson.fromJson(s2, FileCRC.class);
			// 3 比较
			if (fileCRC != null && fileCRC.getFiles() != null) {
				// Each listed name must exist in the APK, otherwise the constructor throws. A file
				// with a resource id is checked by the MD5 of that raw resource, and any other
				// file by comparing its stored CRC with the APK entry's CRC.
				for (FileEntry fileEntry : fileCRC.getFiles()) {
					if (!TextUtils.isEmpty(fileEntry.getName()) && map.containsKey(fileEntry.getName())) {
						FileEntry fileEntry2 = map.get(fileEntry.getName());
						// The id and type are resolved in the host package with getIdentifier. An
						// unknown pair yields 0, and openRawResource then throws
						// Resources.NotFoundException.
						if (!TextUtils.isEmpty(fileEntry.getId())) {
							// 校验MD5
							InputStream openRawResource = context.getResources().openRawResource(
								context.getResources()
									.getIdentifier(fileEntry.getId(), fileEntry.getType(), context.getPackageName()));
							String fileMD5 = MD5Util.hashStream(openRawResource).toLowerCase();
							// Both sides are lowercased and compared with contains, so the stored
							// text may hold several hashes, and a match with any one of them
							// passes; an empty stored value always fails.
							if (TextUtils.isEmpty(fileEntry.getMd5())
								|| !fileEntry.getMd5().toLowerCase().contains(fileMD5)) {
								throw new RuntimeException("!!!MD5\u6821\u9a8c\u5931\u8d25--\u6587\u4ef6\u6821\u9a8c\u5931\u8d25 " + fileEntry.getName() + "!!!");
							}
						}
						else {
							//校验CRC
							if (fileEntry2 == null || fileEntry.getCrc() != fileEntry2.getCrc()) { throw new RuntimeException(
								"!!!CRC\u6821\u9a8c\u5931\u8d25--\u6587\u4ef6\u6821\u9a8c\u5931\u8d25 " + fileEntry.getName() + "!!!"); }
						}
					}
					else {
						throw new RuntimeException("!!!CRC\u6821\u9a8c\u5931\u8d25--\u7f3a\u5931\u6587\u4ef6 " + fileEntry.getName() + "!!!");
					}
				}
			}
			else {
				// This is reached when the decoded JSON gives no object or no file list.
				throw new NullPointerException("!!!CRC\u6821\u9a8c\u5931\u8d25--\u672a\u8bc6\u522b\u4fe1\u606f!!!");
			}
		} catch (IOException e) {
			// A missing or unreadable asset turns into a NullPointerException, so the constructor
			// fails.
			throw new NullPointerException("!!!CRC\u6821\u9a8c\u5931\u8d25--\u672a\u8bfb\u53d6\u4fe1\u606f!!!");
		}
		/********************** CRC校验--end **************************************************/

	}

	/**
	 * 资金验密 构造函数
	 * @param isSMSVerify 是否短信验证
	 */
	public PAFundVerify(Activity context, String appKey, boolean debug, boolean isSMSVerify) {
		// The full constructor, including the file check, runs first, so Common.isSMSVerify stays
		// unchanged if that check throws.
		this(context, appKey, debug);
		Common.isSMSVerify = isSMSVerify;
	}

	static boolean isDebug() {
		return debug;
	}

	/**
	 * 启动验密输入页面
	 * @param PAFundVerifyBack 验密回调接口
	 * @param data 输入数据（key-value！）
	 * @param type  TYPE_DEFAULT 直接验密
	 *            TYPE_SET_PASSWORD 第一次输入
	 *            TYPE_MODIFY_PASSWORD 修改密码输入
	 *            TYPE_FORGET_PASSWORD 忘记密码输入
	 */
	public void start(final FundVerifyBack PAFundVerifyBack, HashMap<String, String> data, final int type) {
		final SerializableData sdata = new SerializableData();
		Iterator<Entry<String, String>> iterator = data.entrySet().iterator();
		// The entries are copied into a new map, so later changes to the caller's map do not reach
		// sdata. A null data map throws a NullPointerException on the line above.
		HashMap<String, String> realData = new HashMap<String, String>();
		while (iterator.hasNext()) {
			Entry<String, String> next = iterator.next();
			realData.put(next.getKey(), next.getValue());
		}
		// Required keys are checked in a fixed order: orderid, P2PCode, thirdCustId, custAccId,
		// mobile, then orig for TYPE_DEFAULT only. The first failure calls failedCheck and returns
		// before startCheck. For example, a map that lacks only mobile gets that message, and no
		// screen starts.
		if (realData.containsKey("orderid")) {
			// Blank-only values count as empty. A key that is present with a null value also
			// counts as empty.
			if (realData.get("orderid") == null || TextUtils.isEmpty(realData.get("orderid").toString().trim())) {
				if (PAFundVerifyBack != null) {
					PAFundVerifyBack.failedCheck("\u672c\u6b21\u4ea4\u6613\u6d41\u6c34\u53f7\u4e3a\u7a7a\uff0c\u4e0d\u80fd\u5904\u7406\u8be5\u8bf7\u6c42");
				}
				return;
			}
		} else {
			if (PAFundVerifyBack != null) {
				PAFundVerifyBack.failedCheck("\u672a\u5305\u542b\u672c\u6b21\u4ea4\u6613\u6d41\u6c34\u53f7\uff0c\u4e0d\u80fd\u5904\u7406\u8be5\u8bf7\u6c42");
			}
			return;
		}
		if (realData.containsKey("P2PCode")) {
			if (realData.get("P2PCode") == null || TextUtils.isEmpty(realData.get("P2PCode").toString().trim())) {
				if (PAFundVerifyBack != null) {
					PAFundVerifyBack.failedCheck("\u7b2c\u4e09\u65b9\u5e73\u53f0ID\u4e3a\u7a7a\uff0c\u4e0d\u80fd\u5904\u7406\u8be5\u8bf7\u6c42");
				}
				return;
			}
		} else {
			if (PAFundVerifyBack != null) {
				PAFundVerifyBack.failedCheck("\u672a\u5305\u542b\u7b2c\u4e09\u65b9\u5e73\u53f0ID\uff0c\u4e0d\u80fd\u5904\u7406\u8be5\u8bf7\u6c42");
			}
			return;
		}
		if (realData.containsKey("thirdCustId")) {
			if (realData.get("thirdCustId") == null || TextUtils.isEmpty(realData.get("thirdCustId").toString().trim())) {
				if (PAFundVerifyBack != null) {
					PAFundVerifyBack.failedCheck("\u4f1a\u5458\u4ee3\u7801\u4e3a\u7a7a\uff0c\u4e0d\u80fd\u5904\u7406\u8be5\u8bf7\u6c42");
				}
				return;
			}
		} else {
			if (PAFundVerifyBack != null) {
				PAFundVerifyBack.failedCheck("\u672a\u5305\u542b\u4f1a\u5458\u4ee3\u7801\uff0c\u4e0d\u80fd\u5904\u7406\u8be5\u8bf7\u6c42");
			}
			return;
		}
		if (realData.containsKey("custAccId")) {
			if (realData.get("custAccId") == null || TextUtils.isEmpty(realData.get("custAccId").toString().trim())) {
				if (PAFundVerifyBack != null) {
					PAFundVerifyBack.failedCheck("\u4f1a\u5458\u5b50\u8d26\u53f7\u4e3a\u7a7a\uff0c\u4e0d\u80fd\u5904\u7406\u8be5\u8bf7\u6c42");
				}
				return;
			}
		} else {
			if (PAFundVerifyBack != null) {
				PAFundVerifyBack.failedCheck("\u672a\u5305\u542b\u4f1a\u5458\u5b50\u8d26\u53f7\uff0c\u4e0d\u80fd\u5904\u7406\u8be5\u8bf7\u6c42");
			}
			return;
		}
		if(realData.containsKey("mobile")){
			if (realData.get("mobile") == null || TextUtils.isEmpty(realData.get("mobile").toString().trim())) {
				if (PAFundVerifyBack != null) {
					PAFundVerifyBack.failedCheck("\u4f1a\u5458\u624b\u673a\u53f7\u4e3a\u7a7a\uff0c\u4e0d\u80fd\u5904\u7406\u8be5\u8bf7\u6c42");
				}
				return;
			}
		}else{
			if (PAFundVerifyBack != null) {
				PAFundVerifyBack.failedCheck("\u672a\u5305\u542b\u4f1a\u5458\u624b\u673a\u53f7\uff0c\u4e0d\u80fd\u5904\u7406\u8be5\u8bf7\u6c42");
			}
			return;
		}
		// Orig is required only for the direct check; the set, modify and forget types skip it.
		if (type == TYPE_DEFAULT) {
			if (realData.containsKey("orig")) {
				if (realData.get("orig") == null || TextUtils.isEmpty(realData.get("orig").toString().trim())) {
					if (PAFundVerifyBack != null) {
						PAFundVerifyBack.failedCheck("orig\u4e3a\u7a7a\uff0c\u4e0d\u80fd\u5904\u7406\u8be5\u8bf7\u6c42");
					}
					return;
				}
			} else {
				if (PAFundVerifyBack != null) {
					PAFundVerifyBack.failedCheck("\u672a\u5305\u542borig\uff0c\u4e0d\u80fd\u5904\u7406\u8be5\u8bf7\u6c42");
				}
				return;
			}
		}
		// sdata carries the validated map plus the same identity fields that go into the Intent
		// extras.
		sdata.setMapData(realData);
		sdata.setSource(source);
		sdata.setSign(sign);
		sdata.setAppKey(appKey);
		// 请求对象仅构建，未加入请求队列
		new StringRequest(Common.URL_AppServerAgent, new Listener() {
			@Override
			public void a(Object obj) {
				String response = (String) obj;
				VolleyLog.a("Response: %s", response);
				String uniEscape = EscapeUtil.unescape(response);
				VolleyLog.a("Response: %s", uniEscape);
				// The response is unescaped and &quot; is replaced before JSON parsing, otherwise
				// quoted fields would not parse.
				String replaceAll = uniEscape.replaceAll("&quot;", "\"");
				PAVolley.syncCookies(mContext);
				VolleyLog.a("Response: %s", replaceAll);
				if (PAFundVerifyBack != null) {
					PAFundVerifyBack.processCheck();
				}
				try {
					JSONObject json = new JSONObject(replaceAll);
					// A response that has no status, or whose status text equals "1", counts as
					// success; any other status leaves the callback at processCheck.
					if (!json.has("status") || json.has("status") && "1".equalsIgnoreCase(json.get("status").toString())) {
						if (PAFundVerifyBack != null) {
							PAFundVerifyBack.finishCheck();
						}
						Intent intent = new Intent(mContext, PAFundVerify.class);
						intent.putExtra("data", sdata);
						intent.putExtra("source", source);
						intent.putExtra("sign", sign);
						intent.putExtra("appkey", appKey);
						// 映射为验密页面的输入类型
						switch (type) {
						case TYPE_SET_PASSWORD:
							intent.putExtra("type", Common.TYPE_SETPWD);
							break;
						case TYPE_MODIFY_PASSWORD:
							intent.putExtra("type", Common.TYPE_MODIFYPWD);
							break;
						case TYPE_FORGET_PASSWORD:
							
							intent.putExtra("type", Common.TYPE_FORGETPWD);
							break;

						default:
							intent.putExtra("type", Common.TYPE_DEFAULT);
							break;
						}
						mContext.startActivityForResult(intent, Common.CODE_Verify);
					}
				} catch (JSONException e) {
					if (PAFundVerifyBack != null) {
						PAFundVerifyBack.failedCheck("\u542f\u52a8\u5f02\u5e38");
					}
				}
			}
		}, new ErrorListener() {
			@Override
			public void a(VolleyError error) {
				if (PAFundVerifyBack != null) {
					PAFundVerifyBack.failedCheck(VolleyErrorHelper.a(error, mContext));
				}
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				// Adds the package name, app key and signature to the parameters of the base
				// request.
				Map<String, String> params = super.getParams();
				params.put("banderId", source);
				params.put("masterId", appKey);
				params.put("appSign", sign);
				LogTool.logMap(params);
				return params;
			}
		};
		// On this path the callbacks fire in a fixed order: startCheck, then the launch, then
		// finishCheck. finishCheck runs right after the launch, not when the screen closes.
		if (PAFundVerifyBack != null) {
			PAFundVerifyBack.startCheck();
		}
		Intent intent = new Intent(mContext, FundVerifyActivity.class);
		intent.putExtra("data", sdata);
		intent.putExtra("source", source);
		intent.putExtra("sign", sign);
		intent.putExtra("appkey", appKey);
		// 映射为验密页面的输入类型
		switch (type) {
		case TYPE_SET_PASSWORD:
			intent.putExtra("type", Common.TYPE_SETPWD);
			break;
		case TYPE_MODIFY_PASSWORD:
			intent.putExtra("type", Common.TYPE_MODIFYPWD);
			break;
		case TYPE_FORGET_PASSWORD:
			
			intent.putExtra("type", Common.TYPE_FORGETPWD);
			break;

		default:
			intent.putExtra("type", Common.TYPE_DEFAULT);
			break;
		}
		// The result comes back to mContext with request code Common.CODE_Verify.
		mContext.startActivityForResult(intent, Common.CODE_Verify);
		if (PAFundVerifyBack != null) {
			PAFundVerifyBack.finishCheck();
		}
	}
}
