/*
 * Contract for components that report detailed user-behavior statistics. A component says whether
 * it is shown, how it is placed (NORMAL, or VIEW_PAGER with a parent module), and what its page
 * stat info is. A child in a ViewPager also returns its parent provider.
 */
package cn.callalin.android.parallelvehicle.userbehavior;

/**
 * 详细的用户行为统计（如车系详情，经销商详情等）
 */
public interface UserBehaviorStatProvider extends BaseStatProvider {

    /**
     * 模块放置模式
     * <p>
     * 1)普通放置（无统计父模块）
     * 2)ViewPager放置（有统计父模块）
     */
    enum PlaceMode {
        NORMAL, VIEW_PAGER
    }

    /**
     * 是否处于显示状态
     */
    boolean isResumed();

    /**
     * 获取模块放置的模式
     */
    PlaceMode getPlaceMode();

    /**
     * 获取页面统计信息
     */
    PageStatInfo getPageStatInfo();

    /**
     * 获取当前父Provider（如果是作为ViewPager加载的子Fragment）
     * 目前只对作为ViewPager加载的子Fragment有用
     */
    UserBehaviorStatProvider getParentProvider();

}
