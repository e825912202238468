/*
 * Integer keys that tell apart the car info, driving license and input error view types.
 */
package app.constants;

public interface ViewTypeConstants {
    int TYPE_CAR_INFO = 1001;
    int TYPE_DRIVING_LICENSE = 1002;
    int TYPE_INPUT_ERROR = 1003;

}
