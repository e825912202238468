// Stand-in for the ByteDance Pangle (Toutiao) ad SDK com.bytedance.sdk.openadsdk: it has no ads, so loads report an error and nothing is shown.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);
        void onCancel();
    }
}
