// Stand-in for the ByteDance Pangle (Toutiao) ad SDK com.bytedance.sdk.openadsdk: it has no ads, so loads report an error and nothing is shown.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
