package cn.callalin.android.sdk.advert.exception;

/**
 * 广告列表为空
 */
public class AdListNotFoundException extends AdLoadFailException {

    public AdListNotFoundException() {
        super("Ad list is empty");
    }

    public AdListNotFoundException(String detailMessage) {
        super(detailMessage);
    }
}
