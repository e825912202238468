/*
 * Finds the home header's banner container and dial view in the fragment's content view, then
 * feeds and refreshes the dial. setDialData groups a flat dial list into pairs.
 * cacheCurrentDialData saves what the dial currently shows on a background executor, then redraws
 * the dial on the main thread.
 */
package app.calmetec.homeview;

import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.data.Dial;
import cn.callalin.xiaomi.android.wz.home.WeiZhangFragment;
import cn.callalin.xiaomi.android.wz.home.view.DialView;
import cn.callalin.xiaomi.android.wz.provider.DialProvider;

import java.util.ArrayList;
import java.util.List;

public class HeaderViewHolder {

    private static final String TAG = "HeaderViewHolder";

    private FrameLayout bannerContainer;
    private DialView dialView;

    /**
     * Views are looked up once here, so the fragment's content view must already be inflated.
     */
    public HeaderViewHolder(WeiZhangFragment fragment) {
        View rootView = fragment.getContentView();
        bannerContainer = (FrameLayout) rootView.findViewById(R.id.wz__home_banner);
        dialView = (DialView) rootView.findViewById(R.id.wz__home_dial_view);
    }

    public FrameLayout getBannerContainer() {
        return bannerContainer;
    }

    public void refreshDialView() {
        dialView.updateUI();
    }

    public void cacheCurrentDialData() {
        if (dialView != null) {
            // Nothing is saved or redrawn when the dial view is missing or has nothing showing.
            final List currentShowData = dialView.getCurrentShowData();
            if (currentShowData != null) {
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        DialProvider.saveShowData(currentShowData);
                        // The save finishes before the redraw is posted, so updateUI runs after
                        // the data is stored.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                dialView.updateUI();
                            }
                        });
                    }
                });
            }
        }
    }

    public void setDialData(List<Dial> dials) {
        // An empty list leaves the dial unchanged and in its current visibility.
        if (CollectionUtils.isEmpty(dials) || dialView == null)
            return;

        // Rounds up, so an odd count gets a final pair with a null second dial. Example: 5 dials
        // give 3 pairs, (0,1), (2,3) and (4,null).
        int size = (dials.size() + 1) / 2;
        ArrayList<DialView.DialPair> dialPairList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // -1 marks an odd last element that has no partner.
            final int nextFloorItemIndex = (i * 2 + 1 < dials.size()) ? (i * 2 + 1) : -1;
            Dial nextFloorDial = nextFloorItemIndex < 0 ? null : dials.get(nextFloorItemIndex);
            DialView.DialPair dialPair = new DialView.DialPair();
            dialPair.setFirstDial(dials.get(i * 2));
            dialPair.setSecondDial(nextFloorDial);
            dialPairList.add(dialPair);
        }
        dialView.setVisibility(View.VISIBLE);
        dialView.setData(dialPairList);
    }

}
