/*
 * Hosts a TakeLicenseFragment that photographs a license and hands the parsed data back to the
 * caller as an activity result. Each static launcher starts it for a result with
 * REQUEST_CODE_LICENSE. The bucket launcher also adds sticker name and key extras, which onCreate
 * reads before building the fragment. onCreate passes all intent extras as the fragment's
 * arguments and the sticker values through setAppId and setAppSecret. A parse listener turns
 * results into RESULT_OK with data, or RESULT_CANCELED on null, and then finishes.
 */
package com.callalin.takepicture;

import takepicture.CameraHostActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.takepicture.lib.R;

import com.callalin.takepicture.api.ParseDriverLicenseData;
import com.callalin.takepicture.api.ParseLicenseData;

public class TakeLicenseActivity extends AppCompatActivity implements CameraHostActivity {
    private static final String TAG = "TakeLicenseActivity";

    /**
     * Callers match this against requestCode in onActivityResult; every launcher uses it.
     */
    public static final int REQUEST_CODE_LICENSE = 0x1000;

    public static final String EXTRA_BUCKET_STICKER = "KEY_BUCKET_STICKER";
    public static final String EXTRA_BUCKET_STICKER_KEY = "KEY_BUCKET_STICKER_KEY";
    /**
     * The result carries its data under one of these two keys, depending on which listener
     * callback fired.
     */
    public static final String EXTRA_LICENSE_DATA = "KEY_LICENSE_DATA";
    public static final String EXTRA_DRIVER_LICENSE_DATA = "KEY_DRIVER_LICENSE_DATA";

    /**
     * These stay null when the activity is started by the vehicle or driver launchers, since those
     * intents carry no bucket extras.
     */
    private String bucketSticker;
    private String bucketStickerKey;

    /**
     * 跳转到拍摄行驶证页面
     */
    public static void launchVehicleLicense(@NonNull Activity activity) {
        Intent intent = new Intent(activity, TakeLicenseActivity.class);
        // This label reaches the fragment only because onCreate forwards getIntent().getExtras()
        // as the fragment's arguments.
        intent.putExtra("key_extra_license", "行驶证 主页");
        activity.startActivityForResult(intent, TakeLicenseActivity.REQUEST_CODE_LICENSE);
    }

    /**
     * 跳转到拍摄驾驶证页面
     */
    public static void launchDriverLicense(@NonNull Activity activity) {
        Intent intent = new Intent(activity, TakeLicenseActivity.class);
        intent.putExtra("key_extra_license", "驾驶证 主页");
        activity.startActivityForResult(intent, TakeLicenseActivity.REQUEST_CODE_LICENSE);
    }

    public static void launchWithBucket(@NonNull Activity activity, @NonNull String stickerName, @NonNull String stickerKey) {
        // On a null or empty name or key, debug builds throw; other builds return without starting
        // anything, so the caller gets no result.
        if (TextUtils.isEmpty(stickerName) || TextUtils.isEmpty(stickerKey)) {
            if (CallalinConfig.isDebug()) {
                throw new IllegalArgumentException("bucket data is null");
            }
            return;
        }
        Logger.d(TAG, "launchForResult, bucketSticker=" + stickerName + " bucketStickerKey=" + stickerKey);
        Intent intent = new Intent(activity, TakeLicenseActivity.class);
        intent.putExtra(EXTRA_BUCKET_STICKER, stickerName);
        intent.putExtra(EXTRA_BUCKET_STICKER_KEY, stickerKey);
        activity.startActivityForResult(intent, REQUEST_CODE_LICENSE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before the setters below, or the fragment would receive null credentials.
        readBucketExtras();

        setContentView(R.layout.takepicture__activity_take_license);
        final TakeLicenseFragment fragment = (TakeLicenseFragment) Fragment.instantiate(
                this,
                TakeLicenseFragment.class.getName(),
                getIntent().getExtras());

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.take_license_container, fragment);
        // The commit is scheduled, not immediate, so the setters below still configure the
        // fragment before it attaches; allowing state loss avoids a throw if state was already
        // saved.
        transaction.commitAllowingStateLoss();

        fragment.setAppId(bucketSticker);
        fragment.setAppSecret(bucketStickerKey);

        fragment.setParseResultListener(new TakeLicenseFragment.ParseResultListener() {
            @Override
            public void onLicenseParsed(ParseLicenseData data) {
                // Null parse data is reported to the caller as a cancellation.
                if (data != null) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_LICENSE_DATA, data);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
            }

            @Override
            public void onDriverLicenseParsed(ParseDriverLicenseData data) {
                if (data != null) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_DRIVER_LICENSE_DATA, data);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
            }
        });
    }

    private void readBucketExtras() {
        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        bucketSticker = intent.getStringExtra(EXTRA_BUCKET_STICKER);
        bucketStickerKey = intent.getStringExtra(EXTRA_BUCKET_STICKER_KEY);
    }

    @Override
    public void onFinish(boolean result) {
        finish();
    }

    @Override
    public void onReady() {

    }
}
