package cn.callalin.android.saturn.core.newly.topic.privilege;

/**
 * 话题列表所在的页面位置
 */
public enum PageLocation {
    clubJinghuaList,
    clubNewestList,
    clubLatestReply,
    clubCityList,
    tagTopicList,
    tagLatestReply,
    tagJinghuaList,
    tagAskList,
    wendaOpenList,
    wendaCloseList,
    wendaMostRewardList,
    wendaJinghuaList,
    wishList,
    redeemWishList,
    myWishList
}
