package cn.callalin.android.qichetoutiao.lib.audio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;

/**
 * The album's banner with a play/pause button for the selected article's audio; the button asks the
 * hosting screen (a BannerCallback) to pause or resume.
 */
public class BannerFragment extends Fragment implements View.OnClickListener {

    public interface BannerCallback {
        void pauseAudio();

        void resumeAudio();
    }

    private String audioUrl;
    private boolean playing;
    private TextView playButton;

    public static BannerFragment newInstance(String bannerUrl) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString("bannerUrl", bannerUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ImageView banner = new ImageView(inflater.getContext());
        banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String bannerUrl = getArguments() == null ? null : getArguments().getString("bannerUrl");
        if (!TextUtils.isEmpty(bannerUrl)) {
            ImageUtils.getImageLoader().displayImage(bannerUrl, banner);
        }
        playButton = new TextView(inflater.getContext());
        playButton.setId(cn.callalin.android.qichetoutiao.lib.R.id.audio_play_button);
        playButton.setTextColor(0xFFFFFFFF);
        playButton.setBackgroundColor(0x99000000);
        playButton.setPadding(30, 15, 30, 15);
        playButton.setOnClickListener(this);
        root.addView(playButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showState();
        return root;
    }

    /** The selected article's audio: it plays, and the button offers to pause it. */
    public void setData(String audioUrl) {
        this.audioUrl = audioUrl;
        this.playing = !TextUtils.isEmpty(audioUrl);
        showState();
    }

    private void showState() {
        if (playButton != null) {
            playButton.setVisibility(TextUtils.isEmpty(audioUrl) ? View.GONE : View.VISIBLE);
            playButton.setText(playing ? "暂停" : "播放");
        }
    }

    @Override
    public void onClick(View v) {
        if (!(getActivity() instanceof BannerCallback)) {
            return;
        }
        if (playing) {
            ((BannerCallback) getActivity()).pauseAudio();
        } else {
            ((BannerCallback) getActivity()).resumeAudio();
        }
        playing = !playing;
        showState();
    }
}
