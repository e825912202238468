/*
 * Describes the home page's fourth tab: its icon, text, link and interval, and classifies it by
 * its link. Two fixed links mark the news and tbk modes, and any other complete configuration
 * counts as an H5 page.
 */
package cn.callalin.calmetec.entity;

import android.text.TextUtils;

import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.annotation.HomeTab4Type;

public class HomeTab4 extends IdEntity {

    public static final String ZI_XUN_URL = "http://wz.nav.example/home/tab4?type=zixun";
    public static final String TBK_URL = "http://wz.nav.example/home/tab4?type=tbk";

    private IconConfig icon;
    private String txt;
    /**
     * Stays -1 until set; no check in this class reads it.
     */
    private int intervalSecond = -1;
    private String url;

    public IconConfig getIcon() {
        return icon;
    }

    public void setIcon(IconConfig icon) {
        this.icon = icon;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIntervalSecond() {
        return intervalSecond;
    }

    public void setIntervalSecond(int intervalSecond) {
        this.intervalSecond = intervalSecond;
    }

    /**
     * Requires non-empty text and link and an icon whose isValid returns true; the interval is not
     * checked.
     */
    public boolean isAllFieldFilled() {
        return StringUtils.isNotEmpty(txt)
                && StringUtils.isNotEmpty(url)
                && icon != null
                && icon.isValid();
    }
    
    // 非资讯和淘宝客时，再验证是否是有效的H5配置
    public boolean isH5ConfigValid() {
    	return isAllFieldFilled()
                && !TextUtils.equals(ZI_XUN_URL, url)
                && !TextUtils.equals(TBK_URL, url);
    }

    /**
     * Returns 2 for a complete config with the tbk link and 0 for any other complete config except
     * the news link. The isH5ConfigValid check always passes at that point. It returns 1 for the
     * news link or an incomplete config.
     */
    @HomeTab4Type
    public int getShowType() {
        @HomeTab4Type int showType = 1;
        if (isAllFieldFilled() && !TextUtils.equals(ZI_XUN_URL, url)) {
            if (TextUtils.equals(TBK_URL, url)) {
                showType = 2;
            } else if (isH5ConfigValid()) {
                showType = 0;
            }
        }
        return showType;
    }
}
