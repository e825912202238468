package cn.callalin.android.saturn.api;

import android.net.Uri;

import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

public class TopicListApi extends SaturnApi {

    /**
     * Topics of one club and tag; tab 1 newest, 4 same city, 2 jinghua.
     */
    public List<TopicListJsonData> getClubTopicList(PageModel pageModel, long clubId, String tagType, String tagCode, int tab)
            throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder("/api/open/topic/list-by-club.htm?clubId=").append(clubId).append("&tab=").append(tab);
        if (tagType != null) {
            url.append("&tagType=").append(Uri.encode(tagType));
        }
        if (tagCode != null) {
            url.append("&tagCode=").append(Uri.encode(tagCode));
        }
        return getList(url, pageModel, TopicListJsonData.class);
    }
}
