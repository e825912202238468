package guideview;

/** A guide step told the answer to the user type it sent. */
public interface UserTypeView {
    void onSeekCarRequested(String message);

    void onSeekCarError(int errorCode, String message);

    void onSeekCarStatus(boolean isCertification);
}
