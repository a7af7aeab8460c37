/*
 * Holds only a static list shared by every screen of the flow; the activity adds no behavior.
 */
package com.zenbefen.android.factory;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照选图流程中打开过的界面, 拍照前一起关闭
 */
public class CameraSelectionActivity extends Activity {
    public static List<Activity> choicePicsList = new ArrayList<Activity>();
}
