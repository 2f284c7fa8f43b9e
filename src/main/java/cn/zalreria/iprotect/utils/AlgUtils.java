/*
 * Static crypto helpers over the iProtectPAB native library, covering HMAC, signing, 3DES,
 * cipher-text generation, and reading or saving key info for a Context. The boolean-taking getHMAC
 * and get3DES call their native methods directly. The remaining methods forward an Object array
 * ending in a per-method integer to JniLib1501127043, casting cL results to String and returning
 * cI results as int.
 */
package cn.zalreria.iprotect.utils;

import android.content.Context;

import com.bangcle.andJni.JniLib1501127043;

public class AlgUtils {
	
	/**
	 * Algorithm names as Strings, matching the String type of getSignData's algorithmType.
	 */
	public  final static String SHA1WithRSA = "SHA1WithRSA_BC"; 
	public	final static String MD5WithRSA = "MD5WithRSA_BC";
	
	static {
		// Runs once when the class is initialized, so the library is loaded before any native
		// method here is called; if it cannot be found, UnsatisfiedLinkError is thrown and the
		// class fails to initialize.
		System.loadLibrary("iProtectPAB");
	}

	public static String getHMAC(boolean forceClear,String data){
		// Passes forceClear and data straight to the native method with no checks.
		return getNativeHMAC(forceClear,data);
	}
 
    private native static String getNativeHMAC(boolean forceClear,String data);
    
    private native static String getNativeSign(boolean forceClear,String data,String algorithmType);
    
    private native static String getNative3DES(boolean forceClear,String data);
    
    /**
     * Takes a mutable StringBuffer that the callee can fill in place, alongside its int return.
     */
    private native static int getNativeCipherText(
			String key, String keyId,String alg, String paddingType,String keyType,StringBuffer cipherText);
    
	public static String getSignData(boolean forceClear,String data,String algorithmType){
		return (String) JniLib1501127043.cL(new Object[]{forceClear, data, algorithmType, 272});
	}
	
	public static String get3DES(boolean forceClear,String data){
		return getNative3DES(forceClear,data);
	}

	public static String get3DES(String data){
		return (String) JniLib1501127043.cL(new Object[]{data, 267});
	}

	public static String getHMAC(String data) {
		return (String) JniLib1501127043.cL(new Object[]{data, 271});
	}

	public static int getCipherText(String key, String keyId,String alg, String paddingType,String keyType, StringBuffer cipherText) {
		return JniLib1501127043.cI(new Object[]{key, keyId, alg, paddingType, keyType, cipherText, 268});
		
	}
	/**
	 * The shorter overloads drop trailing string parameters, and cipherText stays the last
	 * argument in each one.
	 */
	public static int getCipherText(String key, String keyId,String alg, String paddingType,StringBuffer cipherText) {
		return JniLib1501127043.cI(new Object[]{key, keyId, alg, paddingType, cipherText, 269});
	}
	
	public static int getCipherText(String key, String keyId,String alg,StringBuffer cipherText) {
		return JniLib1501127043.cI(new Object[]{key, keyId, alg, cipherText, 270});
	}

	/**
	 * Only the Context and buffer are forwarded, while the native counterpart below also takes a
	 * package name.
	 */
	public static int readKeyInfo(Context context, StringBuffer buffer) {
		return JniLib1501127043.cI(new Object[]{context, buffer, 273});
	}
	private native static int readNativeKeyInfo(Context context, String pkgName, StringBuffer buffer);

	public static int saveKeyInfo(Context context, String base64KeyStr) {
		return JniLib1501127043.cI(new Object[]{context, base64KeyStr, 274});
	}

	private native static int saveNativeKeyInfo(Context context, String pkgName, String base64KeyStr);
}
