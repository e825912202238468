/*
 * A compound list row view that inflates its own layout into itself and hands out its child views:
 * logo, name, price, query button, model count and recommend badge. Callers fill these views in
 * through the getters. All three constructors call init, so the child references are set whichever
 * constructor the framework or the code uses. The setters only swap the stored references.
 */
package com.solvino.qichebaojia.lib.selectcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class FilteredSerialView extends RelativeLayout{

    private ImageView ivLogo;
    private TextView tvName;
    private TextView tvPrice;
    /**
     * This field is typed as TextView while its setter takes a Button. A Button is a TextView, so
     * both the findViewById cast and the setter fit.
     */
    private TextView btnQuery;
    private TextView tvModelCount;
    private ImageView ivRecommend;
    public FilteredSerialView(Context context) {
        super(context);
        init();
    }

    public FilteredSerialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilteredSerialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // attachToRoot is true, so this RelativeLayout becomes the parent of the inflated views.
        // That is why findViewById on this finds them just below.
        LayoutInflater.from(getContext()).inflate(R.layout.bj__view_xc_filteredserial,this,true);
        ivLogo = (ImageView)findViewById(R.id.ivLogo);
        tvName=(TextView)findViewById(R.id.tvName);
        tvPrice=(TextView)findViewById(R.id.tvPrice);
        btnQuery=(TextView)findViewById(R.id.btnQuery);
        tvModelCount=(TextView)findViewById(R.id.tvModelCount);
        ivRecommend=(ImageView)findViewById(R.id.ivRecommend);
    }

    public TextView getBtnQuery() {
        return btnQuery;
    }

    /**
     * Each setter replaces only the stored reference. The view already inflated stays in the
     * layout, and the matching getter returns the new object from then on.
     */
    public void setBtnQuery(Button btnQuery) {
        this.btnQuery = btnQuery;
    }

   public ImageView getIvLogo() {
        return ivLogo;
    }

    public void setIvLogo(ImageView ivLogo) {
        this.ivLogo = ivLogo;
    }

    public ImageView getIvRecommend() {
        return ivRecommend;
    }

    public void setIvRecommend(ImageView ivRecommend) {
        this.ivRecommend = ivRecommend;
    }

    public TextView getTvModelCount() {
        return tvModelCount;
    }

    public void setTvModelCount(TextView tvModelCount) {
        this.tvModelCount = tvModelCount;
    }

    public TextView getTvName() {
        return tvName;
    }

    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public void setTvPrice(TextView tvPrice) {
        this.tvPrice = tvPrice;
    }

}
