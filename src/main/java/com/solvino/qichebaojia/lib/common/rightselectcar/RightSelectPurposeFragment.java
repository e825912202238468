/*
 * Shows a right-side dialog that lists a fixed set of usage purposes, any number of which can be
 * checked. onCreate turns the comma-separated "perposeSelected" argument into the indices of
 * matching entries and passes them to a PurposeAdapter. onCreateView binds that adapter to the
 * list, and each tap flips the adapter's checked state for that row, then reports the change to an
 * optional OnPurposeSelectedListener. onResume sizes and anchors the window each time the dialog
 * resumes. The adapter is built in onCreate and used in onCreateView, so that call order is relied
 * on.
 */
package com.solvino.qichebaojia.lib.common.rightselectcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.common.rightselectcar.adapter.PurposeAdapter;
import com.solvino.qichebaojia.lib.widget.RightSelectView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择用车目的Fragment
 */
public class RightSelectPurposeFragment extends DialogFragment {

    PurposeAdapter purposeAdapter;
    private TextView tvClose;
    private TextView tvTitle;
    private ListView lvPurpose;


    /**
     * Preselection matches these entries by exact text, so renaming an entry here stops it
     * matching names passed in by callers.
     */
    private String[] purposeArray = new String[]{"上下班", "购物", "接送小孩", "自驾游", "跑长途", "商务接送", "越野", "泡妞", "赛车", "拉货"};
    OnPurposeSelectedListener mOnPurposeSelectedListener;
    /**
     * Dismisses the dialog only for the close label, which is the only view given this listener.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvClose) {
                getDialog().dismiss();
            }
        }
    };

    /**
     * Both callbacks get the entry text after the adapter's checked set has already been changed,
     * so a listener that reads the adapter sees the new state.
     */
    public interface OnPurposeSelectedListener {
        void onPurposeSelected(String purpose);

        void onPurposeUnSelected(String purpose);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.rightDialogWindowAnim);
        int statusBarHeight = PublicConstant.statusBarHeight;
        // Height is the screen height minus the status bar, e.g. 1920 - 60 = 1860 pixels; when the
        // PublicConstant flag below is set, the action bar height is subtracted as well.
        int height = DisplayUtils.getDisplayMetrics().heightPixels - statusBarHeight;
        if (PublicConstant.hasFlymeSmartBar) {
            height -= PublicConstant.actionBarHeight;
        }

        // Width is three quarters of the screen width, e.g. 1080 becomes 810, and the window is
        // pinned to the top-right corner.
        window.setLayout((int) (DisplayUtils.getDisplayMetrics().widthPixels * 0.75), height);
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RrightSelectDialog);
        Bundle bundle = getArguments();
        // The empty default leaves every entry unchecked when there are no arguments or no key.
        String perposeSelected = "";
        if (bundle != null) {
            perposeSelected = bundle.getString("perposeSelected", "");
        }
        List<Integer> selectPurposeIndex = new ArrayList<>();
        if (StringUtils.isNotEmpty(perposeSelected)) {
            // The split does no trimming, so a space after a comma stops that name from matching;
            // names not in purposeArray are ignored. Indices come out in array order and without
            // duplicates, because the loop walks purposeArray once, e.g. naming the fifth and then
            // the second entry gives [1, 4].
            List<String> purposeSelected = Arrays.asList(perposeSelected.split(","));
            for (int i = 0; i < purposeArray.length; i++) {
                if (purposeSelected.contains(purposeArray[i])) {
                    selectPurposeIndex.add(i);
                }
            }
        }
        purposeAdapter = new PurposeAdapter(getContext(), Arrays.asList(purposeArray), selectPurposeIndex);
    }


    public OnPurposeSelectedListener getOnPurposeSelectedListener() {
        return mOnPurposeSelectedListener;
    }

    public void setOnPurposeSelectedListener(OnPurposeSelectedListener mOnPurposeSelectedListener) {
        this.mOnPurposeSelectedListener = mOnPurposeSelectedListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the view gets only a weak reference, so its hold does not by
        // itself keep this fragment reachable.
        RightSelectView rightSelectView = (RightSelectView) inflater.inflate(R.layout.bj__comm_right_select_dealer_layout, null);
        rightSelectView.setDialog(new WeakReference<DialogFragment>(this));
        tvTitle = (TextView) rightSelectView.findViewById(R.id.tvTitle);
        tvTitle.setText("选择目的");
        tvClose = (TextView) rightSelectView.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(onClickListener);
        // The shared layout's list id is reused for the purpose list.
        lvPurpose = (ListView) rightSelectView.findViewById(R.id.lvDealers);
        lvPurpose.setAdapter(purposeAdapter);
        lvPurpose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = purposeAdapter.getItem(position);
                // An unchecked row is added to the checked set and reported as selected, and a
                // checked row is removed and reported as unselected. A missing listener only skips
                // the callback, and notifyDataSetChanged redraws the check marks either way.
                if (!purposeAdapter.isChecked(position)) {
                    purposeAdapter.addCheckPosition(position);
                    if (mOnPurposeSelectedListener != null) {
                        mOnPurposeSelectedListener.onPurposeSelected(item);
                    }
                } else {
                    purposeAdapter.removeCheckPosition(position);
                    if (mOnPurposeSelectedListener != null) {
                        mOnPurposeSelectedListener.onPurposeUnSelected(item);
                    }
                }
                purposeAdapter.notifyDataSetChanged();
            }
        });
        return rightSelectView;
    }
}
