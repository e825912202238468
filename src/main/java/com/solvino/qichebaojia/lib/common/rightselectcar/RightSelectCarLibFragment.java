/*
 * An abstract right-hand dialog that hosts the library's CarBrandFragment as a child and asks it
 * for a choice down to model level, starting at the brand and series a subclass gives. Picks come
 * back through ResultCallback.onCarSelected, which the subclass implements. show and dismiss send
 * an anonymous subclass through a nested Shown instance that holds it as caller and forwards its
 * start ids and the chosen car. onResume fixes the window at the top right, three quarters of the
 * screen wide.
 */
package com.solvino.qichebaojia.lib.common.rightselectcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.select.car.library.callback.ResultCallback;
import cn.callalin.android.select.car.library.fragment.CarBrandFragment;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.RightSelectView;

import java.lang.ref.WeakReference;

/**
 * 车型库选择车型Fragment
 */
public abstract class RightSelectCarLibFragment extends DialogFragment implements ResultCallback {

    /**
     * Created anew in every onCreateView and attached in onViewCreated.
     */
    private CarBrandFragment apBrandFragment;
    private TextView tvTitle;
    private TextView tvBack;
    private TextView tvClose;
    private View.OnClickListener onClickListener;
    /** The named picker shown for a caller's anonymous one, which answers its questions and choice. */
    RightSelectCarLibFragment shown, caller;

    public RightSelectCarLibFragment() {
        // Shared by the back and close buttons: back does nothing and close dismisses this
        // instance.
        this.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.tvBack) {
                    // 返回：不做处理
                } else if (view.getId() == R.id.tvClose) {
                    RightSelectCarLibFragment.this.dismiss();
                }
            }
        };
    }

    /**
     * 传入从哪个品牌开始选
     *
     * @return brandId，小于1代表不指定
     */
    public abstract int startBrandId();

    /**
     * Like startBrandId, a value below 1 means no series is preset.
     */
    public abstract int startSerialId();

    /** The fragment library adds only public static classes, so a caller's anonymous picker is shown as a Shown that asks it. */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Each call makes a new Shown and keeps only the latest in shown, so later dismiss calls
        // reach only that one.
        if (getClass().isAnonymousClass()) {
            shown = new Shown();
            shown.caller = this;
            shown.show(manager, tag);
        } else {
            super.show(manager, tag);
        }
    }

    @Override
    public void dismiss() {
        // On a Shown, shown is never set, so it closes itself; on an anonymous caller the call
        // goes to the Shown that is displayed.
        if (shown != null) {
            shown.dismiss();
        } else {
            super.dismiss();
        }
    }

    public static class Shown extends RightSelectCarLibFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // caller is a plain field that is not saved in state, so after recreation it is null;
            // dismissAllowingStateLoss is used because state may already be saved at this point.
            if (caller == null) { // recreated by the system without the picker that answers it: it closes
                dismissAllowingStateLoss();
            }
        }

        public int startBrandId() {
            // Returning 0 with no caller means no preset brand.
            return caller == null ? 0 : caller.startBrandId();
        }

        public int startSerialId() {
            return caller == null ? 0 : caller.startSerialId();
        }

        public void onCarSelected(ApReturnedResultItem item) {
            // Needs caller to be set; the recreated case is closed in onCreate before any choice
            // can be made.
            caller.onCarSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RrightSelectDialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        // For example, with a 1080×1920 screen and a 60 px status bar the window is 810 px wide
        // and 1860 px tall, and a 96 px SmartBar would lower the height to 1764.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.rightDialogWindowAnim);
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics();
        int height = dm.heightPixels - PublicConstant.statusBarHeight;
        if (PublicConstant.hasFlymeSmartBar) { // Flyme存在SmartBar
            height -= PublicConstant.actionBarHeight;
        }
        window.setLayout((int) (dm.widthPixels * 0.75), height);
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the view is given only a weak reference to this dialog.
        RightSelectView view = (RightSelectView) inflater.inflate(R.layout.bj__comm_right_select_layout_index, null);
        view.setDialog(new WeakReference<>(this));
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvBack = (TextView) view.findViewById(R.id.tvBack);
        tvBack.setOnClickListener(onClickListener);
        tvClose = (TextView) view.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(onClickListener);

        apBrandFragment = new CarBrandFragment();
        apBrandFragment.setResultCallback(this);
        ApSelectCarParametersBuilder.SelectStartDepth startDepth = new ApSelectCarParametersBuilder.SelectStartDepth();
        // Each start id is set only when it is above 0; when neither is, null is passed below and
        // the library starts from its full brand list.
        if (startBrandId() > 0) {
            startDepth.brandId = startBrandId();
        }
        if (startSerialId() > 0) {
            startDepth.serialId = startSerialId();
        }
        // The picker goes down to model level, includes cars no longer on sale, and is built with
        // withShowModelLimit(false).
        Bundle data = new ApSelectCarParametersBuilder()
                .withShowModelLimit(false)
                .withSelectDepth(ApSelectCarParametersBuilder.SelectDepth.MODEL)
                .withSelectStartDepth(startBrandId() > 0 || startSerialId() > 0 ? startDepth : null)
                .withShowNoSale(true).getBundle();
        apBrandFragment.setArguments(data);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // commitAllowingStateLoss lets the add go through even after state is saved. The child
        // fragment can then be lost on restore; replace drops one restored with the dialog.
        getChildFragmentManager().beginTransaction().replace(R.id.layoutFragment, apBrandFragment).commitAllowingStateLoss();
    }
}
