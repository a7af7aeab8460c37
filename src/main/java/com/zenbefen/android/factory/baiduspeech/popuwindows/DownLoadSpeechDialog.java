/*
 * Shows a confirm dialog in which only the positive button starts work: it requests the offline
 * voice zip and, in the success callback, unpacks it into BDTTsUtils.mSampleDirPath. Success and
 * each failure end in a toast, and the downloaded zip is removed after the unpack attempt.
 */
package com.zenbefen.android.factory.baiduspeech.popuwindows;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.zenbefen.android.factory.baiduspeech.R;
import com.zenbefen.android.factory.baiduspeech.utils.BDTTsUtils;
import com.zenbefen.android.factory.baiduspeech.utils.ZIP;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;

import java.io.File;

/**
 * 下载离线语音: offered while the offline voice data (BDTTsUtils.ExitsSpeechFile) are missing; on
 * confirmation the voice package (api "offline_speech", a zip) is downloaded into
 * BDTTsUtils.mSampleDirPath and unpacked there, after which the news can be read aloud.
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
                        // The application context is used because the toasts run in download
                        // callbacks, after this dialog and possibly its activity are gone.
                        downLoadSpeechFile(getActivity().getApplicationContext());
                    }
                })
                .setNegativeButton(R.string.speech_download_cancel, null)
                .create();
    }

    private static void downLoadSpeechFile(final Context context) {
        // The download address comes from the api_map configuration under the offline_speech key.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "offline_speech");
        // The zip is saved under a fixed name in the same directory it is unpacked into.
        DataRequestUtil.getInstance(context).downLoad(url, BDTTsUtils.mSampleDirPath, "offline_speech.zip", new DataRequestUtil.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                try {
                    ZIP.UnZipFolder(file.getPath(), BDTTsUtils.mSampleDirPath);
                    Toast.makeText(context, R.string.download_success, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, R.string.download_fail, Toast.LENGTH_SHORT).show();
                } finally {
                    // Deleting in finally removes the zip whether unpacking succeeded or threw, so
                    // only the unpacked files stay.
                    file.delete();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // A failed request only shows the fail toast; nothing is retried.
                Toast.makeText(context, R.string.download_fail, Toast.LENGTH_SHORT).show();
            }
        }, null);
    }
}
