/*
 * Inflates the DNA result dialog layout into this LinearLayout and caches its child views, so the
 * presenter can fill them and attach listeners through the getters. All three constructors funnel
 * into init, so the fields are set once construction ends. The view keeps no state of its own
 * beyond these references; what is shown and which listeners run are decided by the presenter's
 * bind.
 */
package cn.callalin.bitauto.choosecarhelper.dnadialogresult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.view.loadview.LoadView;

public class DnaDialogResultView extends LinearLayout {
    private CallalinCircleImageView userImageView;
    private TextView userTitleView;
    private CallalinImageView userGenderImageView;
    private RelativeLayout userInfoView;
    private View tagView;
    private TextView userPriceTagView;
    private TextView userAgeTagView;
    private TextView dnaInfoSubmitStatus;
    private ImageView carImageView;
    private LoadView loadView;
    private View serialView;
    private TextView carNameView;
    private TextView carLevelView;
    private TextView carPriceView;
    private TextView carPriceUnitView;
    private Button inquiryButton;
    private TextView startTestAgainButton;

    /**
     * Chains to the two-argument constructor with no attributes, which in turn passes a default
     * style of 0.
     */
    public DnaDialogResultView(Context context) {
        this(context, null);
    }

    public DnaDialogResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DnaDialogResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Runs once from the three-argument constructor; the other constructors reach it through that
     * one.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as the root attaches the layout's views as children of this view, so the
        // findViewById calls below search them.
        inflate(context, R.layout.bitauto__dna_guide_and_result_dialog_result, this);

        // Each cast must match the widget type in the layout or construction throws
        // ClassCastException; an id absent from the layout leaves its field null.
        userImageView = (CallalinCircleImageView) findViewById(R.id.user_image_view);
        userTitleView = (TextView) findViewById(R.id.user_title_view);
        userGenderImageView = (CallalinImageView) findViewById(R.id.user_gender_image_view);
        userInfoView = (RelativeLayout) findViewById(R.id.user_info_view);
        tagView = findViewById(R.id.tag_view);
        userPriceTagView = (TextView) findViewById(R.id.user_price_tag_view);
        userAgeTagView = (TextView) findViewById(R.id.user_age_tag_view);
        carImageView = (ImageView) findViewById(R.id.car_image_view);
        dnaInfoSubmitStatus = (TextView) findViewById(R.id.dna_info_submit_status);
        loadView = (LoadView) findViewById(R.id.load_view);
        serialView = findViewById(R.id.serial_view);
        carNameView = (TextView) findViewById(R.id.car_name_view);
        carLevelView = (TextView) findViewById(R.id.car_level_view);
        carPriceView = (TextView) findViewById(R.id.car_price_view);
        carPriceUnitView = (TextView) findViewById(R.id.car_price_unit_view);
        inquiryButton = (Button) findViewById(R.id.inquiry_button);
        startTestAgainButton = (TextView) findViewById(R.id.start_test_again_button);
    }

    public CallalinCircleImageView getUserImageView() {
        return userImageView;
    }

    public TextView getUserTitleView() {
        return userTitleView;
    }

    public CallalinImageView getUserGenderImageView() {
        return userGenderImageView;
    }

    /**
     * The presenter makes this area open the DNA input or DNA result screen, depending on how much
     * DNA info is filled.
     */
    public RelativeLayout getUserInfoView() {
        return userInfoView;
    }

    /**
     * Hidden by the presenter when not every DNA field is filled.
     */
    public View getTagView() {
        return tagView;
    }

    public TextView getUserPriceTagView() {
        return userPriceTagView;
    }

    public TextView getUserAgeTagView() {
        return userAgeTagView;
    }

    public TextView getDnaInfoSubmitStatus() {
        return dnaInfoSubmitStatus;
    }

    /**
     * Clicking this area opens the series detail screen for the series currently shown.
     */
    public View getSerialView() {
        return serialView;
    }

    public ImageView getCarImageView() {
        return carImageView;
    }

    public TextView getCarNameView() {
        return carNameView;
    }

    public TextView getCarLevelView() {
        return carLevelView;
    }

    public TextView getCarPriceView() {
        return carPriceView;
    }

    /**
     * Set invisible by the presenter when the price text is the no-data placeholder.
     */
    public TextView getCarPriceUnitView() {
        return carPriceUnitView;
    }

    public Button getInquiryButton() {
        return inquiryButton;
    }

    /**
     * Typed as a TextView although used as a button; each click shows another recommended series.
     */
    public TextView getStartTestAgainButton() {
        return startTestAgainButton;
    }

    /**
     * Switched to the no-data state when the model has no recommended series.
     */
    public LoadView getLoadView() {
        return loadView;
    }
}
