package cn.callalin.rendavik.android.model;

/** A recommended series with its listing statistics (read by the api/ classes; no caller reads fields). */
public class CarSerialStats {
}
