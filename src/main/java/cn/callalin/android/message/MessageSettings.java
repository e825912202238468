package cn.callalin.android.message;

import cn.callalin.android.core.utils.PreferenceUtils;

/**
 * Settings of the message centre kept on the device.
 */
public class MessageSettings {

    private static final String KEY_FRIEND_GUIDE_SHOWN = "friend_guide_shown";

    private MessageSettings() {
    }

    public static boolean isFriendGuideShown() {
        return PreferenceUtils.getBoolean(MessageCenter.PREF_NAME, KEY_FRIEND_GUIDE_SHOWN, false);
    }

    public static void setFriendGuideShown(boolean shown) {
        PreferenceUtils.putBoolean(MessageCenter.PREF_NAME, KEY_FRIEND_GUIDE_SHOWN, shown);
    }
}
