/*
 * Enumerates the three rank kinds; it carries no fields or behavior.
 */
package cn.callalin.xiaomi.android.wz.config;

public enum RankType {
    RANK_TYPE_CITY,
    RANK_TYPE_KILLER,
    RANK_TYPE_HERO
}
