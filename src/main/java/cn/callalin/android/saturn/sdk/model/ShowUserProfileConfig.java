package cn.callalin.android.saturn.sdk.model;

import android.os.Bundle;

/**
 * 个人中心的显示配置，作为个人中心页的参数
 */
public class ShowUserProfileConfig {
    public Bundle toBundle() {
        return new Bundle();
    }
}
