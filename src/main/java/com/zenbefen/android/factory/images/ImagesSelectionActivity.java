/*
 * Lists the image buckets returned by AlbumHelper in a grid. Tapping one opens either
 * ImageGroupBuyGridActivity or ImageGridActivity for that bucket, forwarding the settings read
 * from the launch bundle. Leaving through the menu or the back key empties the shared Bimp
 * selection lists before goBackFI_SR. Each tap also records this activity in the static
 * choicePicsList, which ImageGroupBuyGridAdapter copies before it launches the camera. Camera
 * permission is requested after the grid is built, and a denial closes the screen.
 */
package com.zenbefen.android.factory.images;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择相册  -> 对应相册Buckets
 */
public class ImagesSelectionActivity extends BaseSimpleActivity {

    public static final String EXTRA_IMAGE_LIST = "imagelist";
    private List<ImageBucket> dataList;
    private GridView gridView;
    private ImageBucketAdapter adapter;// 自定义的适配器
    private AlbumHelper helper;
    /**
     * Static field that is decoded again on every onCreate through initData.
     */
    public static Bitmap bimap;
    private int max_count;
    private boolean isFromGroupBuy;
    private boolean isCallImageItem;
    private int buttonColor;
    /**
     * Static, so it outlives any one instance: a bucket tap adds one entry, and nothing in this
     * class removes entries.
     */
    public static List<Activity> choicePicsList = new ArrayList<Activity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.images_image_bucket);
        // Settings are read first, and the helper is initialized with the application context
        // before initData asks it for buckets.
        getParams_2();
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        actionBar.setTitle("相册");
        initData();
        initView();
        reqForPermissions();
    }

    /**
     * 申请相机权限，被拒绝时关闭界面
     */
    private void reqForPermissions() {
        requestPermission(0,
                PermissionUtil.getCameraPermission(),
                new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                    }

                    @Override
                    public void permissionsDenied() {

                        showToast(R.string.permission_camera_audio,
                                Toast.LENGTH_SHORT);
                        //关闭当前界面
                        finish();
                    }

                });

    }

    private void getParams_2() {
        try {
            // Missing keys fall back to defaults: the blue 0xFF2497F2 button colour, max_count -1,
            // false for both flags and an empty sign. If bundle is null, the first call throws and
            // the fields keep their Java defaults, so max_count stays 0, not -1.
            buttonColor = bundle.getInt(CameraConfig.camera_button_color, 0xFF2497F2);
            max_count = bundle.getInt(CameraConfig.camera_image_max_num, -1);
            isFromGroupBuy = bundle.getBoolean(CameraConfig.camera_is_from_groupbuy, false);
            isCallImageItem = bundle.getBoolean(CameraConfig.camera_is_callback_item, false);
            sign = bundle.getString("sign", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initData() {
        dataList = helper.getImagesBucketList(false);
        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.pics_icon_addpic_unfocused);
    }

    @Override
    public void onMenuClick(int buttonId, View view) {
        super.onMenuClick(buttonId, view);
        // Both shared selection lists are null-checked and emptied, so leaving through the menu
        // discards the current picks.
        if (Bimp.tempSelectBitmap != null) {
            Bimp.tempSelectBitmap.clear();
        }
        if (Bimp.cameradrr != null) {
            Bimp.cameradrr.clear();
        }
        goBackFI_SR();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same clearing and return as the menu handler, and returning true
        // stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Bimp.tempSelectBitmap != null) {
                Bimp.tempSelectBitmap.clear();
            }
            if (Bimp.cameradrr != null) {
                Bimp.cameradrr.clear();
            }
            goBackFI_SR();
            return true;
        }
        // Only the back key is consumed; other keys reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gridview);
        adapter = new ImageBucketAdapter(this, dataList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored when there are no buckets.
                if (dataList == null || dataList.size() <= 0) {
                    return;
                }
                Intent intent = null;
                if (isFromGroupBuy) {
                    intent = new Intent(ImagesSelectionActivity.this, ImageGroupBuyGridActivity.class);
                } else {
                    intent = new Intent(ImagesSelectionActivity.this, ImageGridActivity.class);
                }
                // The grid shows buckets in reverse order: with 4 buckets, position 0 maps to
                // index 3 and position 3 maps to index 0.
                int index = dataList.size() - 1 - position;
                intent
                        .putExtra("buttonColor", buttonColor);
                intent.putExtra("max_count", max_count);
                intent.putExtra("piclistindex", index);
                intent.putExtra("isCallImageItem", isCallImageItem);
                intent.putExtra("sign", sign);
                startActivity(intent);
                // Each tap adds another entry, so tapping twice adds this activity twice.
                choicePicsList.add(ImagesSelectionActivity.this);
            }
        });

    }


}
