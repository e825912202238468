/*
 * Maps each numeric order id to the set of display texts used for that kind of order, namely the
 * entry label, the page title, the result title and message, the submit button and a comparison
 * prompt with its button. Ids are not contiguous (0 to 4, 8, 10 to 12), so callers turn a stored
 * id back into a type through parse rather than by ordinal. Values are fixed per constant and only
 * read through getters.
 */
package cn.callalin.bitauto.order;

public enum OrderType {
    /**
     * Argument order matches the constructor: id, text, title, resultTitle, resultText,
     * commitButtonText, competeMessage, competeCommitButtonText.
     */
    GET_PRICE_SERIAL(0, "全系询价", "询最低价", "询价结果", "询价成功", "询最低价", "%.1f%%的车友还询问了<font color=\"#1dacf9\">%s</font>进行比价", "立即比价"),
    GROUP_BUY(1, "组团买车", "组团买车", "组团买车结果", "参团成功", "组团买车", "%.1f%%的车友还询问了<font color=\"#1dacf9\">%s</font>进行比价", "立即比价"),
    GET_PRICE(2, "询问底价", "免费询价", "询价结果", "询价成功", "询最低价", "%.1f%%的车友还询问了<font color=\"#1dacf9\">%s</font>进行比价", "立即比价"),
    TEST_DRIVE(3, "预约试驾", "免费试驾", "约试驾结果", "约试驾成功", "免费试驾", "%.1f%%的车友同时预约了<font color=\"#1dacf9\">%s</font>的试驾", "立即预约"),
    GET_PRICE_DIAL(4, "电话询价", "免费询价", "询价结果", "询价成功", "询最低价", "%.1f%%的车友还询问了<font color=\"#1dacf9\">%s</font>进行比价", "立即比价"),
    PREFERENTIAL(8, "我要优惠", "我要优惠", "我要优惠结果", "申请成功", "获取优惠", "%.1f%%的车友还询问了<font color=\"#1dacf9\">%s</font>进行比价", "立即比价"),
    BARGAIN(10, "帮您砍价", "车型砍价", "砍价结果", "砍价成功", "向全城销售砍价", "%.1f%%的车友还询问了<font color=\"#1dacf9\">%s</font>进行比价", "立即比价"),
    LOAN(11, "贷款买车", "贷款买车", "贷款买车申请结果", "申请成功", "提交贷款申请", "%.1f%%的车友还询问了<font color=\"#1dacf9\">%s</font>进行比价", "立即比价"),
    HELP_BUY(12, "帮您买车", "帮您买车", "帮您买车申请结果", "申请成功", "提交申请", "%.1f%%的车友还询问了<font color=\"#1dacf9\">%s</font>进行比价", "立即比价"),
    ;

    private int id;
    private String text;
    private String title;
    // 结果标题
    private String resultTitle;
    // 结果文本描述
    private String resultText;
    private String commitButtonText;

    /**
     * Format string with a %.1f percentage (the %% prints a literal percent sign) and a %s name
     * wrapped in a colored font tag, so it needs a float then a string and is meant for
     * HTML-capable text.
     */
    private String competeMessage;
    private String competeCommitButtonText;

    OrderType(int id, String text, String title, String resultTitle, String resultText, String commitButtonText,
              String competeMessage, String competeCommitButtonText) {
        this.id = id;
        this.text = text;
        this.title = title;
        this.resultTitle = resultTitle;
        this.resultText = resultText;
        this.commitButtonText = commitButtonText;
        this.competeMessage = competeMessage;
        this.competeCommitButtonText = competeCommitButtonText;
    }

    /**
     * 解析对应id的订单类型
     *
     * @param id id
     * @return 订单类型，找不到时为null
     */
    public static OrderType parse(int id) {
        for (OrderType orderType : OrderType.values()) {
            if (orderType.getId() == id) {
                return orderType;
            }
        }

        return null;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getResultTitle() {
        return resultTitle;
    }

    public String getResultText() {
        return resultText;
    }

    public String getCommitButtonText() {
        return commitButtonText;
    }

    public String getCompeteMessage() {
        return competeMessage;
    }

    public String getCompeteCommitButtonText() {
        return competeCommitButtonText;
    }
}
