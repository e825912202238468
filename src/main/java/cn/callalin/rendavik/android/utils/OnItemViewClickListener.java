package cn.callalin.rendavik.android.utils;

/** A screen's handler for the controls inside its car list rows. */
public abstract class OnItemViewClickListener extends CarClickHandler {
}
