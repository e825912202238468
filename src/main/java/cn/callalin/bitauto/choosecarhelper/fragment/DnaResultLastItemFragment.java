/*
 * Shows the last page of the DNA result flow, with two navigation buttons and four share targets.
 * initViews looks up the views, initListeners wires each one, and initData fills shareMap with the
 * description and icon entries passed to every share call. Each tap first records user-behavior
 * statistics through the parent fragment, and most also log through StatisticsUtil, before doing
 * their action. The share buttons differ only in ShareType; all of them pass the same key, map and
 * listener to ShareManager.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.share.ShareManager;
import cn.callalin.android.share.data.ShareType;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.choosecarhelper.DnaActivity;
import cn.callalin.bitauto.main.event.UserInfoFinishBroadcastEvent;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class DnaResultLastItemFragment extends BitautoBaseFragment {

    /**
     * These views are looked up in initViews and read by initListeners, so initViews has to run
     * first or the setOnClickListener calls hit null fields.
     */
    private TextView btnScan;
    private TextView btnModifyDna;
    private LinearLayout layoutWechat;
    private LinearLayout layoutFriends;
    private LinearLayout layoutQQ;
    private LinearLayout layoutWeibo;
    /**
     * Created once in initListeners and reused by all four share buttons; only onComplete reacts,
     * with a long toast on the hosting activity.
     */
    PlatformActionListener shareListener;
    /**
     * Filled in initData; the share handlers read this field when tapped, so it only needs to be
     * set before the first tap, not before initListeners.
     */
    HashMap<String, String> shareMap;

    @Override
    protected void onStartLoading() {

    }

    @Override
    public void initViews() {
        btnScan = (TextView) findCastedViewById(R.id.btnScan);
        btnModifyDna = (TextView) findCastedViewById(R.id.btnModifyDna);
        layoutWechat = (LinearLayout)contentView.findViewById(R.id.layoutWechat);
        layoutFriends = (LinearLayout)contentView.findViewById(R.id.layoutFriends);
        layoutQQ = (LinearLayout)contentView.findViewById(R.id.layoutQQ);
        layoutWeibo = (LinearLayout)contentView.findViewById(R.id.layoutWeibo);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        shareListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        };

        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast needs a parent fragment that implements UserBehaviorStatProvider;
                // otherwise the tap throws ClassCastException. The same holds for every handler
                // below.
                StatisticsUserBehaviorUtils.onEvent((UserBehaviorStatProvider) getParentFragment(), "点击去逛逛车型库");
                // Leaving for the model library takes two steps: a UserInfoFinishBroadcastEvent
                // goes out first, then finish() closes the hosting activity.
                sendBroadcastEvent(new UserInfoFinishBroadcastEvent());
                getActivity().finish();

            }
        });
        btnModifyDna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redoing the test logs to both statistics systems, starts a new DnaActivity built
                // with newIntent(..., false), and then finishes the current activity, so this
                // result page does not stay on the back stack behind it.
                StatisticsUtil.onEvent(getActivity(), "引导结果页-点击修改信息");
                StatisticsUserBehaviorUtils.onEvent((UserBehaviorStatProvider) getParentFragment(), "点击修改DNA再测一次");
                getActivity().startActivity(DnaActivity.newIntent(getActivity(), false));
                getActivity().finish();
            }
        });
        layoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.onEvent(getActivity(), "引导结果页-点击分享微信");
                StatisticsUserBehaviorUtils.onEvent((UserBehaviorStatProvider) getParentFragment(), "点击分享到微信");
                // Shares with ShareType.WeiXin using the common key, map and listener; the other
                // three buttons repeat this with WeiXinMoment, QQ and Sina.
                ShareManager.getInstance().share("jiakaobaodian-dna", ShareType.WeiXin, shareMap, shareListener);
            }
        });
        layoutFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.onEvent(getActivity(), "引导结果页-点击分享朋友圈");
                StatisticsUserBehaviorUtils.onEvent((UserBehaviorStatProvider) getParentFragment(), "点击分享到朋友圈");
                ShareManager.getInstance().share("jiakaobaodian-dna", ShareType.WeiXinMoment, shareMap, shareListener);
            }
        });
        layoutQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.onEvent(getActivity(), "引导结果页-点击分享qq");
                StatisticsUserBehaviorUtils.onEvent((UserBehaviorStatProvider) getParentFragment(), "点击分享到QQ");
                ShareManager.getInstance().share("jiakaobaodian-dna", ShareType.QQ, shareMap, shareListener);
            }
        });
        layoutWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.onEvent(getActivity(), "引导结果页-点击分享新浪");
                StatisticsUserBehaviorUtils.onEvent((UserBehaviorStatProvider) getParentFragment(), "点击分享到新浪微博");
                ShareManager.getInstance().share("jiakaobaodian-dna", ShareType.Sina, shareMap, shareListener);
            }
        });
    }

    @Override
    public void initData() {
        // A new map on each initData call replaces the earlier one rather than adding to it.
        shareMap = new HashMap<>();
        shareMap.put("description", "填写买车DNA,寻找最适合您的座驾");
        shareMap.put("iconUrl", "http://share.example/buyer-dna/resource/banner/iconShare.png");
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__helpfiltercar_dnaresult_lastitem;
    }

    @Override
    public void initExtras(Bundle arguments) {

    }

    @Override
    public boolean isStatistic() {
        return false;
    }
}
