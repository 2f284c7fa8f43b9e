/*
 * Requests a set of Android runtime permissions as one combined result through RxPermissions. It
 * calls the callback only on a grant. When a denial can no longer be asked about again, it shows a
 * dialog that leads to the app's settings page.
 */
package com.eldatia.b2b.app_manager;

import android.app.Activity;
import android.view.View;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.eldatia.b2b.callback.RxPermissionsCallback;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.utils.ViewGotoUtil;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public class RxPermissionsManager {

	public static void rxPermissions(final Activity activity, final RxPermissionsCallback callback,
			String... permissions) {

		// A null varargs array throws NullPointerException here, before any request is made.
		Objects.requireNonNull(permissions, "permissions is not null");
		new RxPermissions(activity)
				.requestEachCombined(permissions)
				.subscribe(new Consumer<Permission>() {
					@Override
					public void accept(Permission permission) {
						if (permission.granted) {
							//授权
							callback.granted(permission);
						} else {
							//拒绝且不再提醒
							if (!permission.shouldShowRequestPermissionRationale) {
								// A denial that can still show a rationale falls through silently,
								// and the callback is not told.
								showGotoSettingDialog(activity);

							}
						}

					}
				});
	}

	private static void showGotoSettingDialog(final Activity activity) {
		final TipDialog tipDialog = new TipDialog(activity);
		tipDialog.setTitleText("请允许获取设备信息");
		tipDialog.setMessage("请开启权限后再使用本应用");
		tipDialog.setLeftBtnText("去设置");
		tipDialog.setRightBtnText("取消");
		tipDialog.setOnCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				// The cancel listener is the one that opens the app detail settings; the sure
				// listener below only closes the dialog.
				ViewGotoUtil.getAppDetailSettingIntent(activity);
			}
		});
		tipDialog.setOnSureListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});

		tipDialog.show();


	}


}
