package community;

import android.app.Activity;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.saturn.core.user.activity.UserProfileActivity;
import cn.callalin.android.saturn.sdk.model.BaseTopicData;
import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;

/**
 * 社区里通往个人中心、用户页、帖子详情、发帖与车主认证的入口
 */
public class ProfileNavigator {
    private ProfileNavigator() {
    }

    public static void showUserProfile(Activity activity, ShowUserProfileConfig showConfig, EditUserProfileConfig editConfig) {
        UserProfileActivity.launch(activity, showConfig, editConfig);
    }

    public static void openUserPage(String userId) {
        UrlOpener.open("http://user.nav.callalin.cn/user/detail?userId=" + userId);
    }

    public static void openWelnoNo(String from, String userId, String avatarUrl) {
        UrlOpener.open("http://user.nav.callalin.cn/user/widget?userId=" + userId);
    }

    public static void openTopic(long topicId) {
        UrlOpener.open("http://saturn.nav.callalin.cn/topic/detail?topicId=" + topicId);
    }

    public static void publishTopic(String title, BaseTopicData data) {
        UrlOpener.open("http://saturn.nav.callalin.cn/topic/publish?topicType=" + (data == null ? 0 : data.topicType));
    }

    public static void openSolleRa(String from) {
        UrlOpener.open("http://wz.nav.callalin.cn/owners-certification/view");
    }
}
