package cn.callalin.android.share.model;

import java.io.Serializable;

/**
 * What the share panel ({@code ShareSDKUIActivity}, extra "share_params") shares: the text, the
 * text to use when none is given and none was shared before, and the link it points to.
 */
public class ShareParams implements Serializable {
    public String shareValue;
    public String fallbackValue;
    public String source;
    /** The link is made the app's own share link before it is shared. */
    public boolean convertSource;
}
