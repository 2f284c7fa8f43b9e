/*
 * Hashes text through MD5Util, optionally prefixing a fixed key to that hash and Base64-encoding
 * the UTF-8 bytes.
 */
package com.eldatia.b2b.utils;

import com.eldatia.b2b.module.pay.alipay.Base64;
import com.eldatia.b2b.module.pay.weixinpay.MD5Util;

import java.io.UnsupportedEncodingException;

public class SecretUtils {
	
	
	public static String md5(String str){
		return MD5Util.MD5Encode(str, "");
	}
	/**
	 * 拼接密钥并且先md5再base64
	 */
	public static String getBase64(String str) {
		// The key goes before the MD5 result unhashed, so decoding the output gives key plus hash.
		return base64("torsanix_2016" + MD5Util.MD5Encode(str, ""));
	}

	private static String base64(String str) {
		byte[] bytes = null;
		try {
			bytes = str.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Null only if UTF-8 encoding throws, so callers get null.
		if (bytes != null) {
			return Base64.encode(bytes);
		} else {
			return null;
		}
	}
}
