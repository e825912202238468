/*
 * A serializable holder for one string response value, null until set.
 */
package cn.callalin.calmetec.common;

import java.io.Serializable;

public class StringRespBean implements Serializable {

    public String value;
}
