/*
 * A serializable holder for one boolean response value, false unless set.
 */
package cn.callalin.calmetec.common;

import java.io.Serializable;

public class BooleanRespBean implements Serializable {

    public boolean value = false;
}
