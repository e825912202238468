package cn.callalin.sdk.weizhang.cityrule.validator;

/**
 * Requires at least minLength characters of a field, e.g. the last 6 digits of the engine number;
 * minLength 1 asks for the field to be filled in.
 */
public class LengthValidator implements CarInfoLineValidator {

    private final String label;
    private final int minLength;

    public LengthValidator(String label, int minLength) {
        this.label = label;
        this.minLength = minLength;
    }

    public int getMinLength() {
        return minLength;
    }

    @Override
    public void validate(String value) throws CarInfoValidateException {
        int length = value == null ? 0 : value.trim().length();
        if (length == 0) {
            throw new CarInfoValidateException("请输入" + label);
        }
        if (length < minLength) {
            throw new CarInfoValidateException("请输入" + label + "后" + minLength + "位");
        }
    }
}
