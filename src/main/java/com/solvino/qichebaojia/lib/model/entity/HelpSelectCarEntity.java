package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 车系页的帮你选车入口
 */
public class HelpSelectCarEntity implements Serializable {
}
