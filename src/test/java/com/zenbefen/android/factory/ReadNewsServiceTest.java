package com.zenbefen.android.factory;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.zenbefen.android.factory.baiduspeech.popuwindows.DownLoadSpeechDialog;
import com.zenbefen.android.factory.baiduspeech.services.ReadNewsService;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadNewsServiceTest extends DetailScreens {
    private final List<String> states = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBean event) {
        if ("ReadNewsService".equals(event.sign)) {
            states.add(event.action);
        }
    }

    @Test
    public void theReadButtonReadsTheArticleAloud() throws Exception {
        EventUtil.getInstance().register(this);
        final NewsDetailActivity detail = open(tapNewsItem("要闻新闻第1条"));
        waitFor(() -> detail.findViewById(com.zenbefen.android.factory.compnewsdetail.R.id.news_detail_bottom).isShown());

        // no offline voice yet: the download dialog is offered instead
        detail.img.performClick();
        assertNotNull(waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("downloadspeechdialog")));
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("downloadspeechdialog") instanceof DownLoadSpeechDialog);

        new File(Environment.getExternalStorageDirectory(), "offline_femal+male").createNewFile();
        detail.img.performClick();
        assertTrue(waitFor(() -> states.contains("state_finish")));
        assertTrue(states.indexOf("state_start") >= 0 && states.indexOf("state_start") < states.indexOf("state_finish"));
        assertTrue(ReadNewsService.mSpeechSynthesizeBagList.get(0).getText().contains("第1条新闻的正文"));
    }
}
