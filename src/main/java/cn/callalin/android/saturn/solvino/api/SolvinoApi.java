package cn.callalin.android.saturn.solvino.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.SaturnApi;
import cn.callalin.android.saturn.api.data.list.ClubListJsonData;
import cn.callalin.android.saturn.solvino.api.data.SolvinoJsonData;

import java.net.URLEncoder;
import java.util.List;

/**
 * 买车页社区块的接口：顶部车友会及精华帖、按id取推荐车友会
 */
public class SolvinoApi extends SaturnApi {

    public SolvinoJsonData getClubWithJinghua(long clubId, String tagType, String tagCode) throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder("/api/open/club/solvino.htm?clubId=").append(clubId);
        try {
            if (tagType != null) {
                url.append("&tagType=").append(URLEncoder.encode(tagType, "UTF-8"));
            }
            if (tagCode != null) {
                url.append("&tagCode=").append(URLEncoder.encode(tagCode, "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new InternalException(e);
        }
        return httpGetData(url.toString(), SolvinoJsonData.class);
    }

    public List<ClubListJsonData> getClubList(long[] clubIds) throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder("/api/open/club/list-by-ids.htm?clubIds=");
        for (int i = 0; i < clubIds.length; i++) {
            url.append(i == 0 ? "" : ",").append(clubIds[i]);
        }
        return httpGetDataList(url.toString(), ClubListJsonData.class);
    }
}
