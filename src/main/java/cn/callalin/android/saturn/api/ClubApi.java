package cn.callalin.android.saturn.api;

import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.data.list.ClubTagListJsonData;

public class ClubApi extends SaturnApi {

    public List<ClubTagListJsonData> getClubTags(long clubId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/club/tag-list.htm?clubId=" + clubId, ClubTagListJsonData.class);
    }
}
