package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class HightlightBlockEntity implements Serializable {
}
