/*
 * Holds one process-wide ExamConfig whose values come from a pluggable ExamDataProvider. Every
 * getter asks the provider for its JSON object afresh, so nothing is cached and values change as
 * soon as the provider's data does. Without a provider, string getters return null and score
 * getters return -1.
 */
package cn.callalin.android.qichetoutiao.lib;

import com.alibaba.fastjson.JSONObject;

public class ExamConfig {

    public interface ExamDataProvider {
        String getKemu();
        JSONObject getData();
    }

    public static final String KEMU1_KEY = "kemu1";
    public static final String KEMU4_KEY = "kemu4";
    public static final String ZIGEZHENG_KEY = "zigezheng";

    private static final String KEMU_STYLE_KEY = "kemuStyle";
    private static final String CAR_STYLE_KEY = "carStyle";
    private static final String EXAM_TIMES_KEY = "examTimes";

    private static final String SCORE_0_30_KEY = "s00_30";
    private static final String SCORE_30_70_KEY = "s30_70";
    private static final String SCORE_70_80_KEY = "s70_80";
    private static final String SCORE_80_90_KEY = "s80_90";
    private static final String SCORE_90_95_KEY = "s90_95";
    private static final String SCORE_95_100_KEY = "s95_100";

    /**
     * Created on the first getInstance call; class initialization guarantees a single instance.
     */
    private static class InstanceHolder {
        private static final ExamConfig INSTANCE = new ExamConfig();
    }

    public static ExamConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ExamDataProvider dataProvider;

    private ExamConfig() {
    }

    public void setDataProvider(ExamDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public ExamDataProvider getDataProvider() {
        return dataProvider;
    }

    /**
     * Prefers the provider's getKemu. The kemuStyle key is read only when there is no provider,
     * and in that case getString returns null anyway.
     */
    public String getKemuStyle() {
        return dataProvider != null ? dataProvider.getKemu() : getString(KEMU_STYLE_KEY);
    }

    public String getCarStyle() {
        return getString(CAR_STYLE_KEY);
    }

    /**
     * Returns null when there is no provider, when its data is null, or when the key is absent.
     */
    public String getString(String key) {
        String result = null;
        if (dataProvider != null) {
            JSONObject data = dataProvider.getData();
            if (data != null) {
                result = data.getString(key);
            }
        }
        return result;
    }

    /**
     * Returns -1 only when the provider or its data is missing; a missing key yields 0 from
     * fastjson getIntValue. For example, data {"s00_30":5} gives 5 for getScore0To30 and 0 for
     * getScore30To70.
     */
    private int getInt(String key) {
        int result = -1;
        if (dataProvider != null) {
            JSONObject data = dataProvider.getData();
            if (data != null) {
                result = data.getIntValue(key);
            }
        }
        return result;
    }

    public int getScore0To30() {
        return getInt(SCORE_0_30_KEY);
    }

    public int getScore30To70() {
        return getInt(SCORE_30_70_KEY);
    }

    public int getScore70To80() {
        return getInt(SCORE_70_80_KEY);
    }

    public int getScore80To90() {
        return getInt(SCORE_80_90_KEY);
    }

    public int getScore90To95() {
        return getInt(SCORE_90_95_KEY);
    }

    public int getScore95To100() {
        return getInt(SCORE_95_100_KEY);
    }
}
