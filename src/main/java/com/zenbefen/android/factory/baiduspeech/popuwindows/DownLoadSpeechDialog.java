package com.zenbefen.android.factory.baiduspeech.popuwindows;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zenbefen.android.factory.baiduspeech.R;
import com.zenbefen.android.factory.baiduspeech.utils.ReflectServices;

/**
 * 下载语音: asks whether to download the audio of the news being read; on confirmation the bound
 * read-aloud service downloads it (ReadNewsService.DownLoadNewsFile).
 */
public class DownLoadSpeechDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.speech_download_title)
                .setMessage(R.string.speech_download_message)
                .setPositiveButton(R.string.speech_download_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ReflectServices.mReadNewsService != null) {
                            ReflectServices.mReadNewsService.DownLoadNewsFile();
                        }
                    }
                })
                .setNegativeButton(R.string.speech_download_cancel, null)
                .create();
    }
}
