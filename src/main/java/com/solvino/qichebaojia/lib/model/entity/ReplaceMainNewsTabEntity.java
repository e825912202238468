package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 替换底部资讯tab的配置
 */
public class ReplaceMainNewsTabEntity implements Serializable {
}
