/*
 * Holds dialog text and an image as public fields, plus a completeness check that callers can use
 * before showing the dialog.
 */
package cn.callalin.calmetec.entity;

import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.core.utils.StringUtils;

public class WzListDialogConfig extends IdEntity {
    public String middle;
    public String title;
    public String content;
    public ImageItem img;

    /**
     * True only when middle, title, content and img.url are all non-empty and the image has
     * positive width and height. A null img short-circuits to false before its fields are read.
     */
    public boolean isValid() {
        return StringUtils.isNotEmpty(middle)
                && img != null
                && img.height > 0
                && img.width > 0
                && StringUtils.isNotEmpty(img.url)
                && StringUtils.isNotEmpty(title)
                && StringUtils.isNotEmpty(content);
    }

    /**
     * As a non-static inner class, each instance needs an enclosing WzListDialogConfig.
     */
    public class ImageItem extends IdEntity {
        public String url;
        public int width;
        public int height;
    }
}
