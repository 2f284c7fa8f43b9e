package com.pingan.bank.libs.fundverify.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 utility.
 */
public class MD5Util
{

	/** declaration of hexDigits */
	private static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/** declaration of a static MessageDigest object. */
	private static MessageDigest digest = null;

	/**
	 * 初始化MessageDigest实例,加载错误请检查MessageDigest是否支持MD5Util.
	 */
	static {
		try {
			digest = MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException nsae) {
			System.err.println(MD5Util.class.getName() + "初始化失败，MessageDigest不支持MD5Util。");
			nsae.printStackTrace();
		}
	}

	/**
	 * Calculates the MD5 sum of the data read from the given stream. The stream
	 * is closed afterwards.
	 * 
	 * @param is
	 *            The stream to have its MD5 sum calculated
	 * @return A hexadecimal representation of the MD5 sum
	 */
	public static synchronized String hashStream(InputStream is) throws IOException
	{
		byte[] buf = new byte[1024];
		int read;
		// The loop stops on any read of 0 or less, not only on -1. The stream is not closed if
		// read throws.
		try {
			while ((read = is.read(buf)) > 0) {
				digest.update(buf, 0, read);
			}
		}
		catch (IOException e) {
			digest.reset();
			throw e;
		}
		is.close();
		return toHexString(digest.digest());
	}

	/**
	 * Calculates the MD5 sum of the given string.
	 * 
	 * @param msg
	 *            The string to have its MD5 sum calculated
	 * @return A hexadecimal representation of the MD5 sum, or null on failure
	 */
	public static synchronized String hashString(String msg)
	{
		// Uses the platform default charset, so non-ASCII text can hash differently on different
		// platforms. A null msg is caught here and gives null.
		try
		{
			return hashBytes(msg.getBytes());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Does a MD5Util hash using <code>img</code>.
	 * 
	 * @param img
	 *            Consists of the bytes that will be used to calculate the MD5Util
	 *            sum
	 * @return A hexidecimal representation of a MD5 sum, or null for empty input.
	 */
	private static synchronized String hashBytes(byte[] img)
	{

		// Empty input returns null, not the MD5 of zero bytes.
		if (img == null || img.length == 0) {
			return null;
		}

		// compute MD5Util using the current digest.
		digest.update(img);

		// return the hex representation of the digest.
		return toHexString(digest.digest());
	}

	/**
	 * The hex string is formed by printing the high-order four bits of each byte
	 * followed by the low-order four bits.
	 * 
	 * @param bytes
	 *            Byte array that is used to in this conversion to a hex string.
	 * @param nbytes
	 *            Number of bytes that are converted to a hex string.
	 */
	private static synchronized String toHex(byte[] bytes, int nbytes)
	{
		// Two hex chars per byte, so a 16-byte MD5 gives 32 chars.
		StringBuffer sb = new StringBuffer(2 * nbytes);
		for (int i = 0; i < nbytes; i++)
			appendHexByte(bytes[i], sb);
		return sb.toString();
	}

	/**
	 * Appends the hex representation of the given byte to the specified string
	 * buffer.
	 * 
	 * 
	 * @param b
	 *            The byte that is to be converted to hex in the subsequent string.
	 * @param sb
	 *            String buffer to which the hex byte is appended.
	 */
	private static synchronized void appendHexByte(byte b, StringBuffer sb)
	{
		// Masking with 0xF0 before the shift avoids sign extension, e.g. byte -1 gives "ff".
		char high = hexDigits[(b & 0xF0) >> 4];
		char low = hexDigits[b & 0xF];
		sb.append(high);
		sb.append(low);
	}

	/**
	 * The representation of the digest as a string of hex-encoded bytes.
	 */

	private static synchronized String toHexString(byte[] digestValue)
	{
		return toHex(digestValue, digestValue.length);
	}

}
