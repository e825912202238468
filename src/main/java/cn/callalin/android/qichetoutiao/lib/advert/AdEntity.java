package cn.callalin.android.qichetoutiao.lib.advert;

import java.io.Serializable;

/**
 * One banner of the subscribe channel's top ad, as a page of the channel hands it on.
 */
public class AdEntity implements Serializable {
}
