package cn.callalin.android.sdk.advert.exception;

public class ImageLoadFailException extends AdLoadFailException {

    public ImageLoadFailException(String detailMessage) {
        super(detailMessage);
    }
}
