package com.solvino.qichebaojia.lib.app.common.serial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.Audio;

import java.util.Locale;

/**
 * One page of the series' audio pager: the audio's title and length; a tap opens the audio.
 */
public class AudioItemFragment extends Fragment {
    private static final String EXTRA_AUDIO = "audio";

    public static AudioItemFragment newInstance(Audio audio) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_AUDIO, audio);
        AudioItemFragment fragment = new AudioItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__serial_detail_audio_item, container, false);
        final Audio audio = getArguments() == null ? null : (Audio) getArguments().getSerializable(EXTRA_AUDIO);
        if (audio != null) {
            ((TextView) view.findViewById(R.id.tv_audio_title)).setText(audio.getTitle());
            ((TextView) view.findViewById(R.id.tv_audio_duration)).setText(
                    String.format(Locale.CHINA, "%d:%02d", audio.getDuration() / 60, audio.getDuration() % 60));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlOpener.open(audio.getActionUrl());
                }
            });
        }
        return view;
    }
}
