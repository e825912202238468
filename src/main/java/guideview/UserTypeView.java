package guideview;

/** A guide screen that sends the user's type and intention. */
public interface UserTypeView {
    void onSeekCarRequested(String message);

    void onSeekCarError(int errorCode, String message);

    void onSeekCarStatus(boolean isCertification);
}
