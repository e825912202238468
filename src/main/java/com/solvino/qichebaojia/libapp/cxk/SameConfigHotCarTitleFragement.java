/*
 * Renders the header for a configuration highlight: its icon, its alias and a coloured line giving
 * the percentage of same-class models it leads. The entity comes from newInstance through the
 * arguments and is read in onViewCreated. Without an entity the whole title block is hidden.
 */
package com.solvino.qichebaojia.libapp.cxk;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.HighlightResultEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class SameConfigHotCarTitleFragement extends CallalinFragment {

    private LinearLayout llSameConfigHotCarTitle;

    /**
     * Read from the arguments in onViewCreated; it stays null when newInstance was not used or was
     * given null.
     */
    private HighlightResultEntity highlightResultEntity;


    private View contentView;
    private ImageView ivLogo;
    private TextView tvTitle;
    private TextView tvInfo;

    /**
     * An empty public constructor lets the system recreate the fragment; the entity arrives
     * through the arguments.
     */
    public SameConfigHotCarTitleFragement() {
    }


    public static SameConfigHotCarTitleFragement newInstance(HighlightResultEntity highlightResultEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("highlightResultEntity", highlightResultEntity);
        SameConfigHotCarTitleFragement fragement = new SameConfigHotCarTitleFragement();
        fragement.setArguments(bundle);
        return fragement;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = inflater.cloneInContext(new ContextThemeWrapper(getActivity(),
                R.style.BjAppTheme)).inflate(R.layout.bj__lib_same_config_hot_car_title_fragment, container, false);
        llSameConfigHotCarTitle = (LinearLayout) contentView.findViewById(R.id.llSameConfigHotCarTitle);
        ivLogo = (ImageView) contentView.findViewById(R.id.ivLogo);
        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvInfo = (TextView) contentView.findViewById(R.id.tvInfo);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("highlightResultEntity")) {
                highlightResultEntity = (HighlightResultEntity) bundle.getSerializable("highlightResultEntity");
            }
        }
        if (highlightResultEntity != null) {
            // The same drawable stands in while the icon loads and when its URL is empty. Loaded
            // icons are cached on disk.
            Drawable defaultImg = getResources().getDrawable(R.drawable.bj__ic_high_light_0);
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheOnDisk(true)
                    .showImageForEmptyUri(defaultImg)
                    .showImageOnLoading(defaultImg);
            DisplayImageOptions options = builder.build();
            ImageUtils.getImageLoader().displayImage(highlightResultEntity.getIcon(), ivLogo, options);
            tvTitle.setText(highlightResultEntity.getAliases());

            // Dark text surrounds a red percentage. With a percentage of 85, the line reads
            // 领先同级85%的车型 with "85%" in red.
            tvInfo.setText(Html.fromHtml("<font color=\"#202020\">领先同级</font><font color=\"#FF4649\">" + highlightResultEntity.getPercentage() + "%</font><font color=\"#202020\">的车型</font>"));
        } else {
            // The whole container is hidden, so no empty icon or text shows when no entity was
            // passed.
            llSameConfigHotCarTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public String getStatName() {
        return "同配置热门车标题";
    }
}
