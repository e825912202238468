/*
 * Groups the take-license action names and the keys for parsed result data in a nested interface,
 * where each field is implicitly public, static and final.
 */
package takepicture;

public class TakeLicenseContract {
    public interface TakeLicenseActions {

        String ACTION_TAKE_PICTURE = "ACTION_TAKE_LICENSE_TAKE_PICTURE";
        String ACTION_ALBUM = "ACTION_TAKE_LICENSE_ALBUM";
        String ACTION_FINISH = "ACTION_TAKE_LICENSE_FINISH";
        String ACTION_FAIL = "ACTION_TAKE_LICENSE_FAIL";

        String KEY_DRIVER_PARSED_DATA = "KEY_TAKE_DRIVER_LICENSE_PARSED_DATA";
        String KEY_PARSED_DATA = "KEY_TAKE_LICENSE_PARSED_DATA";
    }

}
