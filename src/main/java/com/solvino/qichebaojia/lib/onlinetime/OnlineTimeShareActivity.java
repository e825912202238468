/*
 * Shows a share screen for an online-time record passed in the intent. It fills in a level logo,
 * the day count, the level message and the signed-in user's avatar, name and city, and builds the
 * parameter map that every share button hands to ShareManager. onCreate binds the views first,
 * then afterViews reads the record and finishes at once if it is absent. An animation keyed by
 * user code, started 300 ms later, swaps the old day count for the new one. When the record is
 * marked as a level-up, a second sequence follows, and the flag is cleared and saved through
 * OnlineTimeDB. onlineTimeEntity and flAnimationBackground are shared by the delayed callbacks,
 * which is why several of them re-check isFinishing before touching views.
 */
package com.solvino.qichebaojia.lib.onlinetime;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.once.Once;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.share.ShareManager;
import cn.callalin.android.share.data.ShareType;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.chexingku.buycarguide.controller.AnimatorUtils;
import com.solvino.qichebaojia.lib.onlinetime.entity.OnlineTimeEntity;
import com.solvino.qichebaojia.lib.utils.CreditsMallUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在线时长分享界面
 */
public class OnlineTimeShareActivity extends CallalinActivity {
    /**
     * Built once in the static block and shared by every instance: memory and disk caching, a 60
     * dp corner radius converted to pixels, and the default avatar while loading.
     */
    private static DisplayImageOptions displayImageOptions;

    static {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.displayer(new RoundedBitmapDisplayer(DimenUtils.dpToPx(60.0f)));
        builder.showImageOnLoading(R.drawable.user__default_avatar);
        displayImageOptions = builder.build();
    }

    /**
     * Filled only in afterViews, with every value a string; if the intent has no record it stays
     * empty.
     */
    final HashMap<String, String> shareMap = new HashMap<>();
    /**
     * Read from the intent extra "onlineTimeEntity" and then read again by the delayed animation
     * callbacks, one of which changes its level-up flag.
     */
    OnlineTimeEntity onlineTimeEntity;

    /**
     * Copied from the current AuthUser; these stay null when no user is signed in.
     */
    private String userAvatar;
    private String userName;
    private String userLocation;

