package com.pingan.bank.libs.fundverify.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's signature: the MD5 (hex) of the first signing certificate of a package.
 */
public class SignUtil {

    /**
     * Sign of the package, sent to the bank with each request.
     */
    public static String getSign(Context context, String packageName) {
        // Returns the same value as computeSign, so callers get "" on failure, never null.
        return computeSign(context, packageName);
    }

    /**
     * Sign of the package as this device sees it; "" when the package or its signature is not
     * found.
     */
    public static String computeSign(Context context, String packageName) {
        try {
            // Only the first certificate is hashed, so any further signers do not change the
            // result.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns negative bytes into 0-255, so each byte gives exactly
                // two lowercase hex digits (-1 gives ff) and the result is 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
