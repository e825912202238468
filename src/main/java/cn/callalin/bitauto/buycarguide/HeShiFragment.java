/*
 * Shows the guide page where the user picks when they plan to buy, stored as bitAutoPlanMonth with
 * its label in bitAutoPlanMonthText. onCreateView builds the view and prefs, then onViewCreated
 * calls afterViews, which reads "forSingle", records the stored value as oldValue and restores the
 * check state. A checked item saves value and label and, after DELAY, either returns a
 * valueChanged result and finishes the host or scrolls the full guide host to index 1. Unchecking
 * removes both keys. Unlike the price page, this page sends no broadcast.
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

public class HeShiFragment extends GuideFragment {

    UserInfoPrefs userInfoPrefs;
    private View contentView;

    /**
     * Set from the "forSingle" argument; stays false when the argument is absent.
     */
    boolean forSingle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The page layout is inflated only when the parent returns no view.
        contentView = super.onCreateView(inflater, container, savedInstanceState);

        if (null == contentView) {
            contentView = inflater.inflate(R.layout.bitauto_buycarguide_buy_guide_heshi, container, false);
        }
        userInfoPrefs = new UserInfoPrefs(getActivity());
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // afterViews relies on getView(), which is set only after onCreateView returns.
        afterViews();
    }

    void afterViews() {
        // getArguments() is read unguarded, so hosts must supply an arguments Bundle.
        forSingle = getArguments().getBoolean("forSingle", false);
        checkButtonList = (CheckButtonList) getView().findViewById(R.id.checkButtonList);
        // Captured before the listener is attached, so hasChanged measures against the value
        // stored at open time.
        oldValue = userInfoPrefs.bitAutoPlanMonth().get();
        checkButtonList.setCheck(userInfoPrefs.bitAutoPlanMonth().get());
        checkButtonList.setOnItemCheckChangedListener(new OnItemCheckChangedListener() {
            @Override
            public void onItemCheckChanged(CheckButtonList checkGroup, String value, CheckButton cb) {
                // Only a check saves and advances; an uncheck clears both stored keys in the else
                // branch.
                if (cb.getCheckStatus().equals(CheckButton.CheckStatus.CHECKED)) {
                    userInfoPrefs
                            .edit()
                            .bitAutoPlanMonth()
                            .put(checkButtonList.getValue())
                            .apply();
                    // The visible label is kept beside the value for screens that show text.
                    userInfoPrefs
                            .edit()
                            .bitAutoPlanMonthText()
                            .put(checkButtonList.getCheckedButton().getText().toString())
                            .apply();
                    // The runnable fires DELAY (300) later, when the activity may already be gone,
                    // hence the null check.
                    CallalinConfig.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            if (forSingle) {
                                // 返回是否有更改
                                Intent intent = new Intent();
                                // Example: stored "1" when opened and "2" now checked gives true.
                                boolean valueChanged=hasChanged();
                                intent.putExtra("valueChanged",valueChanged);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            } else {
                                // Index 1 is the page after this one in the full guide; the host
                                // must be a QuaviRexActvity.
                                getMasterActivity().arrowScroll(1);
                            }
                        }
                    }, DELAY);
                } else {
                    // Removing both keys leaves no item checked the next time the page opens.
                    userInfoPrefs.edit()
                            .bitAutoPlanMonth()
                            .remove()
                            .apply();
                    userInfoPrefs.edit()
                            .bitAutoPlanMonthText()
                            .remove()
                            .apply();
                }
            }
        });

    }

    @Override
    public boolean isCheck() {
        // True once any item in the list is selected.
        return checkButtonList.getValue() != null;
    }

    @Override
    public String getStatName() {
        return "何时";
    }

    void initViews() {
        // Sets checkButtonList during onCreateView; afterViews looks it up again from getView().
        checkButtonList = (CheckButtonList) contentView
                .findViewById(R.id.checkButtonList);
    }

    public QuaviRexActvity getMasterActivity() {
        // Only the non-single path calls this cast, so single-edit hosts need not be this type.
        return (QuaviRexActvity) getActivity();
    }
}
