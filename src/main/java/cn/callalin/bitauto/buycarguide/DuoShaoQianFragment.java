/*
 * Shows the guide page where the user picks a price range from a CheckButtonList, and keeps the
 * choice in UserInfoPrefs. onCreateView builds the view and the prefs, then onViewCreated calls
 * afterViews, which reads the "forSingle" flag, records the stored value as oldValue and restores
 * the check state. A checked item saves its value and label, sends an ordered broadcast, and after
 * DELAY either returns a valueChanged result and finishes the host or scrolls the full guide host
 * forward. Unchecking removes both saved keys.
 */
package cn.callalin.bitauto.buycarguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.wuhan.widget.CheckButton;
import cn.callalin.android.wuhan.widget.CheckButtonList;
import cn.callalin.android.wuhan.widget.OnItemCheckChangedListener;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;

public class DuoShaoQianFragment extends GuideFragment {

    /**
     * Created in onCreateView, so it exists before afterViews reads the saved price range from it.
     */
    UserInfoPrefs userInfoPrefs;
    private View contentView;

    /**
     * Stays false unless the fragment arguments carry "forSingle" as true;
     * QuaviRexSingleInfoActvity passes true.
     */
    boolean forSingle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent's view is reused when it returns one; this page's layout is inflated only
        // when that is null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);

        if (null == contentView) {
            contentView = inflater.inflate(R.layout.bitauto_buycarguide_buy_guide_duoshaoqian, container, false);
        }
        userInfoPrefs = new UserInfoPrefs(getActivity());
        // initViews needs contentView, so it must run after the view is resolved above.
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // afterViews uses getView(), which returns the view only once onCreateView has returned
        // it, so the call belongs here and not in onCreateView.
        afterViews();
    }

    void afterViews() {
        // getArguments() is read unguarded, so any host must set an arguments Bundle before
        // attaching this fragment.
        forSingle = getArguments().getBoolean("forSingle", false);
        // This lookup replaces the one from initViews and uses the view the fragment actually
        // holds.
        checkButtonList = (CheckButtonList) getView().findViewById(R.id.checkButtonList);
        // The value is captured before the listener is attached, so hasChanged compares against
        // what was stored when the page opened.
        oldValue = userInfoPrefs.bitAutoPriceRange().get();
        checkButtonList.setCheck(userInfoPrefs.bitAutoPriceRange().get());
        checkButtonList.setOnItemCheckChangedListener(new OnItemCheckChangedListener() {

            @Override
            public void onItemCheckChanged(CheckButtonList checkGroup, String value, CheckButton cb) {
                // Only a transition to CHECKED saves and advances; any other status takes the else
                // branch and clears the stored range.
                if (cb.getCheckStatus().equals(CheckButton.CheckStatus.CHECKED)) {
                    userInfoPrefs
                            .edit()
                            .bitAutoPriceRange()
                            .put(checkButtonList.getValue())
                            .apply();
                    // The button label is stored beside the value so other screens can show the
                    // text without mapping the value back.
                    userInfoPrefs
                            .edit()
                            .bitAutoPriceRangeText()
                            .put(checkButtonList.getCheckedButton().getText().toString())
                            .apply();

                    // The runnable runs DELAY (300) later, so the fragment may be detached by
                    // then; the null check below covers that.
                    CallalinConfig.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            // 为单个信息填写服务，判断是否为单个信息还是整体的循序填写
                            if (forSingle) {
                                Intent intent = new Intent();
                                // Example: stored "A" when opened and "B" now checked gives true;
                                // re-checking "A" gives false.
                                boolean valueChanged=hasChanged();
                                intent.putExtra("valueChanged",valueChanged);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            } else {
                                // Index 2 follows the price page in the full guide; the cast in
                                // getMasterActivity needs a QuaviRexActvity host.
                                getMasterActivity().arrowScroll(2);
                            }
                        }
                    }, DELAY);

                    // 发出更新用户信息的广播
                    Intent intent = new Intent("cn.callalin.bitauto.ACTION_USER_INFO_PRICE_CHANGED");
                    // The broadcast goes out at once, before the delayed runnable advances or
                    // finishes the page.
                    getActivity().sendOrderedBroadcast(intent, null);
                } else {
                    // With both keys removed, the next open restores no checked item.
                    userInfoPrefs.edit()
                            .bitAutoPriceRange()
                            .remove()
                            .apply();
                    userInfoPrefs.edit()
                            .bitAutoPriceRangeText()
                            .remove()
                            .apply();
                }
            }
        });

    }

    @Override
    public boolean isCheck() {
        // True as soon as the list reports any selected value.
        return checkButtonList.getValue() != null;
    }

    @Override
    public String getStatName() {
        return "多少钱";
    }

    void initViews() {
        // The first lookup, done inside onCreateView, so checkButtonList is set before afterViews
        // looks it up again.
        checkButtonList = (CheckButtonList) contentView
                .findViewById(R.id.checkButtonList);
    }

    /**
     * Only the non-single path calls this, so a host in single-edit mode need not be this type.
     */
    public QuaviRexActvity getMasterActivity() {
        return (QuaviRexActvity) getActivity();
    }
}
