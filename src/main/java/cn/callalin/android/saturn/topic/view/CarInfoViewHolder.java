/*
 * Binds a car summary row (name, logo, close icon) inside an inflated layout and refreshes it from
 * a CarForm. The row is hidden when there is no car, and a tap opens that car's detail page.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.saturn.utils.NavigationUtils;

public class CarInfoViewHolder {
    private ViewGroup selectCarLayout;
    private ImageView selectCarImageViewIcon;
    private TextView selectCartDesc;
    private ImageView selectCarImageViewClose;

    /**
     * Inflates with no parent, so the caller must attach getSelectCarLayout() to a container
     * itself, and the XML root's layout params are not applied.
     */
    public CarInfoViewHolder(Context context) {
        this((ViewGroup) LayoutInflater.from(context).inflate(R.layout.saturn__include_car_info, null));
    }

    /**
     * Looks up the three child views once. The given group is expected to hold these ids, or the
     * fields stay null and update fails on them.
     */
    public CarInfoViewHolder(ViewGroup view) {
        this.selectCarLayout = view;
        selectCarImageViewClose = (ImageView) selectCarLayout.findViewById(R.id.include_iv_select_car_close);
        selectCartDesc = (TextView) selectCarLayout.findViewById(R.id.include_tv_select_car_desc);
        selectCarImageViewIcon = (ImageView) selectCarLayout.findViewById(R.id.include_iv_select_car_icon);
    }

    public ImageView getSelectCarImageViewClose() {
        return selectCarImageViewClose;
    }

    public ImageView getSelectCarImageViewIcon() {
        return selectCarImageViewIcon;
    }

    public ViewGroup getSelectCarLayout() {
        return selectCarLayout;
    }

    public TextView getSelectCartDesc() {
        return selectCartDesc;
    }

    public void setSelectCarImageViewClose(ImageView selectCarImageViewClose) {
        this.selectCarImageViewClose = selectCarImageViewClose;
    }

    public void setSelectCarImageViewIcon(ImageView selectCarImageViewIcon) {
        this.selectCarImageViewIcon = selectCarImageViewIcon;
    }

    public void setSelectCarLayout(ViewGroup selectCarLayout) {
        this.selectCarLayout = selectCarLayout;
    }

    public void setSelectCartDesc(TextView selectCartDesc) {
        this.selectCartDesc = selectCartDesc;
    }

    /**
     * A null form hides the whole row. Otherwise each call rebinds the text, the logo and the
     * click listener, so a reused row always opens the car passed in last.
     */
    public void update(final CarForm carForm) {
        if (carForm == null) {
            selectCarLayout.setVisibility(View.GONE);
        } else {
            selectCarLayout.setVisibility(View.VISIBLE);
            selectCartDesc.setText(carForm.getCarName());
            ImageUtils.getImageLoader().displayImage(carForm.getCarLogo(), selectCarImageViewIcon);
            selectCarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is narrowed to int with a cast, so a value beyond int range would
                    // wrap.
                    NavigationUtils.openCarDetail((int) carForm.getCarId(), carForm.getCarName());
                }
            });
        }
    }
}
