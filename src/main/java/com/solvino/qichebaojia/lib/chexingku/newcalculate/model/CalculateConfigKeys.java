/*
 * Holds the string keys for the calculator's configuration parameters as public constants, in a
 * class that cannot be instantiated. Each value is a compile-time constant, so javac copies it
 * into every class that reads it. After changing a value, those classes must be recompiled or they
 * keep the old string.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.model;

/**
 * 算价器配置中各项参数的键
 */
public class CalculateConfigKeys {

    /**
     * Private and empty so that the class serves only as a namespace for the constants.
     */
    private CalculateConfigKeys(){
    }

    public static final String KEY_CLSSXL = "clssxl";

    public static final String KEY_ZRSSXL = "zrssxl";

    public static final String KEY_BJMPTYXL = "bjmptyxl";

    /** 车船税 */
    public static final String KEY_CCSYS = "ccsys";

    public static final String KEY_CLSSXJCBF = "clssxjcbf";

    /** 玻璃单独破碎险 */
    public static final String KEY_BLDDPSX = "blddpsx";
    /**
     * These two keys and KEY_BLDDPSX are three different strings, so each one names its own
     * parameter.
     */
    public static final String KEY_BLDDPSX_6ZYX = "blddpsxl_6zyx";
    public static final String KEY_BLDDPSX_6ZYS = "blddpsxl_6zys";

    /**
     * 第三者责任险
     */
    public static final String KEY_DSZZRX_6ZYX = "dszzrx_6zyx";
    public static final String KEY_DSZZRX_6ZYS = "dszzrx_6zys";
    public static final String KEY_DSZZRX = "dszzrx";

    public static final String KEY_CSHHX = "cshhx";

    public static final String KEY_DKNLL = "dknll";

    public static final String KEY_JQX = "jqx";

    public static final String KEY_SSXL = "ssxl";

    public static final String KEY_GZSL = "gzsl";

    public static final String KEY_PL = "pl";

    public static final String KEY_SFBL = "sfbl";

    public static final String KEY_HKNX = "hknx";

    public static final String KEY_CSRYZRX = "csryzrx";

    public static final String KEY_WGZRXL = "wgzrxl";

    public static final String KEY_ZDZXCTYXL = "zdzxctyxl";

    public static final String KEY_QCDQX_JCBF = "qcdqx_jcbf";

    public static final String KEY_QCDQX_FL = "qcqdx_fl";

    /** 座位数 zws */
    public static final String KEY_ZWS = "zws";

    public static final String KEY_DBFQSXF = "dbfqsxf";

    public static final String KEY_SPF = "spf";
}
