package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * Texts of the 122 register dialog, from the online config.
 */
public class RegisterDialogTextConfig implements Serializable {
}
