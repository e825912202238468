/*
 * Holds a list of club JSON entries as a BaseModel, with a plain getter and setter and no other
 * logic.
 */
package cn.callalin.xiaomi.android.wz.discover.mvp.model;

import cn.callalin.android.saturn.api.data.list.ClubListJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class DiscoverTopModel implements BaseModel {
    private List<ClubListJsonData> list;

    public List<ClubListJsonData> getList() {
        return list;
    }

    public void setList(List<ClubListJsonData> list) {
        this.list = list;
    }
}
