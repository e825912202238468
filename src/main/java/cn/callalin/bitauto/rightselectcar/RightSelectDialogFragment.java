/*
 * Right-aligned dialog that holds a stack of child fragments for picking a car. It opens on the
 * brand list, and showSerialFragment adds the series list for a tapped brand over it in the same
 * container. The back button removes the topmost known child and updates the title, and close
 * dismisses the dialog. selectBrand and selectSerial pass the choice to the listener that was set
 * and then dismiss. isShowAll must be set before the view is created to reach the brand fragment,
 * and it is passed to each series fragment when that fragment is opened.
 */
package cn.callalin.bitauto.rightselectcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.SerialEntity;

public class RightSelectDialogFragment extends DialogFragment {

    TabFragment carSelectFragment;
    TabFragment hisotrySelectFragment;
    RightSelectSerialFragment serialSelectFragment;
    TextView tvBack;


    private OnBrandSelectedListenser onBrandSelectedListenser;
    private OnSerialSelectedListenser onSerialSelectedListenser;
    private SerialEntity serialEntity;
    private boolean isShowAll = true;
    private TextView tvClose;
    private TextView tvTitle;
    private RightSelectBrandFragment brandSelectFragment;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Back removes one layer in a fixed order: carSelectFragment first, then
            // hisotrySelectFragment, then serialSelectFragment. The brand fragment is never
            // removed, so once all three are null the back button is hidden.
            if (view.getId() == R.id.tvBack) {
                if (carSelectFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(carSelectFragment).commit();
                    carSelectFragment = null;
                    // After the car layer is removed, the title names the layer now on top:
                    // history if it is present, otherwise series.
                    setTitle(hisotrySelectFragment != null ? "历史记录" : "选择车系");
                } else if (hisotrySelectFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(hisotrySelectFragment).commit();
                    hisotrySelectFragment = null;
                    setTitle("选择品牌");
                } else if (serialSelectFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(serialSelectFragment).commit();
                    serialSelectFragment = null;
                    setTitle("选择品牌");
                }
                if (carSelectFragment == null && hisotrySelectFragment == null && serialSelectFragment == null) {
                    tvBack.setVisibility(View.GONE);
                }
            } else if (view.getId() == R.id.tvClose) {
                getDialog().dismiss();
            }
        }
    };

    final void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate because it must be in place before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.bitautoRrightSelectDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.bitauto_comm_right_select_layout_index, null);
        tvTitle = (TextView) inflate.findViewById(R.id.tvTitle);
        tvBack = (TextView) inflate.findViewById(R.id.tvBack);
        tvBack.setOnClickListener(onClickListener);
        tvClose = (TextView) inflate.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(onClickListener);
        // A new brand fragment is added each time the view is created and gets the isShowAll value
        // current at that moment; a later setIsShowAll call does not reach it.
        brandSelectFragment = new RightSelectBrandFragment();
        brandSelectFragment.setIsShowAll(isShowAll);
        getChildFragmentManager().beginTransaction().add(R.id.layoutFragment, brandSelectFragment).commit();
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window sizing is done here because the dialog window exists by onResume.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.rightDialogWindowAnim);
        // Height is the screen height minus the status bar, and also minus the action bar height
        // on devices with the Flyme smart bar; width is three quarters of the screen, so a 1080 px
        // wide screen gives 810 px.
        int height = Constant.HEIGHT_PIXELS - Constant.getInstance().getStatusBarHeight();
        if (Constant.hasFlymeSmartBar) {
            height -= Constant.ACTION_BAR_HEIGHT;
        }
        window.setLayout((int) (0.75 * Constant.WIDTH_PIXELS), height);
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
    }

    /**
     * Called by a child list. The dialog closes whether or not a listener is set, so with no
     * listener the choice is simply dropped.
     */
    public void selectBrand(BrandEntity b) {
        if (onBrandSelectedListenser != null) {
            onBrandSelectedListenser.onBrandSelected(b);
        }
        dismiss();
    }

    public void selectSerial(SerialEntity s) {
        if (onSerialSelectedListenser != null) {
            onSerialSelectedListenser.onSerialSelected(s);
        }
        dismiss();
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setOnBrandSelectedListenser(OnBrandSelectedListenser onBrandSelectedListenser) {
        this.onBrandSelectedListenser = onBrandSelectedListenser;
    }

    public void setOnSerialSelectedListenser(OnSerialSelectedListenser onSerialSelectedListenser) {
        this.onSerialSelectedListenser = onSerialSelectedListenser;
    }

    /**
     * Adds the series list over the brand list in the same container rather than replacing it, so
     * back can remove it and show the brands again. The brand is passed as a Serializable argument
     * under "brand", which the series fragment reads.
     */
    public void showSerialFragment(BrandEntity clickBrand) {
        serialSelectFragment = new RightSelectSerialFragment();
        serialSelectFragment.setIsShowAll(isShowAll);
        Bundle brand = new Bundle();
        brand.putSerializable("brand", clickBrand);
        serialSelectFragment.setArguments(brand);
        getChildFragmentManager().beginTransaction().add(R.id.layoutFragment, serialSelectFragment).commit();
        setTitle("选择车系");
        tvBack.setVisibility(View.VISIBLE);
    }

    public interface OnBrandSelectedListenser {

        void onBrandSelected(BrandEntity brandEntity);

    }

    public interface OnSerialSelectedListenser {

        void onSerialSelected(SerialEntity clickSerial);

    }

}
