package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class DeveloperEntity implements Serializable {
}
