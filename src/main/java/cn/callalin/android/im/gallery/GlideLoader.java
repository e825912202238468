package cn.callalin.android.im.gallery;

import java.io.Serializable;

/**
 * The picture loader handed to the selector; the selector here uses the system's own picker, which
 * shows the pictures itself, so nothing is loaded through it.
 */
public class GlideLoader implements Serializable {
}
