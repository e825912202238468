package app.config;

/** Shared settings of the attestation requests. */
public class SdkConfig {
    /** Set before each request: 2 keeps the reply's cookie as the page token (COOKIETOKTN), 4 keeps none. */
    public static volatile int cookieMode = 4;
    /** Code of the last refused activation. */
    public static volatile String lastStatus;
}
