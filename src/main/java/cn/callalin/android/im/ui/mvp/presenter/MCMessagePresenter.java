package cn.callalin.android.im.ui.mvp.presenter;

import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.im.event.OnPauseVoiceEvent;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.manager.VoicePlayHandler;
import cn.callalin.android.im.message.MuImageMessage;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuMessageContent;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.model.UIMessage;
import cn.callalin.android.im.ui.mvp.view.MCImageMessageView;
import cn.callalin.android.im.ui.mvp.view.MCMessageView;
import cn.callalin.android.im.ui.mvp.view.MCTextMessageView;
import cn.callalin.android.im.ui.mvp.view.MCVoiceMessageView;
import cn.callalin.android.im.utils.EventBus;
import cn.callalin.android.im.utils.SaturnIMNavigationUtil;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fills one message row: time, sender (our own messages on the right), sending state, and the
 * text, voice or picture.
 */
public class MCMessagePresenter extends BasePresenter<MCMessageView, UIMessage> {
    private String hostId;

    public MCMessagePresenter(MCMessageView view) {
        super(view);
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    @Override
    public void bind(final UIMessage model) {
        final MuMessage message = model.getMessage();
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        boolean mine = user != null && user.getCallalinId() != null && user.getCallalinId().equals(message.getSenderId());

        view.getTimeView().setVisibility(model.isShowTime() ? View.VISIBLE : View.GONE);
        view.getTimeView().setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(model.getReceivedTime())));
        String name = StringUtils.isEmpty(message.getSenderName()) ? message.getSenderId() : message.getSenderName();
        view.getNameView().setText(hostId != null && hostId.equals(message.getSenderId()) ? name + "（主持人）" : name);
        view.getDeleteView().setVisibility(View.GONE);

        view.getLeftHostView().setVisibility(mine ? View.GONE : View.VISIBLE);
        view.getLeftIconView().setVisibility(mine ? View.GONE : View.VISIBLE);
        view.getRightHostView().setVisibility(mine ? View.VISIBLE : View.GONE);
        view.getRightIconView().setVisibility(mine ? View.VISIBLE : View.GONE);
        if (!StringUtils.isEmpty(message.getSenderPortrait())) {
            ImageUtils.getImageLoader().displayImage(message.getSenderPortrait(), mine ? view.getRightIconView() : view.getLeftIconView());
        } else {
            ImageUtils.getImageLoader().displayImage(null, mine ? view.getRightIconView() : view.getLeftIconView());
        }
        view.getLeftIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaturnIMNavigationUtil.showUserProfile(message.getSenderId());
            }
        });

        MuMessage.SentStatus status = message.getSentStatus();
        view.getProgressBar().setVisibility(status == MuMessage.SentStatus.SENDING ? View.VISIBLE : View.GONE);
        view.getWarnIconView().setVisibility(status == MuMessage.SentStatus.FAILED ? View.VISIBLE : View.GONE);
        view.getStatusView().setVisibility(status == MuMessage.SentStatus.FAILED ? View.VISIBLE : View.GONE);
        view.getStatusView().setText("发送失败");

        view.getContentView().removeAllViews();
        MuMessageContent content = model.getContent();
        if (content instanceof MuTextMessage) {
            MCTextMessageView textView = MCTextMessageView.newInstance(view.getContext());
            textView.setText(((MuTextMessage) content).getContent());
            view.getContentView().addView(textView);
        } else if (content instanceof MuVoiceMessage) {
            final MuVoiceMessage voice = (MuVoiceMessage) content;
            MCVoiceMessageView voiceView = MCVoiceMessageView.newInstance(view.getContext());
            (mine ? voiceView.getLeftView() : voiceView.getRightView()).setText(voice.getDuration() + "\"");
            (mine ? voiceView.getRightView() : voiceView.getLeftView()).setVisibility(View.GONE);
            voiceView.getRightImageView().setVisibility(model.getMuReceivedStatus().isListened() || mine ? View.GONE : View.VISIBLE);
            voiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoicePlayHandler handler = MuImClient.getInstance().getImManager().getVoicePlayHandler();
                    if (handler.isPlaying() && voice.getUri().equals(handler.getPlayUri())) {
                        // A tap on the voice that is playing pauses it (and the chat room's auto play).
                        handler.stop();
                        EventBus.post(new OnPauseVoiceEvent());
                        return;
                    }
                    model.getMuReceivedStatus().setListened(true);
                    handler.play(voice.getUri());
                }
            });
            view.getContentView().addView(voiceView);
        } else if (content instanceof MuImageMessage) {
            MCImageMessageView imageView = MCImageMessageView.newInstance(view.getContext());
            String uri = ((MuImageMessage) content).getUri();
            ImageUtils.getImageLoader().displayImage(uri.startsWith("/") ? "file://" + uri : uri, imageView.getImageView());
            view.getContentView().addView(imageView);
        }
    }
}
