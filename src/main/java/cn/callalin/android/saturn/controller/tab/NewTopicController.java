package cn.callalin.android.saturn.controller.tab;

import android.content.Context;

/**
 * The newest topics of one club and tag (tab 1).
 */
public class NewTopicController extends ClubTabTopicController {

    public NewTopicController(Context context, long clubId, String tagType, String tagCode) {
        super(context, clubId, tagType, tagCode, 1);
    }
}
