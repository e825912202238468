package cn.callalin.android.saturn.controller.tab;

import android.content.Context;

/**
 * The same-city topics of one club and tag (tab 4).
 */
public class CityTopicController extends ClubTabTopicController {

    public CityTopicController(Context context, long clubId, String tagType, String tagCode) {
        super(context, clubId, tagType, tagCode, 4);
    }
}
