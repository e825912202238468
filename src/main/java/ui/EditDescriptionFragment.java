package ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

/** Drawable helper of the compare report: a resource drawable in one colour. */
public class EditDescriptionFragment {

    private EditDescriptionFragment() {
    }

    /** Its own copy of the drawable, so other uses of the resource keep their colour. */
    public static Drawable tintDrawable(Context context, int resId, int color) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId)).mutate();
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
