package cn.callalin.xiaomi.android.wz.club;

import cn.callalin.android.saturn.api.data.list.ClubListJsonData;

import java.util.List;

/**
 * Holds the last club list fetched from the community's nav club list (WzClubApi), so a screen
 * can show clubs at once before it fetches them again. Null until the first fetch.
 */
public class ClubManager {
    private static ClubManager instance;
    private List<ClubListJsonData> clubList;

    public static synchronized ClubManager getInstance() {
        if (instance == null) {
            instance = new ClubManager();
        }
        return instance;
    }

    public List<ClubListJsonData> getClubList() {
        return clubList;
    }

    public void setClubList(List<ClubListJsonData> clubList) {
        this.clubList = clubList;
    }
}
