package cn.callalin.android.feedback;

import cn.callalin.android.core.R;

final class ResDrawable {
    static final int ic_nice = R.drawable.feedback__ic_nice;
    static final int ic_sad = R.drawable.feedback__ic_sad;

    private ResDrawable() {
    }
}
