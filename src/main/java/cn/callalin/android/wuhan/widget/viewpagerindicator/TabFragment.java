package cn.callalin.android.wuhan.widget.viewpagerindicator;

import android.support.v4.app.Fragment;

/** Fragment shown as a titled page of an indicator pager. */
public class TabFragment extends Fragment implements PagerItem {
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getStatName() {
        return title != null ? title : getClass().getSimpleName();
    }
}
