package cn.callalin.rendavik.android.model;

/** A brand in the recommended-brand list (read by the api/ classes; no caller reads fields). */
public class CarBrandInfo {
}
