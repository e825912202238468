package cn.callalin.android.saturn.solvino.api.data;

import cn.callalin.android.saturn.api.data.detail.ClubJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import java.io.Serializable;
import java.util.List;

/**
 * 买车页的社区块：顶部车友会与它的精华帖
 */
public class SolvinoJsonData implements Serializable {
    private ClubJsonData club;
    private List<TopicListJsonData> jinghuaList;

    public ClubJsonData getClub() {
        return club;
    }

    public void setClub(ClubJsonData club) {
        this.club = club;
    }

    public List<TopicListJsonData> getJinghuaList() {
        return jinghuaList;
    }

    public void setJinghuaList(List<TopicListJsonData> jinghuaList) {
        this.jinghuaList = jinghuaList;
    }
}
