package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * One violation rule entry of a place's violation statistics.
 */
public class WeiZhangRule implements Serializable {
}
