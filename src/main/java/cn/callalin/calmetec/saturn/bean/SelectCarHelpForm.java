package cn.callalin.calmetec.saturn.bean;

import java.io.Serializable;

/**
 * 选车帮助帖的表单；投票/对比卡片显示它的标签
 */
public class SelectCarHelpForm implements Serializable {

    public static class TagItem implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
