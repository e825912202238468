/*
 * Pull-to-refresh header with a flipping arrow, a progress view and a slogan line. Slogans come
 * from a string-array attribute or from setSloganStrList, and a random one is shown each time a
 * refresh is prepared. The arrow turns up or down as the pull crosses the frame's refresh offset
 * while touched, and gives way to the progress view once refreshing begins. Reset and completion
 * return to the idle state, with both the arrow and the progress view hidden.
 */
package cn.callalin.android.butchermall.base.ptr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.tufumall.lib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 下拉刷新头部,可设置标语数组属性,随机显示
 */
public class PtrRandomSloganHeader extends FrameLayout implements PtrUIHandler {

    private View rotateView;
    private View progressView;


    // Animations
    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;

    // Time to rotate the arrow
    private int rotateDuration = 150;

    // 标语标志位
    private boolean sloganFlag = false;
    private TextView sloganView;
    //标语数组
    private List<String> sloganStrList;

    public PtrRandomSloganHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs, defStyle);
    }

    public List<String> getSloganStrList() {
        return sloganStrList;
    }

    /**
     * Replaces the list read from attributes; with an empty list, later pulls leave the slogan
     * view untouched.
     */
    public void setSloganStrList(List<String> sloganStrList) {
        this.sloganStrList = sloganStrList;
    }

    public PtrRandomSloganHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void initViews(Context context, AttributeSet attrs, int defStyle) {
        // Created before the attributes are read so that slogans from the resource can be appended
        // to it.
        sloganStrList = new ArrayList<>();

        View header = LayoutInflater.from(getContext()).inflate(R.layout.tufu__cube_ptr_mc_header, this);
        rotateView = header.findViewById(R.id.ptr_classic_header_rotate_view);
        sloganView = (TextView) header.findViewById(R.id.sloganTv);

        progressView = header.findViewById(R.id.ptr_classic_header_rotate_view_progressbar);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.tufu__PtrClassicHeader, 0, 0);
        if (array != null) {
            rotateDuration = array.getInt(R.styleable.tufu__PtrClassicHeader_tufu__ptr_rotate_ani_time, rotateDuration);
            int sloganResId = array.getResourceId(R.styleable.tufu__PtrClassicHeader_tufu__ptr_slogan_list, 0);
            // A resource id of 0 means no slogan array was set, which leaves the list empty.
            if (sloganResId != 0) {
                String[] strs = getResources().getStringArray(sloganResId);
                if (strs != null) {
                    sloganStrList.addAll(Arrays.asList(strs));
                }
            }
        }
        // Must follow the attribute read, because each animation's duration is fixed when the
        // animation is built.
        initAnimations();
        resetToIdle();
    }

    private void initAnimations() {
        // Turns the arrow half a turn about its own centre; fill-after keeps it flipped once the
        // animation ends.
        rotateUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(rotateDuration);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(rotateDuration);
        rotateDownAnimation.setFillAfter(true);
    }

    private void resetToIdle() {
        hideRotateView();
        progressView.setVisibility(View.INVISIBLE);
    }

    private void hideRotateView() {
        // Clearing is needed because fill-after would otherwise keep the last rotation applied to
        // the view.
        rotateView.clearAnimation();
        rotateView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetToIdle();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressView.setVisibility(View.INVISIBLE);
        rotateView.setVisibility(View.VISIBLE);
        if (!CollectionUtils.isEmpty(sloganStrList)) {
            //可以随机显示
            sloganView.setVisibility(View.VISIBLE);
            // Scales the random number to the range 0 to 10000 and takes the remainder by the list
            // size. For example, 0.12345 gives 1234.5; with 3 slogans, 1234.5 % 3 is 1.5, and the
            // cast picks index 1.
            int index = (int) (Math.random() * 10000.0 % sloganStrList.size());
            sloganView.setText(sloganStrList.get(index));
        }
    }


    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // The arrow is swapped for the progress view while the refresh runs.
        hideRotateView();
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        hideRotateView();
        progressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Only crossings of the refresh offset matter. With an offset of 120, a move from 110 to
        // 125 flips the arrow up, and a move from 130 to 115 turns it back; landing exactly on 120
        // counts as a crossing, but starting from 120 does not. Nothing happens unless the finger
        // is down and the frame is in the pulling status.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // status 2: the header is being pulled, before refreshing starts
        if (lastPos < mOffsetToRefresh && currentPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                if (rotateView != null) {
                    rotateView.clearAnimation();
                    rotateView.startAnimation(rotateUpAnimation);
                }
            }
        } else if (lastPos > mOffsetToRefresh && currentPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                if (rotateView != null) {
                    rotateView.clearAnimation();
                    rotateView.startAnimation(rotateDownAnimation);
                }
            }
        }
    }
}