    private ImageView ivLogo;
    private TextView tvLogo;
    private TextView tvNotice1;
    private TextView tvNotice2;
    private ImageView ivUserAvatar;
    private TextView tvUserName;
    private TextView tvUserLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bj__onlinetime_share_activity);

        // Must run before afterViews, which writes into the view fields assigned here.
        initViews();
        afterViews();
    }

    private void initViews() {
        // All five controls share one listener, which tells them apart by view id.
        findViewById(R.id.llWechat).setOnClickListener(onClickListener);
        findViewById(R.id.llWechatMoments).setOnClickListener(onClickListener);
        findViewById(R.id.llQQ).setOnClickListener(onClickListener);
        findViewById(R.id.llWeibo).setOnClickListener(onClickListener);
        findViewById(R.id.ibtnBack).setOnClickListener(onClickListener);

        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvLogo = (TextView) findViewById(R.id.tvLogo);

        tvNotice1 = (TextView) findViewById(R.id.tvNotice1);
        tvNotice2 = (TextView) findViewById(R.id.tvNotice2);

        ivUserAvatar = (ImageView) findViewById(R.id.ivUserAvatar);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserLocation = (TextView) findViewById(R.id.tvUserLocation);
    }

    private void afterViews() {
        onlineTimeEntity = (OnlineTimeEntity) getIntent().getSerializableExtra("onlineTimeEntity");
        // Returning here means no view is filled, the map stays empty and no animation is
        // scheduled, so the later methods can rely on a non-null record.
        if (onlineTimeEntity == null) {
            finish();
            return;
        }

        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser != null) {
            userAvatar = authUser.getAvatar();
            userName = authUser.getNickname();
            userLocation = authUser.getCityName();
        }

        // The user block appears only when both avatar and name are present; location is optional
        // within it. With a name but no avatar, all three views keep their layout visibility.
        if (!TextUtils.isEmpty(userAvatar) && !TextUtils.isEmpty(userName)) {
            ivUserAvatar.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.VISIBLE);

            ImageLoader imageLoader = ImageUtils.getImageLoader();
            imageLoader.displayImage(userAvatar, ivUserAvatar, displayImageOptions);
            tvUserName.setText(userName);
            if (!TextUtils.isEmpty(userLocation)) {
                tvUserLocation.setVisibility(View.VISIBLE);
                tvUserLocation.setText(userLocation);
            }
        }

        // Cleared first so a repeated call never leaves stale keys behind.
        shareMap.clear();
        shareMap.put("userCode", onlineTimeEntity.getUserCode());
        shareMap.put("totalMinutes", String.valueOf(onlineTimeEntity.getTotalMinutes()));
        shareMap.put("totalDays", String.valueOf(onlineTimeEntity.getTotalDays()));
        shareMap.put("level", onlineTimeEntity.getLevel());
        shareMap.put("rankOverPercent", String.valueOf(onlineTimeEntity.getRankOverPercent()));
        // A null or empty rank text is sent as "0", while the user fields below fall back to ""
        // instead.
        shareMap.put("rankOverRankContent", TextUtils.isEmpty(onlineTimeEntity.getRankOverRankContent()) ? "0" : onlineTimeEntity.getRankOverRankContent());
        shareMap.put("userAvatar", TextUtils.isEmpty(userAvatar) ? "" : userAvatar);
        shareMap.put("userName", TextUtils.isEmpty(userName) ? "" : userName);
        shareMap.put("userLocation", TextUtils.isEmpty(userLocation) ? "" : userLocation);
        // Maps level type to a drawable; a null or 0 result means there is no image, so the level
        // text is shown in tvLogo instead. initAnimation repeats the same choice for the overlay.
        Integer imageResId = OnlineTimeMapping.ImageResourceMapping.get(onlineTimeEntity.getLevelType());
        if (imageResId != null && imageResId != 0) {
            tvLogo.setVisibility(View.GONE);
            ivLogo.setVisibility(View.VISIBLE);
            ivLogo.setImageResource(imageResId);
        } else {
            ivLogo.setVisibility(View.GONE);
            tvLogo.setVisibility(View.VISIBLE);
            tvLogo.setText(onlineTimeEntity.getLevel());
        }

        // The day count is wrapped in an orange font tag, and Html.fromHtml turns it into styled
        // text.
        tvNotice1.setText(Html.fromHtml("累计在线 <font color=\"#fe6840\">" + onlineTimeEntity.getTotalDays() + "</font> 天"));

        // The level message is passed through Html.fromHtml as markup; a null message becomes ""
        // first.
        String levelMessage = TextUtils.isEmpty(onlineTimeEntity.getLevelMessage()) ? "" : onlineTimeEntity.getLevelMessage();
        tvNotice2.setText(Html.fromHtml(levelMessage));

        // the animation is keyed per user code
        Once.Task.of(this, "bj__onlinetime_share_activity_show_levelup" + onlineTimeEntity.getUserCode())
                .runOnce(new Runnable() {
                    @Override
                    public void run() {
                        // This only schedules work: the views are read 300 ms later, after layout,
                        // because the slide distance comes from getMeasuredHeight.
                        playAnimation();
                    }
                });
    }

    @Override
    public String getStatName() {
        return "在线时长分享";
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The share key defaults to the first value and is replaced when
            // PublicConstant.isPackageZhangben() is true. Every platform gets the same shareMap
            // and the static shareListener.
            String shareTo = "maichebaodian-userSpendTime";
            if (PublicConstant.isPackageZhangben()) {
                shareTo = "qichebaojiazhijia-userSpendTime";
            }
            if (v.getId() == R.id.llWechat) {
                ShareManager.getInstance().share(shareTo, ShareType.WeiXin, shareMap, shareListener);
            } else if (v.getId() == R.id.llWechatMoments) {
                ShareManager.getInstance().share(shareTo, ShareType.WeiXinMoment, shareMap, shareListener);
            } else if (v.getId() == R.id.llQQ) {
                ShareManager.getInstance().share(shareTo, ShareType.QQ, shareMap, shareListener);
            } else if (v.getId() == R.id.llWeibo) {
                ShareManager.getInstance().share(shareTo, ShareType.Sina, shareMap, shareListener);
            } else if (v.getId() == R.id.ibtnBack) {
                // The back button just closes the screen; it does not touch any running animation.
                finish();
            }
        }
    };

    /**
     * Static, so it holds no reference to any activity. It only shows toasts, and on success it
     * also reports a Share action to CreditsMallUtils. Results from all four platforms arrive
     * here.
     */
    static final PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtils.toast("分享成功");
            CreditsMallUtils.getInstance().doAction(CreditsMallUtils.Action.Share);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtils.toast("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtils.toast("取消分享");
        }
    };

    final void playAnimation() {
        CallalinConfig.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The texts and logo are set before the overlay is made visible, so the panel
                // never pops in with stale content.
                initAnimation();
                playTimeChangeAnimation();
            }
        }, 300);
    }

    /**
     * Overlay that hosts both animations. It is assigned in playTimeChangeAnimation and hidden
     * later by the delayed runnable or the close button.
     */
    FrameLayout flAnimationBackground;

    final void initAnimation() {
        TextView tvOldTime = (TextView) findViewById(R.id.tvOldTime);
        TextView tvNewTime = (TextView) findViewById(R.id.tvNewTime);
        // The old value is one less than the total, so a total of 12 shows 11 sliding out and 12
        // sliding in.
        tvOldTime.setText(String.valueOf(onlineTimeEntity.getTotalDays() - 1L));
        tvNewTime.setText(String.valueOf(onlineTimeEntity.getTotalDays()));

        ImageView ivLevelUpLogo = (ImageView) findViewById(R.id.ivLevelUpLogo);
        TextView tvTimeUpLogo = (TextView) findViewById(R.id.tvLevelUpLogo);

        Integer imageResId = OnlineTimeMapping.ImageResourceMapping.get(onlineTimeEntity.getLevelType());
        if (imageResId != null && imageResId != 0) {
            tvTimeUpLogo.setVisibility(View.GONE);
            ivLevelUpLogo.setVisibility(View.VISIBLE);
            ivLevelUpLogo.setImageResource(imageResId);
        } else {
            ivLevelUpLogo.setVisibility(View.GONE);
            tvTimeUpLogo.setVisibility(View.VISIBLE);
            tvTimeUpLogo.setText(onlineTimeEntity.getLevel());
        }
    }

    final void playTimeChangeAnimation() {
        // This runs from a delayed task, so the activity may already be closing by the time it
        // fires.
        if (isFinishing()) {
            return;
        }

        flAnimationBackground = (FrameLayout) findViewById(R.id.flAnimationBackground);
        flAnimationBackground.setVisibility(View.VISIBLE);

        final TextView tvOldTime = (TextView) findViewById(R.id.tvOldTime);
        final TextView tvNewTime = (TextView) findViewById(R.id.tvNewTime);

        // The new count starts fully transparent so that only the old count shows until the swap.
        ViewHelper.setAlpha(tvNewTime, 0);

        List<Animator> scaleAnimations = new ArrayList<>();

        final FrameLayout flAnimationPanel = (FrameLayout) findViewById(R.id.flAnimationPanel);

        // Pop-in of the panel: it scales from 0 to 1.1 while fading in over 150 ms, then 1.1 to
        // 0.95 over 100 ms, then 0.95 to 1 over 50 ms. The three steps play in order, 300 ms in
        // total.
        Animator scale1 = ObjectAnimator.ofPropertyValuesHolder(flAnimationPanel, AnimatorUtils.scaleX(0, 1.1f), AnimatorUtils.scaleY(0, 1.1f), AnimatorUtils.alpha(0, 1.0f));
        scale1.setInterpolator(new DecelerateInterpolator());
        scale1.setDuration(150);
        scaleAnimations.add(scale1);

        Animator scale2 = ObjectAnimator.ofPropertyValuesHolder(flAnimationPanel, AnimatorUtils.scaleX(1.1f, 0.95f), AnimatorUtils.scaleY(1.1f, 0.95f));
        scale2.setInterpolator(new DecelerateInterpolator());
        scale2.setDuration(100);
        scaleAnimations.add(scale2);

        Animator scale3 = ObjectAnimator.ofPropertyValuesHolder(flAnimationPanel, AnimatorUtils.scaleX(0.95f, 1), AnimatorUtils.scaleY(0.95f, 1));
        scale3.setInterpolator(new DecelerateInterpolator());
        scale3.setDuration(50);
        scaleAnimations.add(scale3);

        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playSequentially(scaleAnimations);
        scaleAnimatorSet.start();

        // Both texts move down by tvOldTime's measured height while one fades out and the other
        // fades in. With a height of 40 px, the old text goes from offset 0 to 40 and the new one
        // from its own offset t to t+40.
        Animator oldTimeAnimator = ObjectAnimator.ofPropertyValuesHolder(tvOldTime, AnimatorUtils.alpha(1, 0), AnimatorUtils.translationY(tvOldTime.getTranslationY(), tvOldTime.getTranslationY() + tvOldTime.getMeasuredHeight()));
        oldTimeAnimator.setInterpolator(new DecelerateInterpolator());
        oldTimeAnimator.setDuration(300);

        Animator newTimeAnimator = ObjectAnimator.ofPropertyValuesHolder(tvNewTime, AnimatorUtils.alpha(0, 1), AnimatorUtils.translationY(tvNewTime.getTranslationY(), tvNewTime.getTranslationY() + tvOldTime.getMeasuredHeight()));
        newTimeAnimator.setInterpolator(new DecelerateInterpolator());
        newTimeAnimator.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(newTimeAnimator, oldTimeAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the 300 ms swap, wait another 300 ms and then either continue into the
                // level-up sequence or hide the overlay.
                if (onlineTimeEntity.isLevelUp()) {
                    CallalinConfig.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This is checked again because the activity may close during the
                            // extra delay.
                            if (isFinishing()) {
                                return;
                            }

                            playLevelUpAnimation();
                        }
                    }, 300);
                } else {
                    CallalinConfig.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flAnimationBackground.setVisibility(View.INVISIBLE);
                        }
                    }, 300);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The 500 ms delay lets the 300 ms pop-in finish before the numbers start moving.
        animatorSet.setStartDelay(500);
        animatorSet.start();
    }

    final void playLevelUpAnimation() {
        if (isFinishing()) {
            return;
        }

        // The level-up flag is cleared and the record saved through CallalinConfig.execute. The
        // runnable repeats the null check because it runs later, and the flag keeps this sequence
        // from being treated as pending again.
        if (onlineTimeEntity != null && onlineTimeEntity.isLevelUp()) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    if (onlineTimeEntity != null) {
                        onlineTimeEntity.forceSetLeveUp(false);
                        OnlineTimeDB.getInstance().updateOrInsertOnlineTimeEntity(onlineTimeEntity);
                    }
                }
            });
        }

        // The pieces shown by this sequence start INVISIBLE here and are revealed by the animator
        // listeners further down.
        final View vBackground = findViewById(R.id.vBackground);
        final LinearLayout llForeground = (LinearLayout) findViewById(R.id.llForeground);

        FrameLayout flForeground2 = (FrameLayout) findViewById(R.id.flForeground2);
        flForeground2.setVisibility(View.VISIBLE);

        final ImageView ivLevelUpEffect1 = (ImageView) findViewById(R.id.ivLevelUpEffect1);
        ivLevelUpEffect1.setVisibility(View.INVISIBLE);

        final FrameLayout flLevelUpLogo = (FrameLayout) findViewById(R.id.flLevelUpLogo);
        flLevelUpLogo.setVisibility(View.INVISIBLE);

        final TextView tvLeveUp = (TextView) findViewById(R.id.tvLeveUp);
        tvLeveUp.setVisibility(View.INVISIBLE);
        // tvLeveUp is made visible when the shrink ends, but it stays transparent until its own
        // fade-in starts.
        ViewHelper.setAlpha(tvLeveUp, 0);

        final ImageView ivLevelUpEffect2 = (ImageView) findViewById(R.id.ivLevelUpEffect2);
        ivLevelUpEffect2.setVisibility(View.INVISIBLE);

        final ImageView ivClose = (ImageView) findViewById(R.id.ivClose);
        // Close hides only the overlay; the share screen underneath stays open.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flAnimationBackground.setVisibility(View.INVISIBLE);
            }
        });

        // Over 300 ms the foreground shrinks to 60% and moves up 150 px while the background
        // stretches to 1.6 times its height. When that ends, the logo, the text and the second
        // effect are made visible.
        Animator foregroundAnimSet = ObjectAnimator.ofPropertyValuesHolder(llForeground, AnimatorUtils.scaleX(1, 0.6f), AnimatorUtils.scaleY(1, 0.6f), AnimatorUtils.translationY(llForeground.getTranslationY(), llForeground.getTranslationY() - 150));
        foregroundAnimSet.setDuration(300);

        final Animator vBackgroundAnim = ObjectAnimator.ofPropertyValuesHolder(vBackground, AnimatorUtils.scaleY(1, 1.6f));
        vBackgroundAnim.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(vBackgroundAnim, foregroundAnimSet);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                flLevelUpLogo.setVisibility(View.VISIBLE);
                tvLeveUp.setVisibility(View.VISIBLE);
                ivLevelUpEffect2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();

        List<Animator> ivLevelUpEffect1AnimSet = new ArrayList<>();

        // Same 150, 100 and 50 ms pop timing as the panel, delayed 450 ms. The view is only made
        // visible when scale3 starts, at 450+150+100 = 700 ms, so only the final 0.95 to 1 step is
        // seen.
        Animator scale1 = ObjectAnimator.ofPropertyValuesHolder(ivLevelUpEffect1, AnimatorUtils.scaleX(0, 1.1f), AnimatorUtils.scaleY(0, 1.1f));
        scale1.setDuration(150);
        scale1.setInterpolator(new DecelerateInterpolator());
        ivLevelUpEffect1AnimSet.add(scale1);

        Animator scale2 = ObjectAnimator.ofPropertyValuesHolder(ivLevelUpEffect1, AnimatorUtils.scaleX(1.1f, 0.95f), AnimatorUtils.scaleY(1.1f, 0.95f));
        scale2.setDuration(100);
        scale2.setInterpolator(new DecelerateInterpolator());
        ivLevelUpEffect1AnimSet.add(scale2);

        final Animator scale3 = ObjectAnimator.ofPropertyValuesHolder(ivLevelUpEffect1, AnimatorUtils.scaleX(0.95f, 1.0f), AnimatorUtils.scaleY(0.95f, 1.0f));
        scale3.setDuration(50);
        scale3.setInterpolator(new DecelerateInterpolator());
        ivLevelUpEffect1AnimSet.add(scale3);

        AnimatorSet ivLevelUpEffect1Anim = new AnimatorSet();
        ivLevelUpEffect1Anim.playSequentially(ivLevelUpEffect1AnimSet);
        ivLevelUpEffect1Anim.setStartDelay(450);
        scale3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ivLevelUpEffect1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ivLevelUpEffect1Anim.start();

        List<Animator> animSet = new ArrayList<>();

        // The logo pop starts after 300 ms, just as the shrink ends and its listener makes the
        // logo visible, so it grows from scale 0. After 300+300 = 600 ms the close button is
        // revealed.
        Animator scale11 = ObjectAnimator.ofPropertyValuesHolder(flLevelUpLogo, AnimatorUtils.scaleX(0, 1.1f), AnimatorUtils.scaleY(0, 1.1f));
        scale11.setDuration(150);
        scale11.setInterpolator(new DecelerateInterpolator());
        animSet.add(scale11);

        Animator scale22 = ObjectAnimator.ofPropertyValuesHolder(flLevelUpLogo, AnimatorUtils.scaleX(1.1f, 0.95f), AnimatorUtils.scaleY(1.1f, 0.95f));
        scale22.setDuration(100);
        scale22.setInterpolator(new DecelerateInterpolator());
        animSet.add(scale22);

        Animator scale33 = ObjectAnimator.ofPropertyValuesHolder(flLevelUpLogo, AnimatorUtils.scaleX(0.95f, 1), AnimatorUtils.scaleY(0.95f, 1));
        scale33.setDuration(50);
        scale33.setInterpolator(new DecelerateInterpolator());
        animSet.add(scale33);

        AnimatorSet animatorSetScale = new AnimatorSet();
        animatorSetScale.playSequentially(animSet);
        animatorSetScale.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ivClose.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSetScale.setStartDelay(300);
        animatorSetScale.start();

        List<Animator> levelUpTextAnims = new ArrayList<>();
        // Text fade-in over 150 ms, starting at 300 ms together with the logo pop.
        Animator levelUpTextAnim = ObjectAnimator.ofPropertyValuesHolder(tvLeveUp, AnimatorUtils.alpha(0, 1));
        levelUpTextAnim.setDuration(150);
        levelUpTextAnim.setInterpolator(new DecelerateInterpolator());
        levelUpTextAnims.add(levelUpTextAnim);

        AnimatorSet levelUpTextAnimSet = new AnimatorSet();
        levelUpTextAnimSet.playSequentially(levelUpTextAnims);
        levelUpTextAnimSet.setStartDelay(300);
        levelUpTextAnimSet.start();

        List<Animator> ivLevelUpEffect2Anims = new ArrayList<>();
        // The second effect fades in over 100 ms, also starting at 300 ms.
        Animator ivLevelUpEffect2Anim = ObjectAnimator.ofPropertyValuesHolder(ivLevelUpEffect2, AnimatorUtils.alpha(0, 1));
        ivLevelUpEffect2Anim.setDuration(100);
        ivLevelUpEffect2Anim.setInterpolator(new DecelerateInterpolator());
        ivLevelUpEffect2Anims.add(ivLevelUpEffect2Anim);

        AnimatorSet ivLevelUpEffect2AnimSet = new AnimatorSet();
        ivLevelUpEffect2AnimSet.playSequentially(ivLevelUpEffect2Anims);
        ivLevelUpEffect2AnimSet.setStartDelay(300);
        ivLevelUpEffect2AnimSet.start();
    }
}
