package cn.callalin.android.wuhan.widget.viewpagerindicator;

import cn.callalin.android.core.config.CallalinFragment;

/** Fragment shown as a titled page of an indicator pager; a CallalinFragment, as the select-car tabs hold it. */
public class TabFragment extends CallalinFragment implements PagerItem {
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getStatName() {
        return title != null ? title : getClass().getSimpleName();
    }
}
