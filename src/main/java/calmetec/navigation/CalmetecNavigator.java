/*
 * Holds the route strings the app opens and thin static wrappers around them. Most methods append
 * their arguments to one of these routes and pass the result to UrlOpener.open. Profile display,
 * topic opening and topic publishing go to ProfileNavigator instead. No state is kept beyond the
 * constant strings, and each method is a single call that returns nothing. buildCarBundle packages
 * a car number and type under the two key constants so another screen can read them back with the
 * same keys.
 */
package calmetec.navigation;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import cn.callalin.android.saturn.sdk.model.BaseTopicData;
import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;

import cn.callalin.android.core.activity.UrlOpener;
import community.ProfileNavigator;

public class CalmetecNavigator {
    /**
     * Routes that end in "=" or "?" are meant to have a value concatenated right after them.
     * ticketPayUrl, ticketPaymentUrl and ticketPaymentViewUrl hold the same string, so editing one
     * does not change the others.
     */
    public static final String sellCarUrl = "http://esc.nav.callalin.cn/sell_car";
    public static final String faqViewUrl = "http://wz.nav.callalin.cn/faq/view";
    public static final String userAgreementUrl = "http://share.m.vendor-share.example/m.activity.vendor-app.example/agreement-policy/fuwu-xieyi.html";
    public static final String clearMessageUrl = "http://mercury.nav.callalin.cn/message/clean";
    public static final String carListUrl = "http://esc.nav.callalin.cn/car/list?";
    public static final String rankingsUrl = "http://wz.nav.callalin.cn/ranks/view";
    public static final String riskAreasUrl = "http://wz.nav.callalin.cn/risk-areas/view";
    /**
     * openCarSerialSubscribe appends the series id after the trailing "carSerialID=" and then adds
     * "&isAutoSubscribe=" with its flag.
     */
    public static final String carSerialUrl = "http://saturn.nav.callalin.cn/club/carSerial?carSerialID=";
    public static final String topicDetailUrl = "http://saturn.nav.callalin.cn/topic/detail?topicId=";
    public static final String tagDetailUrl = "http://saturn.nav.callalin.cn/tag/detail?tagId=";
    public static final String wzHomeUrl = "http://wz.nav.callalin.cn/home/view";
    public static final String wzHomePageUrl = "http://wz.nav.callalin.cn/wz-home/view";
    public static final String garageUrl = "http://wz.nav.callalin.cn/garage/view";
    public static final String userDetailUrl = "http://user.nav.callalin.cn/user/detail?userId=";
    public static final String ownersCertificationUrl = "http://saturn.nav.callalin.cn/owners-certification/view";
    public static final String topicPublishUrl = "http://saturn.nav.callalin.cn/topic/publish?topicType=";
    public static final String driverLicenseUrl = "http://wz.nav.callalin.cn/driverlicense/view";
    public static final String wzListUrl = "http://wz.nav.callalin.cn/car/wz-list/view";
    public static final String carAdvertUrl = "http://busybox.nav.callalin.cn/car-advert/open";
    public static final String addCarUrl = "http://wz.nav.callalin.cn/add-car/view";
    public static final String ticketPayUrl = "http://wz.nav.callalin.cn/ticket-pay/view";
    public static final String myOrderListUrl = "http://wz.nav.callalin.cn/my/order/list/view";
    public static final String violationHandleListUrl = "http://wz.nav.callalin.cn/violation-handle/list/view";
    /**
     * Unlike topicDetailUrl, this route already carries a fixed topic id, so nothing should be
     * appended to it.
     */
    public static final String featuredTopicUrl = "http://saturn.nav.callalin.cn/topic/detail?topicId=18922233";
    public static final String ticketPaymentUrl = "http://wz.nav.callalin.cn/ticket-pay/view";
    public static final String ticketPaymentViewUrl = "http://wz.nav.callalin.cn/ticket-pay/view";
    public static final String myCouponListUrl = "http://wz.nav.callalin.cn/my-coupon/list/view";
    public static final String orderSupplementUrl = "http://wz.nav.callalin.cn/my/order/supplement/view";
    public static final String activityHomeUrl = "http://saturn.nav.callalin.cn/activity/home";
    public static final String weizhangYaohaoShareUrl = "http://share.m.vendor-share.example/activity.vendor-share.example/weizhang-yaohao/user.html?shareProduct=weizhang&shareKey=weizhang-yaohao";
    public static final String wechatOpenUrl = "http://wz.nav.callalin.cn/wechat-open";
    public static final String vipHomeUrl = "http://wz.nav.callalin.cn/vip/home";
    public static final String tbkSearchUrl = "http://wz.nav.callalin.cn/tbk/search";

