package cn.callalin.android.saturn.api.data.list;

import java.io.Serializable;
import java.util.List;

/**
 * 车友会的一个分类及其下的车友会
 */
public class ClubCategoryJsonData implements Serializable {
    private String name;
    private List<ClubListJsonData> clubList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ClubListJsonData> getClubList() {
        return clubList;
    }

    public void setClubList(List<ClubListJsonData> clubList) {
        this.clubList = clubList;
    }
}
