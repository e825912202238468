package cn.callalin.android.framework.video.lib.common.model.entity;

import java.io.Serializable;

/** A video attached to a list item; the app only passes it along. */
public class Video implements Serializable {
}
