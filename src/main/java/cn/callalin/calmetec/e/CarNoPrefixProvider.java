package cn.callalin.calmetec.e;

import java.util.Arrays;
import java.util.List;

/**
 * The plate prefixes (province characters) offered when the plate is picked on the insurance form.
 */
public class CarNoPrefixProvider {
    private static final CarNoPrefixProvider INSTANCE = new CarNoPrefixProvider();

    private final List<String> prefixes = Arrays.asList("京", "津", "沪", "渝", "冀", "晋", "蒙", "辽",
            "吉", "黑", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "川", "贵",
            "云", "藏", "陕", "甘", "青", "宁", "新");

    public static CarNoPrefixProvider getInstance() {
        return INSTANCE;
    }

    public List<String> getPrefixes() {
        return prefixes;
    }
}
