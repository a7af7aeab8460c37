/*
 * Grid picker for one album bucket. It keeps chosen gallery pictures in Bimp.tempSelectBitmap and
 * camera shots in Bimp.cameradrr, and on "next" appends both to Bimp.drr and closes along with the
 * activities in ImagesSelectionActivity.choicePicsList. onCreate binds the views and loads the
 * bucket, and onResume builds a fresh adapter whose callback updates the count badge and button
 * colours. The preview button opens an image viewer over the same paths, and the cancel menu
 * clears both shared selections before closing.
 */
package com.zenbefen.android.factory.images;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片选择
 *
 */
public class ImageGroupBuyGridActivity extends BaseSimpleActivity {
    // 使用相册中的图片
    public static final int SAVE_IMGPATH = 1; //SAVE_IMGPATH 保存图片路径
    public static final int DEL_IMGPATH = 2;  //DEL_IMGPATH 删除上一级传过来的图片
    private final int CANCEL=3;
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    public static List<Activity> allPicsList = new ArrayList<Activity>();
    /**
     * initTools creates this directory if it does not already exist.
     */
    protected String fileDir;
    private AlbumHelper helper;
    // 每次选择的最大数量
    private int max_count;
    private ImageGroupBuyGridAdapter adapter;
    private List<ImageItem> dataList;
    private List<ImageBucket> dataAllList;
    private Dialog mDialog;
    private int piclistindex;
    private boolean loading=false;
    private GridView groupbuyGridview;
    private RelativeLayout groupbuyBottomLayout;
    private TextView groupbuyPicsPreviewBt;
    private TextView groupbuyPicsNum;
    private TextView groupbuyPicsNext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.pics_groupbuy_images_grid);
        assignViews();
        initTools();

        // Defaults to -1 when the extra is missing, and is handed unchanged to the adapter.
        this.max_count = this.getIntent().getIntExtra("max_count", -1);
        piclistindex = getIntent().getIntExtra("piclistindex", 0);
        dataAllList = helper.getImagesBucketList(false);
        dataList = dataAllList.get(piclistindex).imageList;
        actionBar.setTitle("相机胶卷");
        // "Next" starts with the same colour the callback uses for zero selections.
        groupbuyPicsNext.setTextColor(0x6fff7200);
        groupbuyGridview.setSelector(new ColorDrawable(0)); // 选中的时候设置GridView控件的Item背景色透明
        setListener();
    }

    private void assignViews() {
        groupbuyGridview= (GridView) findViewById(R.id.groupbuy_gridview);
        groupbuyBottomLayout= (RelativeLayout) findViewById(R.id.groupbuy_bottom_layout);
        groupbuyPicsPreviewBt= (TextView) findViewById(R.id.groupbuy_pics_preview_bt);
        groupbuyPicsNum= (TextView) findViewById(R.id.groupbuy_pics_num);
        groupbuyPicsNext= (TextView) findViewById(R.id.groupbuy_pics_next);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter and callback replace the previous ones on every resume. The item click
        // listener reads the adapter field, so it always uses the newest one.
        adapter = new ImageGroupBuyGridAdapter(this, dataList,max_count);
        groupbuyGridview.setAdapter(adapter);
        adapter.setTextCallback(new ImageGroupBuyGridAdapter.TextCallback() {
            @Override
            public void onListen(int count) {
                // Hiding the badge at zero also turns "Next" off, because its click handler
                // returns while the badge is GONE.
                if (count==0){
                    groupbuyPicsNum.setVisibility(View.GONE);
                    groupbuyPicsPreviewBt.setTextColor(Color.parseColor("#999999"));
                    groupbuyPicsNext.setTextColor(0x6fff7200);
                    groupbuyPicsNum.setText(""+count);
                }else {
                    groupbuyPicsNum.setVisibility(View.VISIBLE);
                    groupbuyPicsPreviewBt.setTextColor(Color.parseColor("#1b1b1b"));
                    groupbuyPicsNext.setTextColor(Color.parseColor("#ff7200"));
                    groupbuyPicsNum.setText(""+count);
                }

            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        TextView tv = Util.getNewTextView(mContext);
        tv.setText("取消");
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 0, Util.toDip(14.0F), 0);
        tv.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        // The menu id CANCEL is what onMenuClick matches to run the cancel path.
        actionBar.addMenu(CANCEL, tv, false);
    }

    @Override
    public void onMenuClick(int menuId, View v) {
        super.onMenuClick(menuId, v);
        if (menuId==CANCEL){
            // Cancel closes the picking flow and drops both shared selections, leaving Bimp.drr
            // untouched.
            if ((ImagesSelectionActivity.choicePicsList!=null)){
                for (int i = 0; i < ImagesSelectionActivity.choicePicsList.size(); i++) {
                    ImagesSelectionActivity.choicePicsList.get(i).finish();
                }
            }
            Bimp.tempSelectBitmap.clear();
            Bimp.cameradrr.clear();
            finish();
        }
    }

    /**
     * 初始化数据
     */
    private void initTools() {
        fileDir = StorageUtils.getPath(mContext);
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
    }

    private void setListener() {
        groupbuyPicsNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge is visible only when the adapter reported at least one selection.
                if(groupbuyPicsNum.getVisibility()==View.GONE){
                    return;
                }
                if (loading) {
                    return;
                }
                loading=true;
                // complete runs straight away on the same thread, so the dialog is dismissed right
                // after it appears.
                mDialog = MMProgress.showProgress(mContext, "正在获取图片...", false);
                complete();




            }
        });
        groupbuyGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapter.notifyDataSetChanged();
            }
        });
        groupbuyPicsPreviewBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns when no gallery picture is chosen, even if cameradrr holds paths.
                if (Bimp.tempSelectBitmap.size()==0){
                    return;
                }
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                    ImageItem imageItem = Bimp.tempSelectBitmap.get(i);
                    urls.add(imageItem.imagePath);
                }
                for (int i = 0; i < Bimp.cameradrr.size(); i++) {
                    urls.add(Bimp.cameradrr.get(i));
                }
                // The viewer receives gallery paths first, then camera paths, as a String array
                // under "urls".
                String[] pics = urls.toArray(new String[urls.size()]);
                Bundle bundle=new Bundle();
                bundle.putSerializable("urls", pics);
                Go2Util.startDetailActivity(mContext, sign, "ImageViewer", null, bundle);
            }
        });
    }


    private void complete() {
        if (ImagesSelectionActivity.choicePicsList!=null) {
            for (int i = 0; i < ImagesSelectionActivity.choicePicsList.size(); i++) {
                ImagesSelectionActivity.choicePicsList.get(i).finish();
            }
        }
        // Camera paths are appended before gallery paths. Bimp.drr is not cleared here, so they
        // follow whatever it already holds.
        if (Bimp.cameradrr.size()!=0) {
            for(int i=0;i<Bimp.cameradrr.size();i++){
                Bimp.drr.add(Bimp.cameradrr.get(i));
            }
        }
        if ((Bimp.tempSelectBitmap.size() != 0)) {
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                Bimp.drr.add(Bimp.tempSelectBitmap.get(i).imagePath);
            }
        }
        // Both sources are cleared only after their paths are copied into drr, so the next picking
        // session starts empty.
        Bimp.cameradrr.clear();
        Bimp.tempSelectBitmap.clear();
        if (mDialog.isShowing())
            mDialog.dismiss();
        finish();
    }

}
