package cn.callalin.android.saturn.controller.tab;

import android.content.Context;

/**
 * The jinghua topics of one club and tag (tab 2).
 */
public class JinghuaTopicController extends ClubTabTopicController {

    public JinghuaTopicController(Context context, long clubId, String tagType, String tagCode) {
        super(context, clubId, tagType, tagCode, 2);
    }
}
