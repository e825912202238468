/*
 * Same shape as the Cx variant: a club id plus a topic list that starts null.
 */
package com.solvino.qichebaojia.lib.otto.event;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import java.util.ArrayList;

public class CxingShowSaturnDataEvent {
    public int clubId;
    public ArrayList<TopicListJsonData> list;
}
