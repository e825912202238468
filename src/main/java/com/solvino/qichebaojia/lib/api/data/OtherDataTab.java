package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class OtherDataTab implements Serializable {
}
