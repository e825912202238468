/*
 * Enumerates the kinds of order or lead a user can submit. Each constant bundles a numeric id with
 * the form title, the submit-button text, and the success headline and description shown
 * afterwards. Ids are not unique: GET_PRICE and PARALLEL_IMPORT_GET_PRICE share 2,
 * GET_PRICE_BY_PHONE and PARALLEL_IMPORT_GET_PRICE_BY_PHONE share 4, and LOAN and
 * PARALLEL_IMPORT_LOAN_BUY_CAR share 11. The id alone therefore cannot tell those pairs apart. The
 * two price pairs differ only in their result description, and the loan pair has identical texts.
 */
package cn.callalin.android.parallelvehicle.order;

public enum OrderType {

    /**
     * 询底价
     */
    GET_SERIAL_PRICE(
            0,
            "询底价",
            "询底价",
            "询价成功 !",
            "恭喜您询价成功，将有专业销售顾问与您联系，请保持手机畅通。"),

    /**
     * 询底价
     */
    GET_PRICE(
            2,
            "询底价",    //标题：询底价
            "询底价",    // 按钮文案：询底价
            "询价成功 !",
            "恭喜您询价成功，将有专业销售顾问与您联系，请保持手机畅通。"), 

    /**
     * 试驾
     */
    TEST_DRIVE(
            3,
            "免费试驾",    //标题：免费试驾
            "立即预约",    // 按钮文案：立即预约
            "约试驾成功 !",
            "恭喜您约试驾成功，将有专业汽车顾问与您联系，请保持手机畅通。"),

    /**
     * 用电话询底价
     */
    GET_PRICE_BY_PHONE(
            4,
            "询底价",    //标题：询底价
            "询底价",    // 按钮文案：询底价
            "询价成功 !",
            "恭喜您询价成功，将有专业销售顾问与您联系，请保持手机畅通。"), 

    /**
     * 询底价
     */
    COMPETE_SERIAL_PRICE(
            13,
            "询底价",
            "询底价",
            "询价成功 !",
            "恭喜您询价成功，将有专业销售顾问与您联系，请保持手机畅通。"), 

    /**
     * 贷款买车
     */
    LOAN(
            11,
            "贷款买车",
            "提交贷款申请",
            "申请成功 !",
            "恭喜您成功提交贷款申请，将有汽车金融顾问与您联系，请保持手机畅通。"),

    /**
     * 帮您买车
     */
    BARGAIN(
            12,
            "帮您买车",
            "向全城销售砍价",
            "砍价成功 !",
            "恭喜您砍价成功，将有专业销售顾问与您联系，请保持手机畅通。"),

    // 平行进口 > 询底价
    PARALLEL_IMPORT_GET_PRICE(
            2,
            "询底价",    //标题：询底价
            "询底价",    // 按钮文案：询底价
            "询价成功 !",
            "恭喜您询价成功，将有平行进口购车顾问与您联系，请保持手机畅通。"),

    // 平行进口 > 用电话询底价
    PARALLEL_IMPORT_GET_PRICE_BY_PHONE(
            4,
            "询底价",    //标题：询底价
            "询底价",    // 按钮文案：询底价
            "询价成功 !",
            "恭喜您询价成功，将有平行进口购车顾问与您联系，请保持手机畅通。"),

    // 平行进口 > 贷款买车 (same id as LOAN, as the other parallel-import kinds share theirs)
    PARALLEL_IMPORT_LOAN_BUY_CAR(
            11,
            "贷款买车",
            "提交贷款申请",
            "申请成功 !",
            "恭喜您成功提交贷款申请，将有汽车金融顾问与您联系，请保持手机畅通。"),

    // 平行进口 > 快速寻车 (no kind elsewhere gives its id: the next free one)
    PARALLEL_IMPORT_SEEK_CAR(
            14,
            "快速寻车",
            "发布寻车",
            "提交成功！",
            "请保持手机畅通，商家会尽快给您回电。")
    ;

    /**
     * This is mutable state on each constant. Enum constants are process-wide singletons, so the
     * setters below change these values for every reader of that constant from then on.
     */
    private int id;
    private String title;
    private String submitText;
    private String resultText;
    private String resultDescriptionText;

    /**
     * Runs once per constant when the enum class initializes, with the arguments in the order
     * given in the constant list.
     */
    OrderType(int id, String title, String submitText, String resultText, String resultDescriptionText) {
        this.id = id;
        this.title = title;
        this.submitText = submitText;
        this.resultText = resultText;
        this.resultDescriptionText = resultDescriptionText;
    }

    public int getId() {
        return id;
    }

    /**
     * Overwrites the id on the shared constant. Nothing checks it against other constants, which
     * already share ids.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Like the other setters, this affects every screen that reads this constant afterwards.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubmitText() {
        return submitText;
    }

    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }

    /**
     * The two result texts have no setters, so they always keep the values given in the constant
     * list.
     */
    public String getResultText() {
        return resultText;
    }

    public String getResultDescriptionText() {
        return resultDescriptionText;
    }
}
