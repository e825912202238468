package cn.callalin.rendavik.android.lib.model.entity;

/** A car's highlight as the used-car server returns it (read by HighlightApi; no caller reads fields). */
public class HighlightEntity {
}
