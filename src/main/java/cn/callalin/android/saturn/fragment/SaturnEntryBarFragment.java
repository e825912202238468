/*
 * Entry bar that shows the community member count and a red dot for new topics. It stays
 * registered with RedDotManager from onCreate to onDestroy and checks the new-topic dot for the
 * host app on each resume. The dot shows only for that app's own type with a positive count.
 * Clicks on the root and on three child views go to one shared listener. The member count is
 * loaded by LoadTotalCountTask, and showUserCount and hideUserCount are the package-level methods
 * that update the label.
 */
package cn.callalin.android.saturn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.api.data.TotalCountInfoJsonData;
import cn.callalin.android.saturn.manager.RedDot;
import cn.callalin.android.saturn.manager.RedDotManager;
import cn.callalin.android.saturn.manager.RedDotType;
import cn.callalin.android.saturn.utils.CountFormatter;

public class SaturnEntryBarFragment extends CallalinFragment implements RedDotManager.RedDotListener {

    /**
     * Nothing in this class sets this to true, so updateArrowVisibility hides the arrow.
     */
    private boolean arrowVisible = false;

    private ViewGroup root;
    private View redDotView;
    private View arrowView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because registration spans onCreate to onDestroy, dot callbacks can arrive before the
        // view exists; onReceiveRedDot guards against that.
        RedDotManager.addListener(this);
    }

    @Override
    public void onDestroy() {
        RedDotManager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the JIA_KAO and WEI_ZHANG apps check a dot; other apps just reload the count.
        if (SaturnContext.getApp() == SaturnContext.App.JIA_KAO) {
            RedDotManager.check(RedDotType.ELROZO_NEW_TOPIC);
        } else if (SaturnContext.getApp() == SaturnContext.App.WEI_ZHANG) {
            RedDotManager.check(RedDotType.WEIZHANG_NEW_TOPIC);
        }
        // loadData also runs in onViewCreated, so the count is fetched twice when the fragment
        // first shows.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (ViewGroup) inflater.inflate(R.layout.saturn__fragment_entry_bar, null);
        root.setClickable(true);
        View.OnClickListener onClickListener = new EntryBarClickListener(this);
        root.setOnClickListener(onClickListener);
        root.findViewById(R.id.label_point_container).setOnClickListener(onClickListener);
        root.findViewById(R.id.label_icon).setOnClickListener(onClickListener);
        root.findViewById(R.id.red_point).setOnClickListener(onClickListener);
        arrowView = root.findViewById(R.id.arrow);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        redDotView = view.findViewById(R.id.red_point);
        loadData();
        updateArrowVisibility();
    }

    public void loadData() {
        CallalinConfig.execute(new LoadTotalCountTask(this));
    }

    final void hideUserCount() {
        TextView userCount = (TextView) root.findViewById(R.id.user_count);
        // Uses INVISIBLE rather than GONE, so the label keeps its space in the layout.
        userCount.setVisibility(View.INVISIBLE);
    }

    final void showUserCount(TotalCountInfoJsonData totalCountInfo) {
        // A null total leaves the label unchanged.
        if (totalCountInfo != null) {
            TextView userCount = (TextView) root.findViewById(R.id.user_count);
            userCount.setVisibility(View.VISIBLE);
            int memberCount = totalCountInfo.getMemberCount();
            String str = CountFormatter.formatCount(memberCount);
            userCount.setText(str + "人参与讨论");
        }
    }

    @Override
    public String getStatName() {
        return "社区入口";
    }

    @Override
    public void onReceiveRedDot(RedDot redDot) {
        if (redDot == null)
            return;

        if (root == null || redDotView == null)
            return;

        // A dot of the other app's type is ignored. For the app's own type, a count of 3 shows the
        // dot and a count of 0 or less hides it.
        if ((redDot.getType() == RedDotType.ELROZO_NEW_TOPIC &&
                SaturnContext.getApp() == SaturnContext.App.JIA_KAO) ||
                (redDot.getType() == RedDotType.WEIZHANG_NEW_TOPIC &&
                        SaturnContext.getApp() == SaturnContext.App.WEI_ZHANG)){
            if (redDot.getCount() > 0) {
                redDotView.setVisibility(View.VISIBLE);
            } else {
                redDotView.setVisibility(View.GONE);
            }
        }
    }


    private void updateArrowVisibility() {
        if (arrowView != null) {
            arrowView.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);
        }
    }
}
