package cn.callalin.calmetec.details.mvp.mode;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.weizhanglib.data.WeiZhang;
import cn.callalin.android.weizhanglib.entity.CityRankEntity;

/**
 * Violation statistics of the place; filled only for a rank entry or a nearby violation place.
 */
public class StatModel implements BaseModel {
    private final int fromType;
    private boolean filled;
    private int weizhangCount;
    private int vehicleCount;
    private int fine;
    private int score;

    public StatModel(int fromType) {
        this.fromType = fromType;
    }

    public void initData(CityRankEntity rank) {
        set(rank.getWeizhangCount(), rank.getVehicleCount(), rank.getFine(), rank.getScore());
    }

    public void initData(WeiZhang weizhang) {
        set(weizhang.getWeizhangCount(), weizhang.getVehicleCount(), weizhang.getFine(), weizhang.getScore());
    }

    private void set(int weizhangCount, int vehicleCount, int fine, int score) {
        this.filled = true;
        this.weizhangCount = weizhangCount;
        this.vehicleCount = vehicleCount;
        this.fine = fine;
        this.score = score;
    }

    public int getFromType() {
        return fromType;
    }

    public boolean isFilled() {
        return filled;
    }

    public int getWeizhangCount() {
        return weizhangCount;
    }

    public int getVehicleCount() {
        return vehicleCount;
    }

    public int getFine() {
        return fine;
    }

    public int getScore() {
        return score;
    }
}
