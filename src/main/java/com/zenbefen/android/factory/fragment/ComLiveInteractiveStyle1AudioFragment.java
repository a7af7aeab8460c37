/*
 * Builds the page layout in code and plays the first channel at once. It embeds a programme list
 * for today that reports picks back through the ComLiveInteractiveListener methods. Each pick
 * calls play, which updates the title, url and audio bar, then restarts AudioService. The fields
 * url and program_name hold the latest choice for saveSharePre.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.factory.compLiveInteractivestyle1.R;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.live.interfaces.ComLiveInteractiveListener;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.AudioViewLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of an audio-only channel: the channel and its programme on top, the programme list
 * below and the audio control bar (AudioViewLayout) at the bottom, whose button pauses and resumes
 * the stream. The stream plays in the background through AudioService, started as the web and
 * detail screens start it (state "play" and the url); picking a programme plays that one.
 * saveSharePre keeps the playing channel in the service's live_play_* preferences.
 */
public class ComLiveInteractiveStyle1AudioFragment extends BaseSimpleFragment implements ComLiveInteractiveListener {
    /**
     * The channel page id. It goes into the outLink sent to AudioService and is saved as
     * LIVE_PLAY_ID.
     */
    private final String id;
    private final List<ComLiveInteractiveChannelBean> channellist;
    private TextView title;
    private AudioViewLayout audioView;
    /**
     * Starts empty, so saveSharePre stores empty strings if nothing has played.
     */
    private String url = "";
    private String program_name = "";

    public ComLiveInteractiveStyle1AudioFragment(String id, List<ComLiveInteractiveChannelBean> channellist, String data) {
        this.id = id;
        this.channellist = channellist;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        title = new TextView(mContext);
        title.setTextSize(17);
        title.setTextColor(0xFF333333);
        title.setPadding(Util.toDip(15), Util.toDip(20), Util.toDip(15), Util.toDip(20));
        layout.addView(title);
        FrameLayout programmes = new FrameLayout(mContext);
        // The container needs an id because the child fragment transaction below places the
        // programme list by id.
        programmes.setId(R.id.live_audio_program_layout);
        // A height of 0 with weight 1 gives the programme list all the height left between the
        // title and the 48 dp audio bar.
        layout.addView(programmes, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        audioView = new AudioViewLayout(mContext);
        // Paired with the unregisterReceiver call in onDestroyView.
        audioView.registerReceiver();
        layout.addView(audioView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.toDip(48)));
        // Only the first channel is used. With a null or empty list the page shows a blank title
        // and no programmes, and nothing plays.
        if (channellist != null && channellist.size() > 0) {
            ComLiveInteractiveChannelBean bean = channellist.get(0);
            setProgramText(bean.getName(), bean.getCur_program_name());
            play(bean.getM3u8());
            // Day 0 asks for today's programmes. The listener must be set before the commit so the
            // first tap already reaches this page.
            ComLiveInteractiveStyle1ProgramFragment f = new ComLiveInteractiveStyle1ProgramFragment(module_data, bean.getName(), id, 0, true, true, 0, bean);
            f.setLiveInteractiveListener(this);
            getChildFragmentManager().beginTransaction().replace(programmes.getId(), f).commitAllowingStateLoss();
        }
        return layout;
    }

    private void play(String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty url keeps the previous url and leaves the service as it was.
            return;
        }
        this.url = url;
        audioView.setAudioUrl(url);
        Intent intent = new Intent(mContext, AudioService.class);
        intent.putExtra("state", "play");
        intent.putExtra("url", url);
        // sign and mContext come from BaseSimpleFragment; the link points back to this channel's
        // page.
        intent.putExtra("outLink", sign + "/CompLiveInteractiveStyle1?id=" + id);
        mContext.startService(intent);
    }

    @Override
    public void setProgramText(String channel_name, String program_name) {
        this.program_name = program_name;
        title.setText(channel_name + " " + program_name);
    }

    @Override
    public void loadVideoHandler(String url, String title, ArrayList<VideoRateBean> rates) {
        // Title and rates are ignored, since audio needs only the stream url.
        play(url);
    }

    @Override
    public void loadVideoHandler(PlayBean playBean) {
        play(playBean.getM3u8());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        audioView.unregisterReceiver(true);
    }

    /**
     * Does nothing when the inherited preference service is null.
     */
    public void saveSharePre() {
        if (mSharedPreferenceService != null) {
            mSharedPreferenceService.put(AudioService.LIVE_PLAY_ID, id);
            mSharedPreferenceService.put(AudioService.LIVE_PLAY_URL, url);
            mSharedPreferenceService.put(AudioService.LIVE_PLAY_PROGRAM, program_name);
        }
    }
}
