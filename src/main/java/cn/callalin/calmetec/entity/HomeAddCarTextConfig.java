package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * Texts of the home add-car card shown on first launch, from the online config.
 */
public class HomeAddCarTextConfig implements Serializable {
}
