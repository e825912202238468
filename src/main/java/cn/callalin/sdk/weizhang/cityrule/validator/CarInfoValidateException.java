package cn.callalin.sdk.weizhang.cityrule.validator;

/**
 * An entered vehicle field does not satisfy its city's rule; the message is shown to the user.
 */
public class CarInfoValidateException extends Exception {

    public CarInfoValidateException(String message) {
        super(message);
    }
}
