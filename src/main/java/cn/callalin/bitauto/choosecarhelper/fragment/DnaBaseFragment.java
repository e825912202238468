/*
 * Base for the pages of a step-by-step DNA questionnaire, each of which can run either in the
 * normal sequence or on its own to edit one earlier answer. newInstance builds a subclass and
 * stores that mode flag in its arguments, initExtras reads it back, and initData sets the activity
 * title when editing. A subclass records the answer before and after through setOldValue and
 * setNewValue, then calls finished. When editing, finished broadcasts and uploads only a changed
 * answer and then closes the activity; otherwise it asks the parent DnaFragment to move to the
 * next page.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.choosecarhelper.DnaFragment;
import cn.callalin.bitauto.choosecarhelper.dataservice.ChooseCarHelperDataService;
import cn.callalin.bitauto.main.event.UserInfoChangedBroadcastEvent;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.StatisticsUtil;

public abstract class DnaBaseFragment extends BitautoBaseFragment {
    /** fromModify:是进入时是否是修改了才进入的DnaFragment**/
    public static final String EXTRA_FROM_MODIFY = "from_modify";
    // 是否从修改过来的
    protected boolean fromModify;
    /**
     * Both values start equal, so finished sees no change unless a subclass sets them to differ;
     * oldValue must not be null, because finished calls equals on it.
     */
    private String oldValue = "";
    private String newValue = "";

    /**
     * Built by reflection, so a subclass needs an accessible no-argument constructor; if either
     * caught exception occurs, the method returns null.
     */
    public static <T extends DnaBaseFragment> T newInstance(Class<T> clazz, boolean fromModify) {
        DnaBaseFragment f = null;
        try {
            f = clazz.newInstance();
            Bundle args = new Bundle();
            args.putBoolean(EXTRA_FROM_MODIFY, fromModify);
            f.setArguments(args);
        } catch (java.lang.InstantiationException e) {
            Logger.logException("Exception", e);
        } catch (IllegalAccessException e) {
            Logger.logException("Exception", e);
        }
        return (T) f;
    }

    // 初始化参数列表
    @Override
    public void initExtras(Bundle bundle) {
        // The flag defaults to false when the key is absent, which means normal sequence mode.
        fromModify = bundle.getBoolean(EXTRA_FROM_MODIFY, false);
    }

    @Override
    public void initData() {
        if (fromModify) {
            getActivity().setTitle("修改DNA");
        }
    }

    @Override
    public LoadView getLoadView() {
        return null;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    /**
     * eventName is logged only in edit mode; in sequence mode nothing is logged here.
     */
    protected void finished(String eventName) {
        if (fromModify) {
            if (!oldValue.equals(newValue)) {
                sendBroadcastEvent(new UserInfoChangedBroadcastEvent());
                String name = UserDnaInfoPrefs.from().getUserName();
                String phone = UserDnaInfoPrefs.from().getMobile();
                ChooseCarHelperDataService service = new ChooseCarHelperDataService();
                // The change broadcast above goes out on every changed answer, but the profile is
                // posted only when a user name and a mobile number are both stored.
                if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(phone)) {
                    service.postUserProfile();
                }
            }
            // Logging and finishing happen in edit mode even when the answer did not change.
            StatisticsUtil.onEvent(getActivity(), eventName);
            getActivity().finish();
        } else if (getParentFragment() instanceof DnaFragment) {
            ((DnaFragment) getParentFragment()).setNextPager();
        }
    }

    @Override
    public UserBehaviorStatProvider.PlaceMode getPlaceMode() {
        return UserBehaviorStatProvider.PlaceMode.VIEW_PAGER;
    }

}
