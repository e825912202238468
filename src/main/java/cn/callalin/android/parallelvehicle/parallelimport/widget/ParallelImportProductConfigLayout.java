/*
 * Lays out a list of text labels as rows in an inflated container, putting two labels side by side
 * when both are narrower than half the available width and giving each wider label a row of its
 * own. The constructor inflates the layout and keeps its first child as the container, which
 * setData then fills. Each setData call rebuilds all rows from scratch, measuring every inflated
 * item before layout to decide the pairing.
 */
package cn.callalin.android.parallelvehicle.parallelimport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.parallelvehicle.lib.R;

import java.util.Iterator;
import java.util.List;

public class ParallelImportProductConfigLayout extends FrameLayout {

    private Context context;
    /**
     * First child of the inflated layout; the resource must put a LinearLayout at index 0 or the
     * cast in init fails.
     */
    private LinearLayout configContainer;

    public ParallelImportProductConfigLayout(Context context) {
        this(context, null);
    }

    public ParallelImportProductConfigLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.piv__parallel_import_product_config_layout, this);
        configContainer = (LinearLayout) getChildAt(0);
    }

    public void setData(List<String> data) {
        // A null list leaves the current rows untouched, while an empty list clears them because
        // removeAllViews runs before the loop.
        if (data == null) {
            return;
        }

        configContainer.removeAllViews();
        Iterator<String> it = data.iterator();

        // Width used for the half-width test; once the container has been measured, its measured
        // width is used instead of the screen estimate.
        int widthEach = configContainer.getMeasuredWidth();
        if (widthEach == 0) { // 第一次，那时候还未测量
            widthEach = DisplayUtils.getScreenWidth((WindowManager) CallalinConfig.getContext().getSystemService(Context.WINDOW_SERVICE));
            ViewGroup.LayoutParams llLp = configContainer.getLayoutParams();

            // Only margin-aware params carry margins; e.g. a 1080 px screen with 30 px side
            // margins gives 1020, so the pairing threshold below is 510 px.
            if (llLp instanceof ViewGroup.MarginLayoutParams) {
                widthEach -= ((ViewGroup.MarginLayoutParams) llLp).leftMargin + ((ViewGroup.MarginLayoutParams) llLp).rightMargin;
            }
        }

        while (it.hasNext()) {
            // Row params take the full width and the content's height with 10 dp above and below;
            // item params use zero width with weight 1, so two items in a row split it equally
            // whatever their measured widths.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.topMargin = DimenUtils.dipToPx(10);
            llp.bottomMargin = DimenUtils.dipToPx(10);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;

            LinearLayout row = new LinearLayout(context);
            row.setLayoutParams(llp);
            row.setOrientation(LinearLayout.HORIZONTAL);
            configContainer.addView(row);

            // measure with a loose upper bound to get each item's natural width
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.piv__parallel_import_product_config_item, null);
            itemView.setLayoutParams(lp);
            row.addView(itemView);
            TextView tvConfig = (TextView) itemView.findViewById(R.id.tv_config);
            tvConfig.setText(it.next());

            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            // With a 1020 px width, labels of 300 and 400 px share a row, while 300 then 600 px
            // puts the 600 px label alone on a new row; a first label of 600 px stays alone and
            // the next label starts the following pass.
            if (itemView.getMeasuredWidth() < widthEach / 2) {
                if (it.hasNext()) {
                    LinearLayout itemViewNext = (LinearLayout) LayoutInflater.from(getContext())
                            .inflate(R.layout.piv__parallel_import_product_config_item, null);

                    itemViewNext.setLayoutParams(lp);
                    TextView tvConfigNext = (TextView) itemViewNext.findViewById(R.id.tv_config);
                    tvConfigNext.setText(it.next());
                    itemViewNext.measure(widthMeasureSpec, heightMeasureSpec);

                    if (itemViewNext.getMeasuredWidth() < widthEach / 2) {
                        row.addView(itemViewNext);
                    } else {
                        LinearLayout rowNext = new LinearLayout(context);
                        rowNext.setLayoutParams(llp);
                        rowNext.setOrientation(LinearLayout.HORIZONTAL);
                        configContainer.addView(rowNext);
                        rowNext.addView(itemViewNext);
                    }

                }
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs before the frame measures itself.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
