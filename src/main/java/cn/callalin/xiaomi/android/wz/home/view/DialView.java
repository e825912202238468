/*
 * A horizontal RecyclerView row of dial cells, with a dot that slides inside a dot layout to show
 * how far the row has scrolled. Each constructor runs init first, which reads the column count and
 * the me-fragment flag from XML, and then initView, which sizes cells from those values, inflates
 * the layout and creates the adapter. setData works out how far the full row overflows the screen
 * and hides the dot layout when nothing overflows. The scroll listener turns the current offset
 * into the dot's left margin. Cell clicks can be intercepted through CellClickInterceptor, which
 * is passed on to the adapter.
 */
package cn.callalin.xiaomi.android.wz.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.calmetec.utils.ViewUtils;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.data.Dial;

import java.util.List;

public class DialView extends FrameLayout {

    /**
     * Dot width in dp, converted with dip2px when the dot's layout params are built.
     */
    private static final int dotWidth = 7;
    private static final int dotMargin = 13;

    /**
     * Created in initView, which both constructors call.
     */
    private DialAdapter adapter;
    /**
     * Pixel width of one cell: screen width divided by columns and fixed at construction, e.g.
     * 1080 / 5 = 216.
     */
    private int itemWidth;
    /**
     * Must be final before initView runs, because itemWidth is derived from it.
     */
    private int columns = 5;
    private boolean usedInMeFragment = false;

    private View dot;
    private View dotLayout;
    private FrameLayout.LayoutParams dotLayoutParams;

    /**
     * Pixels by which all cells together exceed the screen width, never negative; zero means the
     * row cannot scroll.
     */
    private int overflowWidth;// 超出屏幕的宽度
    /**
     * Largest left margin the dot can get, 6dp in pixels, reached when the row is scrolled to the
     * end.
     */
    private int scrollBarMaxMargin;

    /**
     * Only reaches the adapter that exists when this is called.
     */
    public void setCellClickInterceptor(CellClickInterceptor interceptor) {
        if (adapter != null) {
            adapter.setCellClickInterceptor(interceptor);
        }
    }

    public static interface CellClickInterceptor {

        /**
         * 点击cell的时候触发
         *
         * @return 是否拦截onClick事件（不让自己自己处理）
         */
        boolean interceptCellClick(Dial dial);

    }

    public DialView(Context context) {
        super(context);
        init(null);
        initView();
    }

    public DialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
        initView();
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.wz__dial_view, 0, 0);

            // 初始化默认的列数为5
            int columnsFromXml = typedArray.getInteger(R.styleable.wz__dial_view_columns, 5);
            // Zero or negative values from XML are ignored and five stays, which also keeps the
            // division in initView away from zero.
            if (columnsFromXml > 0) {
                columns = columnsFromXml;
            }

            usedInMeFragment = typedArray.getBoolean(R.styleable.wz__dial_view_used_in_me_fragment, false);

            typedArray.recycle();
        }
    }

    /**
     * A null or empty list is ignored, so the adapter keeps whatever it showed before; each
     * DialPair counts as one cell width.
     */
    public void setData(List<DialPair> dialPairs) {
        if (!CollectionUtils.isEmpty(dialPairs)) {
            updateOverflow(dialPairs.size());
            adapter.setData(dialPairs);
        }
    }

    @Nullable
    public List<DialPair> getCurrentShowData() {
        if (adapter != null && adapter.getItemCount() > 0) {
            // Returns null rather than an empty list when the adapter holds no items.
            return adapter.getList();
        }

        return null;
    }

    public void updateUI() {
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateOverflow(int dataSize) {
        // E.g. 216 px cells, 7 pairs and a 1080 px screen give 1512 − 1080 = 432 px of overflow;
        // with 4 pairs the result is negative and is clamped to 0.
        int overflowWidth = itemWidth * dataSize - ViewUtils.getScreenWidth(getContext());
        this.overflowWidth = overflowWidth < 0 ? 0 : overflowWidth;
        dotLayout.setVisibility(this.overflowWidth == 0 ? View.GONE : View.VISIBLE);
    }

    private void setScrollBar(int scrolledDistance) {
        // Skips the division below when nothing overflows.
        if (overflowWidth == 0)
            return;

        // Maps the offset linearly onto 0..scrollBarMaxMargin, e.g. offset 216 with overflow 432
        // and a max margin of 18 px gives 9. The float math stops integer division from truncating
        // to 0.
        int margin = (int) (scrolledDistance * 1f / overflowWidth * scrollBarMaxMargin);
        if (dotLayoutParams != null) {
            dotLayoutParams.setMargins(margin, 0, 0, 0);
        }
        // Setting the params again makes the dot request a new layout, so the changed margin
        // shows.
        dot.setLayoutParams(dotLayoutParams);
    }

    private void initView() {
        itemWidth = ViewUtils.getScreenWidth(getContext()) / columns;
        scrollBarMaxMargin = DisplayUtils.dip2px(6);
        LayoutInflater.from(getContext()).inflate(R.layout.wz__view_dial, this, true);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.dial_view);
        View bottomLayout = findViewById(R.id.wz__dial_bottom);
        bottomLayout.setVisibility(usedInMeFragment ? View.GONE : View.VISIBLE);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Uses the absolute offset rather than summing dx, so the dot's position cannot
                // drift.
                setScrollBar(recyclerView.computeHorizontalScrollOffset());
            }
        });

        dot = findViewById(R.id.dot);
        // These same params are later changed in place by setScrollBar.
        dotLayoutParams = new FrameLayout.LayoutParams(DisplayUtils.dip2px(dotWidth), LayoutParams.MATCH_PARENT);
        dot.setLayoutParams(dotLayoutParams);
        dotLayout = findViewById(R.id.dot_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DialAdapter(getContext(), itemWidth, usedInMeFragment);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Holds two dials that together fill one cell of the row; updateOverflow counts each pair as
     * one itemWidth.
     */
    public static final class DialPair {
        private Dial firstDial;
        private Dial secondDial;

        public Dial getFirstDial() {
            return firstDial;
        }

        public void setFirstDial(Dial firstDial) {
            this.firstDial = firstDial;
        }

        public Dial getSecondDial() {
            return secondDial;
        }

        public void setSecondDial(Dial secondDial) {
            this.secondDial = secondDial;
        }

    }


}
