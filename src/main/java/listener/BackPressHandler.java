package listener;

/**
 * A fragment that handles the back key first; true when it used the press.
 */
public interface BackPressHandler {
    boolean onBackPressed();
}
