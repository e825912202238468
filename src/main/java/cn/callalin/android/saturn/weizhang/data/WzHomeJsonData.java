/*
 * Holds the parsed body of the module's home request: a club list and a topic list, each set and
 * read through its own accessor with no checks, so either may be null.
 */
package cn.callalin.android.saturn.weizhang.data;

import cn.callalin.android.saturn.api.data.list.ClubListJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import java.util.List;

public class WzHomeJsonData {

    private List<ClubListJsonData> clubList;
    private List<TopicListJsonData> topicList;

    public List<ClubListJsonData> getClubList() {
        return clubList;
    }

    public void setClubList(List<ClubListJsonData> clubList) {
        this.clubList = clubList;
    }

    public List<TopicListJsonData> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicListJsonData> topicList) {
        this.topicList = topicList;
    }
}
