/*
 * Fetches the navigation list of clubs for this module by reading the data list from one fixed
 * open-API path, using the HTTP helpers inherited from ClubApi.
 */
package cn.callalin.android.saturn.weizhang.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.ClubApi;
import cn.callalin.android.saturn.api.data.list.ClubListJsonData;

import java.util.List;

public class WzClubApi extends ClubApi {

    public List<ClubListJsonData> getNavClubList() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/weizhang/nav-club-list.htm", ClubListJsonData.class);
    }

}
