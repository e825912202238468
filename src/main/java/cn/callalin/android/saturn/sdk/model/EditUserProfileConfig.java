package cn.callalin.android.saturn.sdk.model;

import android.os.Bundle;

/**
 * 个人资料编辑配置，作为个人中心页的参数
 */
public class EditUserProfileConfig {
    public Bundle toBundle() {
        return new Bundle();
    }
}
