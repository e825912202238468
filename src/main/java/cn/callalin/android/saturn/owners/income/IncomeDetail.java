/*
 * Holds the income query result: balance, total income and total score, plus an optional banner
 * and reminder tip, each nested entity pairing its display text or image with a navigation target.
 */
package cn.callalin.android.saturn.owners.income;

import cn.callalin.android.saturn.core.model.SaturnModel;

/**
 * 收益数据查询返回
 */
public class IncomeDetail implements SaturnModel {
    public double money;            // 收益余额
    public double amountIncome;     // 收益总金额
    public int score;                // 总积分
    public static class BannerEntity implements SaturnModel {
        public String cover;        // banner 封面图
        public String navProtocol;  // banner 导航地址
    }
    public static class TipsEntity implements SaturnModel {
        public String title;        // 提醒标题
        public String navProtocol;  // 提醒导航地址
    }
    public BannerEntity banner;
    public TipsEntity tips;
}
