/*
 * Handles the image-code response by hiding the lock and parsing the trimmed body as JSON. When
 * "flag" is "1" and "checkCode" is present, the Base64-decoded image becomes the button background
 * and the button text is blanked. Any other flag, a missing flag or any exception resets the
 * button to its label and shows a failure toast. An empty body only hides the lock and leaves the
 * button as it was.
 */
package com.pingan.bank.libs.fundverify.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.bank.libs.fundverify.util.Base64;
import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyLog;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

class ImgCodeResponseListener implements Response.Listener {
    private DefaultFragment fragment;

    ImgCodeResponseListener(DefaultFragment defaultFragment) {
        fragment = defaultFragment;
    }

    @Override
    public final void a(Object response) {
        String string = (String) response;

        VolleyLog.a("FundVerify: ImgVCode: %s", string);

        fragment.notifyHideLock();

        if (!TextUtils.isEmpty(string)) {
            try {
                JSONObject jobj = new JSONObject(string.trim());
                if (jobj.has("flag")) {
                    // The flag's string form is compared ignoring case, so both numeric 1 and
                    // string "1" count as success.
                    if ("1".equalsIgnoreCase(jobj.get("flag").toString())) {
                        // 获取成功
                        if (jobj.has("checkCode")) {
                            // With flag "1" but no "checkCode", nothing changes on screen and no
                            // toast appears.
                            String s = jobj.getString("checkCode");
                            ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(s));
                            fragment.imgCodeButton.setText("");
                            // createFromStream returns null for bytes that don't decode to an
                            // image, which leaves the button blank without a toast.
                            fragment.imgCodeButton.setBackgroundDrawable(Drawable.createFromStream
                                    (bis, "token"));
                        }
                    } else {
                        // 获取失败
                        fragment.imgCodeButton.setText("图片验证码");
                        fragment.imgCodeButton.setBackgroundResource(0);
                        // A missing "remark" makes get() throw, so the catch below shows the
                        // generic toast instead.
                        Toast.makeText(fragment.getActivity(), "图片验证码获取失败:" + jobj.get("remark")
                                .toString(), Toast
                                .LENGTH_SHORT).show();
                    }
                } else {
                    fragment.imgCodeButton.setText("图片验证码");
                    fragment.imgCodeButton.setBackgroundResource(0);
                    Toast.makeText(fragment.getActivity(), "图片验证码获取失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                fragment.imgCodeButton.setText("图片验证码");
                fragment.imgCodeButton.setBackgroundResource(0);
                Toast.makeText(fragment.getActivity(), "图片验证码获取失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }
}
