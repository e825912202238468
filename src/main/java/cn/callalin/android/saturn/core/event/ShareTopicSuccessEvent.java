package cn.callalin.android.saturn.core.event;

/**
 * 帖子分享成功
 */
public class ShareTopicSuccessEvent {
}
