package cn.callalin.android.common.chexian;

/**
 * Layouts of the car-insurance calculator screens.
 */
public final class Layouts {
    public static final int chexian_jisuan_special = R.layout.chexian_jisuan_special;
    public static final int chexian_jisuan_step2 = R.layout.chexian_jisuan_step2;
    public static final int chexian_jisuan_step3 = R.layout.chexian_jisuan_step3;
    public static final int chexian_jisuan_step4 = R.layout.chexian_jisuan_step4;
    public static final int date_time_selector = R.layout.date_time_selector;
    public static final int dialog_chexian_jisuan = R.layout.dialog_chexian_jisuan;

    private Layouts() {
    }
}
