package com.solvino.qichebaojia.lib.data;

import java.io.Serializable;

public class SecondHandCarListEntity implements Serializable {

}
