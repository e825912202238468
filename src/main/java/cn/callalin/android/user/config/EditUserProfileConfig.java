package cn.callalin.android.user.config;

/**
 * The user module's default edit config of the profile page (no settings of its own).
 */
public class EditUserProfileConfig extends cn.callalin.android.saturn.sdk.model.EditUserProfileConfig {
}