    /**
     * buildCarBundle writes under these keys, and any reader of that bundle must use the same
     * constants to get the values back.
     */
    public static final String carNoKey = "car_no";
    public static final String carTypeKey = "car_type";


    /**
     * Private so the class is used only through its static members.
     */
    private CalmetecNavigator() {
    }

    /**
     * 车主认证
     */
    public static void openOwnersCertification() {
        UrlOpener.open(ownersCertificationUrl);
    }

    /**
     * 打开用户详情
     *
     * @param userId   用以获取用户详情
     * @param nickName 昵称
     */
    public static void openUserDetail(String userId, String nickName) {
        // The user id is concatenated as given and the nickname is percent-encoded. A null argument
        // becomes the text "null" by Java string concatenation.
        UrlOpener.open(userDetailUrl + userId + "&nickName=" + Uri.encode(nickName));
    }

    /**
     * 呼出用户详情或编辑页面
     */
    public static void showUserProfile(Activity activity, ShowUserProfileConfig showConfig, EditUserProfileConfig editConfig) {
        ProfileNavigator.showUserProfile(activity, showConfig, editConfig);
    }

    /**
     * 打开车系页
     */
    public static void openCarSerial(String carSerialID) {
        // Always passes 0 as the isAutoSubscribe value. openCarSerialSubscribe is the only way for
        // a caller to pass a different flag.
        openCarSerialSubscribe(carSerialID, 0);
    }

    /**
     * 打开车系页（可自动订阅）
     */
    public static void openCarSerialSubscribe(String carSerialID, int isAutoSubscribe) {
        // Example: carSerialID "123" with isAutoSubscribe 1 produces the series route, then "123",
        // then "&isAutoSubscribe=1".
        UrlOpener.open(carSerialUrl + carSerialID + "&isAutoSubscribe=" + isAutoSubscribe);
    }

    /**
     * 打开帖子详情
     */
    public static void openTopicById(long topicId) {
        // This goes through ProfileNavigator. openTopicDetail reaches a topic by building a route
        // string instead.
        ProfileNavigator.openTopic(topicId);
    }

    /**
     * 打开帖子详情
     */
    public static void openTopicDetail(long topicId) {
        UrlOpener.open(topicDetailUrl + topicId);
    }

    /**
     * 打开标签下的帖子列表
     */
    public static void openTopicList(long tagId) {
        UrlOpener.open(tagDetailUrl + tagId);
    }

    /**
     * 打开发帖页面
     */
    public static void openTopicPublish(long topicType) {
        // The numeric topic type is appended directly after the route's trailing "topicType=".
        UrlOpener.open(topicPublishUrl + topicType);
    }

    /**
     * 发布帖子数据
     */
    public static void publishTopicData(BaseTopicData baseTopicEntity) {
        // Passes an empty string as the first argument, so only the entity carries data into
        // ProfileNavigator.publishTopic.
        ProfileNavigator.publishTopic("", baseTopicEntity);
    }

    /**
     * Bundle.putString accepts null, so a null car number or type is stored as null rather than
     * rejected.
     */
    public static Bundle buildCarBundle(String carNo, String carType) {
        Bundle bundle = new Bundle();
        bundle.putString(carNoKey, carNo);
        bundle.putString(carTypeKey, carType);
        return bundle;
    }
}
