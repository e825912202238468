package cn.callalin.rendavik.android.model;

/** The user counters the used-car server returns (read by the api/ classes; no caller reads fields). */
public class CountInfo {
}
