package cn.callalin.android.ui.framework.fragment;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.adapter.recycler.BaseRecyclerAdapter;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.BaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A paged list loads page 1 on start and page 2 on demand; an empty or failed first page shows its state text. */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerFragmentTest {

    static class Item implements BaseModel {
    }

    public static class ItemsFragment extends BaseRecyclerFragment<Item> {
        final List<Integer> requested = new ArrayList<>();
        List<Integer> sizes = Arrays.asList(20, 5);
        boolean fail;

        @Override
        protected PageFetcher<Item> createFetcher() {
            return new PageFetcher<Item>() {
                @Override
                protected List<Item> fetchPage(PageModel pageModel) {
                    synchronized (requested) {
                        requested.add(pageModel.getPage());
                    }
                    if (fail) {
                        return null;
                    }
                    List<Item> items = new ArrayList<>();
                    for (int i = 0; i < sizes.get(pageModel.getPage() - 1); i++) {
                        items.add(new Item());
                    }
                    pageModel.setHasMore(pageModel.getPage() < sizes.size());
                    return items;
                }
            };
        }

        @Override
        protected BaseRecyclerAdapter<Item> createAdapter() {
            return new BaseRecyclerAdapter<Item>() {
                @Override
                protected BaseView newView(ViewGroup parent, int type) {
                    final TextView tv = new TextView(parent.getContext());
                    return new BaseView() {
                        @Override
                        public View getView() {
                            return tv;
                        }
                    };
                }

                @Override
                protected BasePresenter newPresenter(BaseView view, int type) {
                    return null;
                }
            };
        }

        @Override
        protected PageModel.PageMode getPageMode() {
            return PageModel.PageMode.PAGE;
        }
    }

    private static ItemsFragment start(ItemsFragment fragment) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void settle(ItemsFragment fragment, int requests) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            synchronized (fragment.requested) {
                if (fragment.requested.size() >= requests) {
                    break;
                }
            }
            Thread.sleep(10);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadsSecondPageAfterFirstAndStopsAtTheLast() throws Exception {
        ItemsFragment fragment = start(new ItemsFragment());
        settle(fragment, 1);
        assertEquals(20, fragment.adapter.getItemCount());

        fragment.loadMore();
        settle(fragment, 2);
        assertEquals(25, fragment.adapter.getItemCount());

        fragment.loadMore();
        settle(fragment, 2);
        assertEquals(Arrays.asList(1, 2), fragment.requested);
        assertEquals(View.VISIBLE, fragment.recyclerView.getFootView().getVisibility());
    }

    @Test
    public void emptyAndFailedFirstPageShowTheirState() throws Exception {
        ItemsFragment empty = new ItemsFragment();
        empty.sizes = Arrays.asList(0);
        start(empty);
        settle(empty, 1);
        TextView state = (TextView) empty.getContentView().findViewById(R.id.ui_framework__state);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(empty.getString(R.string.ui_framework__empty), state.getText().toString());

        ItemsFragment failed = new ItemsFragment();
        failed.fail = true;
        start(failed);
        settle(failed, 1);
        state = (TextView) failed.getContentView().findViewById(R.id.ui_framework__state);
        assertEquals(failed.getString(R.string.ui_framework__load_failed), state.getText().toString());
        assertEquals(0, failed.adapter.getItemCount());
    }
}
