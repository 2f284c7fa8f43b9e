package cn.zalreria.iprotect.utils;

import com.bangcle.andJni.JniLib1501127043;

/**
 * Loads the same iProtectPAB library as AlgUtils when the class is first used.
 */
public class CertUtils {
	static {
		System.loadLibrary("iProtectPAB");
	}
	/**
	 * Public static but not final, so any caller can reassign these values. creatCertSignRequest
	 * takes them as algorithmType.
	 */
	public static int ALGORITHM_SHA1 = 1;
	public static int ALGORITHM_MD5 = 0;

	
	/**
	 * 创建证书请求信息
	 * @param publicKey
	 * @param dn
	 * @param hashPub
	 * @return
	 */
	public byte[] creatCertRequestInfo(byte[] publicKey, byte[] dn,
			String hashPub) {
		// The bridge result is cast to byte[] without a check.
		return (byte[]) JniLib1501127043.cL(new Object[]{this, publicKey, dn, hashPub, 275});
	}
	
	private native byte[] creatNativeRequestInfo(byte[] publicKey,byte[] dn,String hashPub);

	/**
	 * Creat CertSignRequest
	 * 
	 * @param certInfo
	 *            the CertRequestInfo maybe creat by CertUtils.creatCertRequestInfo()
	 * 
	 * @param sign
	 *            the certInfo be signed with private key
	 * 
	 * @param algorithmType
	 *            the signature algorithm 
	 * 			  CertUtils.ALGORITHM_SHA1 / CertUtils.ALGORITHM_MD5
	 *  
	 * @return
	 */
	public byte[] creatCertSignRequest(byte[] certInfo, byte[] sign,int algorithmType) {
		return (byte[]) JniLib1501127043.cL(new Object[]{this, certInfo, sign, algorithmType, 276});

	}

	private native byte[] creatNativeCertSignRequest(byte[] certInfo, byte[] sign, int algorithmType);
	
	/**
	 * Returns the bridge result cast to String.
	 */
	public String getBeebSign(String authenticity, int hmacAlgorithmType){
		return (String) JniLib1501127043.cL(new Object[]{this, authenticity, hmacAlgorithmType, 277});
	}
	
	private native String getNativeBeebSign(String authenticity, int hmacAlgorithmType);
	
}
