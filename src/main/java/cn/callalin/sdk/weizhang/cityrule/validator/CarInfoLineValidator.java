package cn.callalin.sdk.weizhang.cityrule.validator;

import java.io.Serializable;

/**
 * Checks the value entered for one line of a city's query rule (e.g. engine number, VIN).
 */
public interface CarInfoLineValidator extends Serializable {

    void validate(String value) throws CarInfoValidateException;
}
