package cn.callalin.calmetec.details.mvp.mode;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.weizhanglib.data.WeiZhang;
import cn.callalin.android.weizhanglib.entity.CityRankEntity;
import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;

/**
 * The place of the detail page, taken from whichever entity the page was opened with.
 */
public class AddressModel implements BaseModel {
    private final int fromType;
    private String address;
    private String cityCode;

    public AddressModel(int fromType) {
        this.fromType = fromType;
    }

    public void initData(WeizhangRecordModel record) {
        address = record.getAddress();
        cityCode = record.getCityCode();
    }

    public void initData(CityRankEntity rank) {
        address = rank.getAddress();
        cityCode = rank.getCityCode();
    }

    public void initData(WeiZhang weizhang) {
        address = weizhang.getAddress();
        cityCode = weizhang.getCityCode();
    }

    public int getFromType() {
        return fromType;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }
}
