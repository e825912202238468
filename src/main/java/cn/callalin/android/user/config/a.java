package cn.callalin.android.user.config;

import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;

/**
 * The user module's default edit config of the profile page (no settings of its own).
 */
public class a extends EditUserProfileConfig {
}
