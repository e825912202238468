/*
 * Hosts a right-aligned side panel that steps through brand, series and car-model lists, swapping
 * child fragments into R.id.layoutFragment. It tracks the current step in whichSelected.
 * onViewCreated reads brand and series ids from the arguments and picks the first step. Child
 * fragments call the show methods to move forward, and they call selectCar or selectSerial to
 * finish, which report through OnSelectedListener and dismiss. The brandEntity and serialEntity
 * fields carry the choices so far and feed both the back button and the final callback. The show
 * methods use tvTitle and tvBack, so they need onCreateView to have run first.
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
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;
import com.solvino.qichebaojia.lib.common.rightselectcar.model.WhichSelected;
import com.solvino.qichebaojia.lib.widget.RightSelectView;

import java.lang.ref.WeakReference;

/**
 * 车型选择侧栏
 */
public class RightSelectDialogFragment extends DialogFragment {
    private TextView tvTitle;
    private TextView tvBack;

    private TextView tvClose;

    private OnSelectedListener onSelectedListener;

    private TabFragment brandSelectFragment;
    private TabFragment serialSelectFragment;
    private TabFragment carSelectFragment;

    /**
     * Starts at BRAND and is overwritten by every show method; the back handler reads it to choose
     * which list to return to.
     */
    WhichSelected whichSelected = WhichSelected.BRAND;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvBack) {
                // From the series or history list, back rebuilds the brand list from the original
                // arguments. From a model list it reopens the series of the remembered brand. On
                // BRAND nothing happens, and the back button is hidden there anyway.
                switch (whichSelected) {
                    case SERIAL:
                    case HISTORY:
                        showBrandFragment(getArguments());
                        break;
                    case MODEL:
                        showSerialFragment(brandEntity);
                        break;
                }
            } else if (v.getId() == R.id.tvClose) {
                getDialog().dismiss();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RrightSelectDialog);
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RightSelectView contentView = (RightSelectView) inflater.inflate(R.layout.bj__comm_right_select_layout_index, null);
        // A weak reference lets the view reach this fragment without keeping it alive after it is
        // gone.
        contentView.setDialog(new WeakReference<DialogFragment>(this));

        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);


        tvBack = (TextView) contentView.findViewById(R.id.tvBack);
        tvBack.setOnClickListener(onClickListener);

        tvClose = (TextView) contentView.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(onClickListener);

        return contentView;
    }



    private int brandId;
    private int serialId;

    private String brandName;
    private String serialName;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();


        if (bundle != null) {
            // Missing keys read as 0 and null, which showSelectFragment treats as not given.
            brandId = bundle.getInt("brandId");
            brandName = bundle.getString("brandName");
            serialId = bundle.getInt("serialId");
            serialName = bundle.getString("serialName");
        }

        // A copy of the arguments is passed on, so the brand fragment gets its own Bundle instead
        // of this fragment's.
        Bundle outBundle = new Bundle();
        if (getArguments() != null) {
            outBundle.putAll(getArguments());
        }

        // Fresh entities are made on every view creation, so earlier choices are dropped when the
        // view is rebuilt.
        serialEntity = new SerialEntity();
        brandEntity = new BrandEntity();
        showSelectFragment(outBundle);
    }

    private void showSelectFragment(Bundle out) {
        // When both ids are ≤ 0, the brand list opens. A positive serialId opens the model list
        // directly, filling the brand too if its id is positive. Otherwise a positive brandId
        // opens that brand's series. E.g. brandId 3 with serialId 0 shows brand 3's series, while
        // serialId 12 wins over any brandId.
        if (brandId <= 0
                && serialId <= 0) {
            showBrandFragment(out);
        } else if (serialId > 0) {
            serialEntity.setId(serialId);
            serialEntity.setName(serialName);
            if (brandId > 0) {
                brandEntity.setId(brandId);
                brandEntity.setName(brandName);
            }
            showCarFragment(serialEntity, 0);
        } else if (brandId > 0) {
            brandEntity.setId(brandId);
            brandEntity.setName(brandName);
            showSerialFragment(brandEntity);
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.rightDialogWindowAnim);
        int heightPixels = DisplayUtils.getDisplayMetrics().heightPixels - PublicConstant.statusBarHeight;
        int height = PublicConstant.hasFlymeSmartBar ? (heightPixels - PublicConstant.actionBarHeight) : heightPixels;
        window.setLayout((int) (DisplayUtils.getDisplayMetrics().widthPixels * 0.75), height);
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
    }

    public void showBrandFragment(Bundle bundle) {
        whichSelected = WhichSelected.BRAND;

        brandSelectFragment = new RightSelectBrandFragment();
        brandSelectFragment.setArguments(bundle);
        // Each step replaces the one child container, so only one list is attached at a time.
        // commitAllowingStateLoss lets the switch proceed even after state was saved, but such a
        // change may then not be restored.
        getChildFragmentManager().beginTransaction().replace(R.id.layoutFragment, brandSelectFragment).commitAllowingStateLoss();
        tvBack.setVisibility(View.GONE);
        setTitle("选择品牌");
    }

    public void showSerialFragment(BrandEntity brandEntity) {
        whichSelected = WhichSelected.SERIAL;

        // Remembered for the back button on the model list and for the final callbacks.
        this.brandEntity = brandEntity;

        serialSelectFragment = new RightSelectSerialFragment();
        Bundle bundle = new Bundle();
        if (getArguments() != null) {
            bundle.putAll(getArguments());
        }
        // The child receives all original arguments plus the chosen brand under "brand".
        bundle.putSerializable("brand", brandEntity);
        serialSelectFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.layoutFragment, serialSelectFragment).commitAllowingStateLoss();
        setTitle("选择车系");
        tvBack.setVisibility(View.VISIBLE);
    }

    private TabFragment historySelectFragment;

    public void showHistoryFragment() {
        whichSelected = WhichSelected.HISTORY;
        historySelectFragment = new RightSelectHistoryFragment();
        // Unlike the other steps, the history list is given no arguments.
        getChildFragmentManager().beginTransaction().replace(R.id.layoutFragment, historySelectFragment).commitAllowingStateLoss();

        setTitle("历史记录");
        tvBack.setVisibility(View.VISIBLE);
    }

    public void showCarFragment(BrandEntity brandEntity, SerialEntity serialEntity, int isPKParam) {
        whichSelected = WhichSelected.MODEL;

        // Only the series is stored in a field; the given brand reaches the child solely through
        // its "brand" argument.
        this.serialEntity = serialEntity;

        carSelectFragment = new RightSelectCarFragment();
        Bundle bundle = new Bundle();
        if (getArguments() != null) {
            bundle.putAll(getArguments());
        }
        bundle.putSerializable("serial", serialEntity);
        bundle.putSerializable("brand", brandEntity);
        // isPKParam is forwarded unchanged under the key "type".
        bundle.putInt("type", isPKParam);
        carSelectFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.layoutFragment, carSelectFragment).commitAllowingStateLoss();
        setTitle("选择车型");
        tvBack.setVisibility(View.VISIBLE);
    }

    /**
     * Puts no "brand" key of its own, so the child sees only what the original arguments held, and
     * the serialEntity field is left unchanged.
     */
    public void showCarFragment(SerialEntity serialEntity, int isPKParam) {
        whichSelected = WhichSelected.MODEL;

        carSelectFragment = new RightSelectCarFragment();
        Bundle bundle = new Bundle();
        if (getArguments() != null) {
            bundle.putAll(getArguments());
        }
        bundle.putSerializable("serial", serialEntity);
        bundle.putInt("type", isPKParam);
        carSelectFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.layoutFragment, carSelectFragment).commitAllowingStateLoss();
        setTitle("选择车型");
        tvBack.setVisibility(View.VISIBLE);
    }

    BrandEntity brandEntity;
    private SerialEntity serialEntity;

    public void getBrandIdAndSerialIdByCarFragment(int serialId, int brandId) {
        // Replaces an entity only when its id differs, so names already known for the same id
        // survive; a changed id yields an entity holding just the id.
        if (serialEntity == null || serialId != serialEntity.getId()) {
            serialEntity = new SerialEntity();
            serialEntity.setId(serialId);
        }
        if (brandEntity == null || brandId != brandEntity.getId()) {
            brandEntity = new BrandEntity();
            brandEntity.setId(brandId);
        }
    }

    /**
     * Reports the stored series and brand with the car. Without a listener nothing is reported and
     * the dialog stays open.
     */
    public void selectCar(CarEntity carEntity) {
        if (onSelectedListener != null) {
            onSelectedListener.onCarSelected(carEntity,
                    serialEntity,
                    brandEntity);

            dismiss();
        }
    }

    /**
     * Uses the given series instead of the stored one, while the brand still comes from the field.
     */
    public void selectCar(CarEntity carEntity, SerialEntity serialEntity) {
        if (onSelectedListener != null) {
            onSelectedListener.onCarSelected(carEntity,
                    serialEntity,
                    brandEntity);

            dismiss();
        }
    }

    /**
     * Ends the flow at the series level, pairing it with the stored brand.
     */
    public void selectSerial(SerialEntity serialEntity) {
        if (onSelectedListener != null) {
            onSelectedListener.onSerialSelected(serialEntity,
                    brandEntity);
            dismiss();
        }
    }

    private void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void onCarSelected(CarEntity carEntity,
                           SerialEntity serialEntity,
                           BrandEntity brandEntity);

        void onSerialSelected(SerialEntity serialEntity,
                              BrandEntity brandEntity);
    }
}
