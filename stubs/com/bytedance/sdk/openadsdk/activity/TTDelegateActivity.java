// Stand-in for the ByteDance Pangle (Toutiao) ad SDK com.bytedance.sdk.openadsdk: it has no ads, so loads report an error and nothing is shown.
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;

public class TTDelegateActivity extends Activity {
}
