package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenbefen.android.factory.baiduspeech.services.ReadNewsService;
import com.zenbefen.android.factory.baiduspeech.utils.BDTTsUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ReadNewsServiceTest extends DetailScreens {
    private final List<String> states = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBean event) {
        if ("ReadNewsService".equals(event.sign)) {
            states.add(event.action);
        }
    }

    /** 朗读 without the offline voice: the download dialog is offered; taps its 下载 and waits for the toast. */
    private static String download(final NewsDetailActivity detail) throws Exception {
        ShadowToast.reset();
        detail.img.performClick();
        DialogFragment offered = waitFor(() -> {
            DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("downloadspeechdialog");
            return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
        });
        ((AlertDialog) offered.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return waitFor(ShadowToast::getTextOfLatestToast);
    }

    /** Taps the view with this id (or its first clickable parent) in the reader's floating window. */
    private static void tapFloat(int id) {
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View window : windows.getViews()) {
            View found = window.findViewById(id);
            if (found != null && found.isShown()) {
                while (!found.hasOnClickListeners()) {
                    found = (View) found.getParent();
                }
                found.performClick();
                return;
            }
        }
        throw new AssertionError("not in the floating window: " + id);
    }

    @Test
    public void theReadButtonReadsTheArticleAloud() throws Exception {
        EventUtil.getInstance().register(this);
        final NewsDetailActivity detail = open(tapNewsItem("要闻新闻第1条"));
        waitFor(() -> detail.findViewById(com.zenbefen.android.factory.compnewsdetail.R.id.news_detail_bottom).isShown());

        // a download that fails leaves no voice data, and the dialog is offered again
        String address = ConfigureUtils.api_map.get("offline_speech");
        ConfigureUtils.api_map.put("offline_speech", address.replace("offline_speech.zip", "missing.zip"));
        assertEquals("下载失败", download(detail));
        assertFalse(BDTTsUtils.ExitsSpeechFile());
        ConfigureUtils.api_map.put("offline_speech", address);
        assertEquals("下载成功", download(detail));
        assertTrue(BDTTsUtils.ExitsSpeechFile() && new File(BDTTsUtils.mSampleDirPath, "bd_etts_text.dat").isFile());

        // 朗读 now reads the article; a tap while it reads stops it
        detail.img.performClick();
        assertTrue(waitFor(() -> states.contains("state_start")));
        assertTrue(ReadNewsService.mSpeechSynthesizeBagList.get(0).getText().contains("第1条新闻的正文"));
        detail.img.performClick();
        assertTrue(waitFor(() -> states.contains("finsh_state")));
        ContributeScreens.run(150); // longer than the rest of the article takes to read
        assertFalse(states.contains("state_finish"));
        assertEquals("000", ReadNewsService.mCid);

        // the next tap reads it again, to the end; then it is no longer the article being read
        detail.img.performClick();
        assertTrue(waitFor(() -> states.contains("state_finish")));
        assertEquals("000", ReadNewsService.mCid);

        // the floating player's 下一条, with no play list saved for the article: nothing is loaded,
        // and 朗读 still reads the article
        tapFloat(com.zenbefen.android.factory.baiduspeech.R.id.float_view_cv);
        tapFloat(com.zenbefen.android.factory.baiduspeech.R.id.menu_go_iv);
        assertEquals("000", ReadNewsService.mCid);
        states.clear();
        detail.img.performClick();
        assertTrue(waitFor(() -> states.contains("state_start")));
    }
}
