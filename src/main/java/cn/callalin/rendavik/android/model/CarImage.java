package cn.callalin.rendavik.android.model;

import java.io.Serializable;

/** One picture of a car: the full url and the small one. */
public class CarImage implements Serializable {
    public String url;
    public String small;
}
