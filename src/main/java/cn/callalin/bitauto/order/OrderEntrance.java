package cn.callalin.bitauto.order;

/**
 * 订单入口
 */
public enum OrderEntrance {
    CarSerial_CarList("车系-车型列表", "车系"),//车系-车型列表
    CarSerial_Bottom("车系-底部", "车系"),//车系-底部
    CarType_DealerList("车型-经销商列表", "车型"),//车型-经销商列表
    CarType_DealerList_Item("车型-经销商列表-单项", "车型"),//车型-经销商列表-单项
    CarType_Bottom("车型-底部", "车型"),//车型-底部
    CutPriceList("降价列表", "降价列表"),//降价列表
    CutPriceList_DealerList("降价列表-经销商列表", "降价列表-经销商列表"),//降价列表-经销商列表
    CutPriceList_Bottom("降价列表", "降价列表-底部"),//降价列表-底部
    CutPriceDetail("降价详情", "降价详情"),//降价详情
    CarImageList("图片列表", "图片列表"),//图片列表
    CarImageDetail("图片详情", "图片详情"),//图片详情
    SwitchBodyRecommend("量身推荐", "量身推荐"),//量身推荐
    SwitchBodyRecommendSingle("单个页面量身推荐", "量身推荐"),//量身推荐
    BuyCarDNA("指导", "指导"),//指导
    HotCarList("热销", "热销列表"),//热销列表
    SearchCarList("选车", "选车列表"),//选车
    QueryAfterAlert("竞争车", "竞争车"),//竞争车
    Push("推送", "推送"),//推送
    WareHouse("车库", "车库"),//车库
    WareHouse_Similar("相似车型", "车库"),//车库-相似车型
    DnaRecommendPopup_DnaInfo("DNA弹窗-帮您选车", "DNA弹窗"),//DNA弹窗-帮您选车
    DnaRecommendPopup_Button("DNA弹窗-免费询价", "DNA弹窗"),//DNA弹窗-免费询价
    DnaRecommendPopup_Serial("DNA弹窗-车系", "DNA弹窗"),//DNA弹窗-车系

    DnaDailyRecommend("每日推荐", "每日推荐"),//每日推荐

    Home_Bargain("帮您砍价", "帮您砍价"),//帮您砍价
    Serial_Bargain("车系帮您砍价", "帮您砍价"),//帮您砍价
    Model_Bargain("车型帮您砍价", "帮您砍价"),//帮您砍价
    Practice("练手好车", "练手好车"),//练手好车
    Serial_Loan("车系贷款买车", "贷款买车"), //贷款买车
    Model_Loan("车型贷款买车", "贷款买车"), //贷款买车

    Serial_Help_Buy("车系帮您买车", "帮您买车"), //帮您买车
    Model_Help_Buy("车型帮您买车", "帮您买车"); //帮您买车

    /**
     * name() and title are joined into the order's entrance id and name lists by
     * OrderSubmitManager.addOrderEntranceInfo.
     */
    public String title;
    public String eventName;

    OrderEntrance(String title, String eventName) {
        this.title = title;
        this.eventName = eventName;
    }
}
