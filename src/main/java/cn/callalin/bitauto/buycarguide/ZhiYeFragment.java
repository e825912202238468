/*
 * A guide step where the user picks one job option from a CheckButtonList and the choice is stored
 * in UserInfoPrefs as both value and button text. onCreateView inflates this layout only when the
 * parent GuideFragment returns no view. onViewCreated then runs afterViews, which reads the
 * "forSingle" argument, restores the saved choice and snapshots it into oldValue. Checking an
 * option saves it and, after 300 ms, either returns a "valueChanged" result and finishes the
 * activity in single mode, or moves the owning guide activity on. Unchecking removes both saved
 * keys.
 */
package cn.callalin.bitauto.buycarguide;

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

public class ZhiYeFragment extends GuideFragment {
    private View contentView;
    UserInfoPrefs userInfoPrefs;

    /**
     * True when the fragment is opened on its own to edit one value rather than as a step inside
     * the guide.
     */
    boolean forSingle = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent's view takes precedence; this fragment's own layout is inflated only when
        // that returns null.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bitauto_buycarguide_buy_guide_zhiye, container, false);
        }

        userInfoPrefs = new UserInfoPrefs(getActivity());
        initViews();

        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    void initViews() {
        checkButtonList = (CheckButtonList) contentView.findViewById(R.id.checkButtonList);
    }

    void afterViews() {
        // The fragment must be created with arguments, since getArguments() is dereferenced
        // directly.
        forSingle = getArguments().getBoolean("forSingle", false);

        // Looked up again from the view handed to onViewCreated, replacing the reference found in
        // initViews.
        checkButtonList = (CheckButtonList) getView().findViewById(R.id.checkButtonList);
        // Snapshot of the saved job taken before the user can change anything on this screen.
        oldValue = userInfoPrefs.bitAutoJob().get();
        checkButtonList.setCheck(userInfoPrefs.bitAutoJob().get());
        checkButtonList.setOnItemCheckChangedListener(new OnItemCheckChangedListener() {
            @Override
            public void onItemCheckChanged(CheckButtonList checkButtonList, String data, CheckButton checkButton) {
                if (checkButton.getCheckStatus().equals(CheckButton.CheckStatus.CHECKED)) {
                    userInfoPrefs.edit().bitAutoJob().put(ZhiYeFragment.this.checkButtonList.getValue()).apply();
                    userInfoPrefs.edit().bitAutoJobText().put(ZhiYeFragment.this.checkButtonList.getCheckedButton().getText().toString()).apply();

                    // The 300 ms delay runs on a posted Runnable, so the fragment may have left
                    // its activity by then. The null check stops it from touching a missing
                    // activity.
                    CallalinConfig.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            if (forSingle) {
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("valueChanged", ZhiYeFragment.this.hasChanged());
                                // -1 is the value of Activity.RESULT_OK.
                                getActivity().setResult(-1, resultIntent);
                                getActivity().finish();
                            } else {
                                // 3 is the arrowScroll direction value passed to the owning guide
                                // activity, which must be a QuaviRexActvity or the cast fails.
                                getMasterActivity().arrowScroll(3);
                            }
                        }
                    }, 300L);

                } else {
                    // Unchecking clears the value and the text together, so the two keys never
                    // disagree.
                    userInfoPrefs.edit().bitAutoJob().remove().apply();
                    userInfoPrefs.edit().bitAutoJobText().remove().apply();
                }
            }
        });

    }

    public QuaviRexActvity getMasterActivity() {
        return (QuaviRexActvity) getActivity();
    }

    @Override
    public String getStatName() {
        return "职业";
    }

    @Override
    public boolean isCheck() {
        // True only while the list reports a non-null value, that is, while an option is selected.
        if (checkButtonList.getValue() != null) {
            return true;
        }

        return false;
    }
}
