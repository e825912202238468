package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * Answer of the 122 register steps (sms code, register, finish).
 */
public class Register122ResponseModel implements Serializable {
}
