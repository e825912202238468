package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 平行进口车系
 */
public class ParallelImportSerialEntity implements Serializable {
}
