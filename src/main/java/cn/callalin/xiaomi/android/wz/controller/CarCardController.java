package cn.callalin.xiaomi.android.wz.controller;

/**
 * The owner of a car card's tip; CarCardModel only holds it next to the view the tip points at.
 */
public interface CarCardController {
}
