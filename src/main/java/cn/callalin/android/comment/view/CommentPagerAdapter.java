package cn.callalin.android.comment.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the recommended comments; MCCommentView watches the touches on each page.
 */
class CommentPagerAdapter extends PagerAdapter {
    private final MCCommentView owner;
    private final List<View> views;

    CommentPagerAdapter(MCCommentView owner, List<View> views) {
        this.owner = owner;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = views.get(position);
        page.setOnTouchListener(owner);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
