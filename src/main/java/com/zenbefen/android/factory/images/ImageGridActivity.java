/*
 * Shows the pictures of one album bucket in a grid and, when the complete button is tapped,
 * returns the selection through EventUtil, keyed by the caller's sign. onCreate runs its steps in
 * a fixed order: initTools prepares the AlbumHelper before getParams_2 reads the bucket list from
 * it, and initView creates the views and adapter that setListener then attaches to. The screen
 * edits Bimp.imageLiveBeans2, a working copy of Bimp.imageLiveBeans, and complete copies it back
 * and clears it before closing. Selected paths are either collected as they are, or each picture
 * is shrunk with Bimp.getSmallBitmap and saved, and the batch finishes in the last save callback.
 */
package com.zenbefen.android.factory.images;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BaoLiaoImageBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.file.FileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * @描述 图片浏览
 */

public class ImageGridActivity extends BaseSimpleActivity {
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    private AlbumHelper helper;
    // 每次选择的最大数量
    private int max_count;
    private TextView totalTV, completeTV;
    private GridView gridView;
    private ImageGridAdapter adapter;
    private List<ImageItem> dataList;
    private List<ImageBucket> dataAllList;
    private CheckBox ck;
    private Dialog mDialog;
    /**
     * Set on the first complete tap and never cleared here, because the activity finishes
     * afterwards; further taps return at once.
     */
    private boolean loading = false;
    /**
     * Chooses what the complete button posts: the adapter's ImageItem list when true, otherwise a
     * list of path strings in Bimp.drr.
     */
    private boolean isCallImageItem;
    /**
     * Starts true and follows the checkbox; true keeps the original paths, while false shrinks and
     * saves each picture first.
     */
    private boolean isHighDefinition = true;
    private int index = 0;
    /**
     * Shared by all save callbacks of one batch; it is reset to 0 before a batch starts and again
     * in complete.
     */
    private int finishedSaveCount;
    // 活动界面主题色
    private int buttonColor;
    private int piclistindex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.images_image_grid);
        initTools();
        getParams_2();
        initView();
        setViews();
        setListener();
    }

    /**
     * 获得参数 对外参数
     */
    private void getParams_2() {
        try {
            // Everything runs inside one try, so if reading the bucket fails, the exception is
            // printed and the remaining fields keep their defaults. Without extras, max_count is
            // 1, isCallImageItem is false and bucket 0 is shown.
            this.buttonColor = this.getIntent().getIntExtra("buttonColor", Color.parseColor("#2497f2"));
            this.max_count = this.getIntent().getIntExtra("max_count", 1);
            isCallImageItem = getIntent().getBooleanExtra("isCallImageItem", false);
            piclistindex = getIntent().getIntExtra("piclistindex", 0);
            dataAllList = helper.getImagesBucketList(false);
            // dataList is the bucket's own imageList, which is the list the adapter is given in
            // initView.
            dataList = dataAllList.get(piclistindex).imageList;
            sign = getIntent().getStringExtra("sign");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        completeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a second tap while a batch is still in progress.
                if (loading) return;
                loading = true;
                mDialog = MMProgress.showProgressDlg(mContext, "", ResourceUtils.getString(R.string.obtaining_picture), false);
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
                if (isCallImageItem) {//单独返回 ImageItem
                    // Posts the adapter's selected items under imageSelectedItemAction and closes
                    // with no delay.
                    EventUtil.getInstance().post(sign, Bimp.imageSelectedItemAction, adapter.tempSelectBitmap);
                    complete(0);
                } else {//返回String集合
                    int delayMillis;
                    // Cleared so the posted list holds only this selection.
                    Bimp.drr.clear();
                    // The map values are copied into an indexed list. The loops below pair
                    // cropedList index i with adapter.tempSelectBitmap index i.
                    List cropedList = new ArrayList();
                    Iterator iterator = adapter.map.values().iterator();
                    while (iterator.hasNext()) {
                        Object o = iterator.next();
                        cropedList.add(o);
                    }
                    if (isHighDefinition) {//原图
                        for (int i = 0; i < cropedList.size(); i++) {
                            //最多保留10张
                            if ((Bimp.drr.size()) < 10) {
                                if (((String) cropedList.get(i)).startsWith("file:///")) {//截好图的原图
                                    Bimp.drr.add(cropedList.get(i).toString().split("file:///")[1]);
                                    // The first two entries of imageLiveBeans2 are fixed and never
                                    // rewritten. The scan skips entries that already have a
                                    // thumbnail.
                                    if (Bimp.imageLiveBeans2.size() > 2) {
                                        //存储原图,跳过默认的2个,跳过已有缩略图的项
                                        for (int j = 2; j < Bimp.imageLiveBeans2.size(); j++) {
                                            //得出当前更新的是第几个
                                            if (Bimp.imageLiveBeans2.get(j).getThumbnailPath() == null && Bimp.imageLiveBeans2.get(j).getImagePath().equals(adapter.tempSelectBitmap.get(i).imagePath)) {
                                                // The matching entry is replaced by a new
                                                // upload-type bean whose thumbnail path is the image
                                                // path itself. Removing at j and adding at j keeps
                                                // its place in the list.
                                                BaoLiaoImageBean baoLiaoImageBean = new BaoLiaoImageBean();
                                                baoLiaoImageBean.setImageType("0");//表示上传图
                                                baoLiaoImageBean.setImagePath(adapter.tempSelectBitmap.get(i).imagePath);
                                                baoLiaoImageBean.setThumbnailPath(adapter.tempSelectBitmap.get(i).imagePath);
                                                Bimp.imageLiveBeans2.remove(j);
                                                Bimp.imageLiveBeans2.add(j, baoLiaoImageBean);
                                                break;
                                            }

                                        }
                                    }
                                } else {
                                    // Plain paths get the same replacement and are then added to
                                    // drr unchanged. The raw List cast is needed because
                                    // cropedList is untyped.
                                    if (Bimp.imageLiveBeans2.size() > 2) {
                                        for (int j = 2; j < Bimp.imageLiveBeans2.size(); j++) {
                                            if (Bimp.imageLiveBeans2.get(j).getThumbnailPath() == null && Bimp.imageLiveBeans2.get(j).getImagePath().equals(adapter.tempSelectBitmap.get(i).imagePath)) {
                                                BaoLiaoImageBean baoLiaoImageBean = new BaoLiaoImageBean();
                                                baoLiaoImageBean.setImageType("0");//表示上传图
                                                baoLiaoImageBean.setImagePath(adapter.tempSelectBitmap.get(i).imagePath);
                                                baoLiaoImageBean.setThumbnailPath(adapter.tempSelectBitmap.get(i).imagePath);
                                                Bimp.imageLiveBeans2.remove(j);
                                                Bimp.imageLiveBeans2.add(j, baoLiaoImageBean);
                                                break;
                                            }

                                        }
                                    }
                                    ((List) Bimp.drr).add(cropedList.get(i));
                                }
                            }

                        }
                        // Runs once, after every selected path has been handled, so the receiver
                        // gets the whole list in one event.
                        EventUtil.getInstance().post(sign, Bimp.imageSelectedAction, Bimp.drr);
                        complete(0);
                    } else {//压缩图
                        // finishedSaveCount counts finished save callbacks. The batch ends on the callback
                        // that sees finishedSaveCount == size - 1. With 3 images the callbacks see 0, 1 and
                        // 2, and the third one posts and completes.
                        finishedSaveCount = 0;
                        // Used only when nothing is selected, which closes the screen at once
                        // without posting anything.
                        delayMillis = 0;
                        if (cropedList.size() > 0) {
                            for (int i = 0; i < cropedList.size(); i++) {
                                String imgPath;
                                if (((String) cropedList.get(i)).startsWith("file:///")) {
                                    imgPath = cropedList.get(i).toString().split("file:///")[1];
                                } else {
                                    imgPath = (String) cropedList.get(i);
                                }

                                // The shrunk bitmap is what gets saved, and the original file is
                                // left in place.
                                Bitmap bitmap = Bimp.getSmallBitmap(imgPath);
                                // Captured for the callback, which needs the index of the selected
                                // item it belongs to.
                                final int position = i;
                                // The file name is the SD path, then a yyyyMMddHHmmss timestamp,
                                // then the index i, so two pictures saved in the same second end
                                // in 0.jpg and 1.jpg and do not overwrite each other.
                                BitmapCompressUtil.saveBitmapToSD(new FileUtils().getSDPATH() + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + i + ".jpg", bitmap, new BitmapCompressUtil.ISaveImageListener() {
                                    @Override
                                    public void success(String filePath) {
                                        // Same 10-path cap as the original-image branch. This scan
                                        // checks every entry past index 1 and, unlike that branch,
                                        // does not stop at a match, so every matching entry gets
                                        // the new thumbnail.
                                        if ((Bimp.drr.size()) < 10) {
                                            // drr fills in the order the callbacks arrive, not in
                                            // selection order.
                                            Bimp.drr.add(filePath);
                                            //存储原图
                                            if (Bimp.imageLiveBeans2.size() > 2) {
                                                for (int j = 2; j < Bimp.imageLiveBeans2.size(); j++) {
                                                    if (Bimp.imageLiveBeans2.get(j).getThumbnailPath() == null) {
                                                        if (Bimp.imageLiveBeans2.get(j).getImagePath().equals(adapter.tempSelectBitmap.get(position).imagePath)) {
                                                            BaoLiaoImageBean baoLiaoImageBean = new BaoLiaoImageBean();
                                                            baoLiaoImageBean.setImageType("0");//表示上传图
                                                            baoLiaoImageBean.setImagePath(adapter.tempSelectBitmap.get(position).imagePath);
                                                            // The entry keeps the original image path, and its
                                                            // thumbnail points at the newly saved file.
                                                            baoLiaoImageBean.setThumbnailPath(filePath);
                                                            Bimp.imageLiveBeans2.remove(j);
                                                            Bimp.imageLiveBeans2.add(j, baoLiaoImageBean);
                                                        }

                                                    }

                                                }
                                            }
                                        }
                                        if (finishedSaveCount == cropedList.size() - 1) {
                                            EventUtil.getInstance().post(sign, Bimp.imageSelectedAction, Bimp.drr);
                                            complete(100);
                                        }
                                        // The increment comes after the check, so the check sees
                                        // the number of callbacks that finished before this one.
                                        finishedSaveCount++;
                                    }

                                    @Override
                                    public void failed() {
                                        // A failed save also counts toward the end of the batch.
                                        // The event is posted only if at least one path was
                                        // collected, and the screen closes either way.
                                        if (finishedSaveCount == cropedList.size() - 1) {
                                            if ((Bimp.drr != null) && (Bimp.drr.size() > 0)) {
                                                EventUtil.getInstance().post(sign, Bimp.imageSelectedAction, Bimp.drr);
                                            }
                                            complete(50);
                                        }
                                        finishedSaveCount++;
                                    }
                                });
                            }
                        } else {
                            complete(delayMillis);
                        }
                    }
                }
            }
        });

        // The counter shows pictures already chosen plus count, over max_count. The parenthesised
        // difference and count are added as integers before the string is joined: with 5 beans,
        // type "0" at index 2, count 2 and max_count 9, it shows "5/9".
        adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
            public void onListen(int count) {
                //imageLiveBeans第1个需要加号,默认选中的+集合中的个数,模式选中的图片
                //还需记住2点
                //1.当redact有预选中图片的时候
                //2.当redact已经满了的时候,没有加号
                if (Bimp.imageLiveBeans.size() > 2) {
                    if ("0".equals(Bimp.imageLiveBeans.get(2).getImageType())) {
                        totalTV.setText((Bimp.imageLiveBeans.size() - 2) + count + "/" + max_count);
                    } else {//如果是视频就多一个的
                        // When the entry at index 2 is not type "0", one more entry is left out of
                        // the count.
                        totalTV.setText((Bimp.imageLiveBeans.size() - 3) + count + "/" + max_count);
                    }
                } else {
                    //如果等于2就是没有选中图片使用
                    totalTV.setText((Bimp.imageLiveBeans.size() - 2) + count + "/" + max_count);
                }

            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only redraws the grid. Selection changes come from the adapter, which
                // reports them through the text callback.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initTools() {
        // Must run before getParams_2, which reads the bucket list from this helper.
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
    }

    /**
     * 设置组件属性
     */
    private void setViews() {
        actionBar.setTitle("相册");
    }

    /**
     * 完成按钮的监听
     */
    private void complete(final int delayMillis) {
        // complete is only called from the click handler, after that handler has created mDialog,
        // so the dialog is set when the delayed task runs.
        finishedSaveCount = 0;
        if (ImagesSelectionActivity.choicePicsList != null) {
            // Closes every activity recorded in ImagesSelectionActivity.choicePicsList, so the
            // whole picking flow ends together.
            for (int i = 0; i < ImagesSelectionActivity.choicePicsList.size(); i++) {
                ImagesSelectionActivity.choicePicsList.get(i).finish();
            }
        }
        // The delay is 0 for the original-picture and item paths, 100 after a successful last
        // save, and 50 after a failed one.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDialog.isShowing())
                    mDialog.dismiss();
                // The working copy, including any thumbnail paths set above, replaces
                // imageLiveBeans, and the copy is then emptied.
                Bimp.imageLiveBeans.clear();
                Bimp.imageLiveBeans.addAll(Bimp.imageLiveBeans2);
                Bimp.imageLiveBeans2.clear();
                finish();
            }
        }, delayMillis);
    }

    /**
     * The adapter receives this handler. Message 0 shows a toast naming max_count.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                CustomToast.showToast(mContext, "最多选择" + max_count + "张图片", 0);
            }
        }
    };

    private void initView() {
        // The screen edits this copy. imageLiveBeans only changes when complete copies it back.
        Bimp.imageLiveBeans2.clear();
        Bimp.imageLiveBeans2.addAll(Bimp.imageLiveBeans);
        totalTV = (TextView) findViewById(R.id.totalTV);
        //当存在默认选中图片的时候不需要加号的时候
        if (Bimp.imageLiveBeans2.size() > 2) {//大于2表示有对内对外的默认图片选中
            //已经存在的选中的图片
            if (Bimp.imageLiveBeans2.get(2).getImageType() != null) {
                if ("0".equals(Bimp.imageLiveBeans2.get(2).getImageType())) {
                    totalTV.setText((Bimp.imageLiveBeans2.size() - 2) + "/" + max_count);
                } else {//如果是video就多一个,表示视频里面有默认视频
                    totalTV.setText((Bimp.imageLiveBeans2.size() - 3) + "/" + max_count);
                }
            } else {
                totalTV.setText((Bimp.imageLiveBeans2.size() - 3) + "/" + max_count);
            }


        } else {
            //总共选择数拥有默认值
            //如果等于2就是没有选中图片使用
            totalTV.setText((Bimp.imageLiveBeans2.size() - 2) + "/" + max_count);
        }
        completeTV = (TextView) findViewById(R.id.completeTV);
        ck = (CheckBox) findViewById(R.id.pics_option_checkbox);
        // Only toggling the box changes the drawable and isHighDefinition. isHighDefinition starts
        // true whatever the box shows.
        ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck.setButtonDrawable(R.drawable.pics_icon_radiobtn_check_2x);
                    isHighDefinition = true;
                } else {
                    ck.setButtonDrawable(R.drawable.pics_icon_radiobtn_2x);
                    isHighDefinition = false;
                }
            }
        });
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(0)); // 选中的时候设置GridView控件的Item背景色透明
        // The adapter gets max_count and mHandler, so it can enforce the limit and report it
        // through message 0.
        adapter = new ImageGridAdapter(this, dataList, mHandler, max_count);
        gridView.setAdapter(adapter);

    }

}
