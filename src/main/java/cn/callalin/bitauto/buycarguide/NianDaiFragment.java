/*
 * Lets the user pick a decade from a CheckButtonList and saves the choice to UserInfoPrefs.
 * Checking a button stores both its value and its label text; unchecking removes both. After a
 * short delay a check either ends the host activity with a valueChanged result, in single-field
 * mode, or asks the host QuaviRexActvity to move on with arrowScroll. The stored decade preselects
 * a button when the view is built.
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

public class NianDaiFragment extends GuideFragment {

    private View contentView;
    UserInfoPrefs userInfoPrefs;

    /**
     * Read from the fragment arguments in afterViews; true means the fragment edits one field and
     * returns a result instead of advancing through the guide.
     */
    boolean forSingle = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view from the superclass is reused when there is one; otherwise this fragment's own
        // layout is inflated.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null)
            contentView = inflater.inflate(R.layout.bitauto_buycarguide_buy_guide_niandai, container, false);
        userInfoPrefs = new UserInfoPrefs(getActivity());
        // The list is looked up here so it already exists when onViewCreated calls afterViews.
        initViews();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    @Override
    public String getStatName() {
        return "年代";
    }

    void initViews() {
        checkButtonList = (CheckButtonList) contentView.findViewById(R.id.checkButtonList);
    }

    void afterViews() {
        forSingle = getArguments().getBoolean("forSingle", false);
        // oldValue keeps the decade stored before any change made on this screen, because the
        // listener below overwrites the preference.
        oldValue = userInfoPrefs.bitAutoEra().get();
        checkButtonList.setCheck(userInfoPrefs.bitAutoEra().get());
        checkButtonList.setOnItemCheckChangedListener(new OnItemCheckChangedListener() {
            @Override
            public void onItemCheckChanged(CheckButtonList checkButtonList, String value, CheckButton checkButton) {

                if (checkButton.getCheckStatus().equals(CheckButton.CheckStatus.CHECKED)) {
                    userInfoPrefs.edit().bitAutoEra().put(NianDaiFragment.this.checkButtonList.getValue()).apply();
                    userInfoPrefs.edit().bitAutoEraText().put(NianDaiFragment.this.checkButtonList.getCheckedButton().getText().toString()).apply();
                    CallalinConfig.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The host activity may be gone by the time the delayed task runs, so
                            // it does nothing then.
                            if (getActivity() == null)
                                return;
                            if (forSingle) {
                                Intent intent = new Intent();
                                // The caller reads valueChanged to decide whether to broadcast and
                                // submit the edit.
                                intent.putExtra("valueChanged", hasChanged());
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            } else {
                                getMasterActivity().arrowScroll(4);
                            }
                        }
                    }, 300);
                } else {
                    userInfoPrefs.edit().bitAutoEra().remove().apply();
                    userInfoPrefs.edit().bitAutoEraText().remove().apply();
                }
            }
        });
    }

    /**
     * A selection counts as made when the list reports a non-null value.
     */
    @Override
    public boolean isCheck() {
        return checkButtonList.getValue() != null;
    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity.
     */
    public QuaviRexActvity getMasterActivity() {
        return (QuaviRexActvity) getActivity();
    }
}
