package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * The car club (car circle) that matches a vehicle.
 */
public class CarCircleModel implements Serializable {
}
