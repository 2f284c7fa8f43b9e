/*
 * Stands in for com.tbruyelle.rxpermissions2.RxPermissions of RxPermissions 2 (not served): asks
 * Android for permissions through the Activity (a fragment of its own without a view receives the
 * answer) and emits the result. Call it on the main thread.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * One Permission for all of permissions together: granted when every one is granted. The
     * ones not granted yet are asked for; nothing is asked when all are granted already.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                // An empty permissions list lands here and emits one granted Permission;
                // RxPermissions throws IllegalArgumentException for it instead.
                if (missing.isEmpty()) {
                    emitter.onNext(new Permission(TextUtils.join(", ", permissions), true, false));
                    emitter.onComplete();
                    return;
                }
                getFragment().request(missing.toArray(new String[0]), new ResultCallback() {
                    @Override
                    public void onResult(String[] asked, int[] grantResults) {
                        boolean granted = true;
                        boolean rationale = false;
                        for (int i = 0; i < asked.length; i++) {
                            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                granted = false;
                                rationale |= mActivity.shouldShowRequestPermissionRationale(asked[i]);
                            }
                        }
                        emitter.onNext(new Permission(TextUtils.join(", ", permissions), granted, rationale));
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    private RequestFragment getFragment() {
        FragmentManager manager = mActivity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    interface ResultCallback {
        void onResult(String[] permissions, int[] grantResults);
    }

    /**
     * Asks for the permissions and receives the answer for the activity.
     */
    public static class RequestFragment extends Fragment {
        private ResultCallback mCallback;
        private String[] mPermissions;

        void request(String[] permissions, ResultCallback callback) {
            // A second request before the answer replaces this callback and the first never emits;
            // RxPermissions shares the pending answer instead.
            mCallback = callback;
            mPermissions = permissions;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mCallback == null) {
                return;
            }
            // An interrupted request answers with empty arrays: what was asked counts as refused.
            ResultCallback callback = mCallback;
            mCallback = null;
            callback.onResult(mPermissions, grantResults);
        }
    }
}
