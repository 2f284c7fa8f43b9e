package com.pingan.bank.libs.fundverify.util;

import android.content.Context;
import android.widget.Toast;

import com.pingan.bank.libs.fundverify.Common;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.CEditTextAttrSet;

/**
 * Setup and check of the bank password field (the secure keyboard's CEditText): six digits,
 * encrypted with the bank's public key.
 */
public class SAEditTextUtils {

    /**
     * The type is short to match CEditText.getLength(), which checkInput compares against.
     */
    private static final short PASSWORD_LENGTH = 6;

    public static CEditText setupEditText(CEditText editText) {
        CEditTextAttrSet attrSet = new CEditTextAttrSet();
        attrSet.name = "fundverify_password";
        editText.initialize(attrSet);
        editText.publicKeyModulus(Common.encryptionPlatform);
        // Min and max are both six, so only a six-digit entry counts as complete.
        editText.setMinLength(PASSWORD_LENGTH);
        editText.setMaxLength(PASSWORD_LENGTH);
        return editText;
    }

    /**
     * Whether a complete password was typed; tells the user otherwise.
     */
    public static boolean checkInput(CEditText editText, Context context) {
        short length = editText.getLength();
        // Nothing typed gets its own message. Lengths 1 to 5 fall through to the next check.
        if (length <= 0) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Anything from 1 to 5 digits is rejected here. Every other length is accepted.
        if (length < PASSWORD_LENGTH) {
            Toast.makeText(context, "请输入" + PASSWORD_LENGTH + "位密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
