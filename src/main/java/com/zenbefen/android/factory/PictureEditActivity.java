/*
 * Lets the user edit a set of pictures in a swipeable pager, delete them, add text labels and
 * shape stickers, then save or share the edited current picture. The paths arrive in the launching
 * intent; one pre-inflated page per path is kept in a list that the pager adapter shares with the
 * activity. Saving and sharing both go through savePicture, which reloads the full image and runs
 * SaveStickersTask to draw the stickers and labels onto it and write a PNG. The isSave flag and
 * savePictureCallback must be set before the task starts, since the task's callbacks read them to
 * choose the dialog text and what happens with the file path.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.pictureedit.ImageViewTouch;
import com.zenbefen.android.factory.pictureedit.LabelTextView;
import com.zenbefen.android.factory.pictureedit.Matrix3;
import com.zenbefen.android.factory.pictureedit.StickerItem;
import com.zenbefen.android.factory.pictureedit.StickerView;
import com.zenbefen.android.factory.pictureedit.TextItem;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.CoreImageLoaderUtil;
import com.zenbefen.android.util.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class PictureEditActivity extends BaseSimpleActivity {

    /**
     * Menu id given to the action bar in initActionBar and matched in onMenuClick to start
     * sharing.
     */
    private final static int SHARE_PICTURE = 1;
    private List<View> views = new ArrayList<View>();
    /**
     * Replaced on every savePicture call; the task's callbacks always report to the most recent
     * caller.
     */
    private SavePictureCallback savePictureCallback;
    private SimplePagerAdapter adapter;
    private String root = Environment.getExternalStorageDirectory().getAbsolutePath();
    private TextView pager_title;
    private ViewPager viewpager;
    private ImageView tv_delete, tv_save;
    private LinearLayout tv_comment, tv_shape;
    private CustomDialog editCommentDialog;
    private EditText editComment;
    private Button add_comment;
    private TextView process_name;
    private CustomDialog savePicDialog;
    /**
     * Paths in page order; kept in step with views by removing the same page from both in
     * deletePicture.
     */
    private ArrayList<String> pics;
    /**
     * Set to true by the save button and false by sharing just before savePicture; the task reads
     * it for the dialog text and whether the dialog closes after a delay.
     */
    public boolean isSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_typetwo_picture_edit);

        pager_title = (TextView) findViewById(R.id.pager_title);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tv_delete = (ImageView) findViewById(R.id.delete);
        tv_comment = (LinearLayout) findViewById(R.id.comment);
        tv_save = (ImageView) findViewById(R.id.save);
        tv_shape = (LinearLayout) findViewById(R.id.shape);

        // The paths are reversed, so the first page shows the last path in the passed list.
        pics = (ArrayList<String>) getIntent().getBundleExtra("extra").getSerializable("pictures");
        Collections.reverse(pics);

        for (int i = 0; i < pics.size(); i++) {
            final String img_path = pics.get(i);
            View view = LayoutInflater.from(getApplicationContext()).
                    inflate(R.layout.video_typetwo_picture_edit_item, null);
            // The page's tag holds its path; deletePicture reads it to find the file to remove
            // from disk.
            view.setTag(img_path);
            final ImageViewTouch imageviewtouch = (ImageViewTouch) view.findViewById(R.id.imageviewtouch);
            // savePicture reads this tag to reload the full image before drawing onto it.
            imageviewtouch.setTag(img_path);

            CoreImageLoaderUtil.loadingImg(mContext, img_path, new CoreImageLoaderUtil.LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T resource) {
                    imageviewtouch.setImageBitmap((Bitmap) resource);
                }

                @Override
                public void onLoadFailed() {

                }
            });
            views.add(view);
        }

        // The pager height is the shorter screen side squared over the longer, in integer math;
        // for WIDTH 1080 and HEIGHT 1920 it is 1080*1080/1920 = 607, and the landscape case gives
        // the same value.
        if (Variable.HEIGHT > Variable.WIDTH) {
            LinearLayout.LayoutParams layoutParamsOut = (LinearLayout.LayoutParams) viewpager.getLayoutParams();
            layoutParamsOut.height = Variable.WIDTH * Variable.WIDTH / Variable.HEIGHT;
        } else {
            LinearLayout.LayoutParams layoutParamsOut = (LinearLayout.LayoutParams) viewpager.getLayoutParams();
            layoutParamsOut.height = Variable.HEIGHT * Variable.HEIGHT / Variable.WIDTH;
        }


        adapter = new SimplePagerAdapter(views);
        viewpager.setAdapter(adapter);
        pager_title.setText(1 + "/" + views.size());
        viewpager.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Titles are one-based: position 0 of 5 pages shows "1/5".
                pager_title.setText(position + 1 + "/" + pics.size());
            }
        });

        // 保存图片
        tv_save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSave is set before savePicture so the task shows the saving texts and keeps
                // its result message on screen before closing.
                if (pics.size() != 0) {
                    isSave = true;
                    savePicture(new SavePictureCallback() {
                        @Override
                        public void savePictureSucess(String path) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });

        // 删除图片
        tv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePicture();
            }
        });

        // 添加评论
        tv_comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment dialog is built once and reused; later clicks only clear the old
                // text and show it again.
                if (editCommentDialog == null) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_picture_eidt_comment, null);
                    editComment = (EditText) view.findViewById(R.id.edit_picture_comment);
                    add_comment = (Button) view.findViewById(R.id.add_comment);
                    add_comment.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty input is ignored and the dialog stays open; otherwise the
                            // label goes onto the current page and the field is cleared for the
                            // next use.
                            if (!editComment.getText().toString().equals("")) {
                                addComment(editComment.getText().toString());
                                editComment.setText("");
                                CustomDialog.dissmissDialog(editCommentDialog.getDialog());
                            }
                        }
                    });
                    editCommentDialog = new CustomDialog(mContext, view, R.style.myDialogTheme);
                    editCommentDialog.showOfCommentPopDialogView();
                    // 设置自动弹出软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Both the immediate request and the window's soft input mode are set so the
                    // keyboard comes up with the dialog.
                    inputMethodManager.showSoftInput(editComment, 0);
                    editCommentDialog.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                } else {
                    editComment.setText("");
                    editCommentDialog.showOfCommentPopDialogView();
                }
            }
        });

        // 添加形状
        tv_shape.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addShape();
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("编辑图片");
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_picture_edit_menu, null);

        TextView share_screen_shot = (TextView) view.findViewById(R.id.share_screen_shot);
        share_screen_shot.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        // The menu view is registered under SHARE_PICTURE, so a tap on it comes back through
        // onMenuClick.
        actionBar.addMenu(SHARE_PICTURE, view, true);
    }

    @Override
    protected void onDestroy() {
        // A save still running when the screen goes ends without its dialog.
        if (savePicDialog != null) {
            CustomDialog.dissmissDialog(savePicDialog.getDialog());
        }
        super.onDestroy();
    }

    @Override
    public void onMenuClick(int viewId, View view) {
        super.onMenuClick(viewId, view);
        switch (viewId) {
            case SHARE_PICTURE:
                sharePicture();
                break;
        }
    }

    private void sharePicture() {
        // Counts the pager's attached child views; with none attached there is no current page to
        // share.
        if (viewpager.getChildCount() == 0) {
            return;
        }
        // With isSave false the task shows the composing text and closes its dialog as soon as it
        // finishes, and the path, if any, goes to the share screen as a bitmap share.
        isSave = false;
        savePicture(new SavePictureCallback() {

            @Override
            public void savePictureSucess(String path) {
                if (!TextUtils.isEmpty(path)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pic_path", path);
                    bundle.putString("wx_share_is_bitmap", "1");
                    Go2Util.goShareActivity(mContext, sign, bundle, null);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    protected void deletePicture() {
        // The check counts the pager's attached children, so a single attached page blocks
        // deletion and shows a toast instead.
        if (viewpager.getChildCount() == 1) {
            CustomToast.showToast(mContext, "最后一张了,试试分享一下吧~", 0);
            return;
        }
        View currentView = adapter.getCurrentView();
        String path = (String) currentView.getTag();
        File file = new File(path);
        // The file is removed only when it exists as a regular file; the page is dropped either
        // way.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        // The adapter shares the views list, so this also shrinks views; pics.remove(path) removes
        // the first entry equal to the path, keeping the two lists the same length for the title
        // below.
        adapter.remove(viewpager.getCurrentItem());
        pics.remove(path);
        pager_title.setText((viewpager.getCurrentItem() + 1) + "/" + views.size());

    }

    protected void savePicture(SavePictureCallback savePictureCallback) {
        // Stored before the empty check, so even a call that returns early replaces the callback.
        this.savePictureCallback = savePictureCallback;
        if (views.size() == 0) {
            return;
        }
        // Keeps every page on either side attached to the pager from now on, up to the current
        // number of pages.
        viewpager.setOffscreenPageLimit(views.size());
        View currentView = adapter.getCurrentView();
        ImageViewTouch imageviewtouch = (ImageViewTouch) currentView.findViewById(R.id.imageviewtouch);
        final SaveStickersTask task = new SaveStickersTask();
        String path = (String) imageviewtouch.getTag();
        // The original image is loaded again by path and the task runs only once it arrives; if
        // loading fails the task never starts and no dialog appears.
        CoreImageLoaderUtil.loadingImg(mContext, path, new CoreImageLoaderUtil.LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                task.execute((Bitmap) resource);
            }

            @Override
            public void onLoadFailed() {

            }
        });
    }

    protected void addComment(String content) {
        if (views.size() == 0) {
            return;
        }
        View currentView = adapter.getCurrentView();
        // Labels are added to the LabelTextView of whichever page setPrimaryItem last marked as
        // current.
        LabelTextView labeltextview = (LabelTextView) currentView.findViewById(R.id.labeltextview);
        labeltextview.addText(Typeface.DEFAULT, content);
    }

    protected void addShape() {
        if (views.size() == 0) {
            return;
        }
        View currentView = adapter.getCurrentView();
        StickerView stickerview = (StickerView) currentView.findViewById(R.id.stickerview);
        // The shape image is loaded at 100 dip square, with the default logo as placeholder, and
        // added to the current page's sticker layer when ready.
        CoreImageLoaderUtil.loadingImg(mContext, R.drawable.picture_shape,
                R.drawable.default_logo_50, new CoreImageLoaderUtil.LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(T resource) {
                        stickerview.addBitImage((Bitmap) resource);
                    }

                    @Override
                    public void onLoadFailed() {

                    }
                }, Util.toDip(100), Util.toDip(100));
    }

    /**
     * Runs once per savePicture call, since an AsyncTask can execute only once; onPreExecute shows
     * the progress dialog, doInBackground composes and writes the PNG, and onPostExecute reports
     * the path.
     */
    private final class SaveStickersTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected String doInBackground(Bitmap... params) {
            View currentView = adapter.getCurrentView();
            ImageViewTouch imageviewtouch = (ImageViewTouch) currentView.findViewById(R.id.imageviewtouch);
            StickerView stickerview = (StickerView) currentView.findViewById(R.id.stickerview);
            LabelTextView labeltextview = (LabelTextView) currentView.findViewById(R.id.labeltextview);

            Matrix Inverse_Matrix = new Matrix();
            Matrix mMatrix = new Matrix();
            mMatrix.set(imageviewtouch.getImageViewMatrix());
            // The drawing surface is a mutable RGB_565 copy of the loaded image, as a Canvas needs
            // a mutable bitmap; this format keeps no alpha channel.
            Bitmap bitmap = Bitmap.createBitmap(params[0]);
            Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
            Canvas canvas = new Canvas(copy);

            // The view matrix maps image pixels to screen positions; its inverse, computed through
            // Matrix3 from the nine values, maps screen positions back to image pixels.
            float[] Store_Matrix = new float[9];
            mMatrix.getValues(Store_Matrix);
            Matrix3 compatMatrix = new Matrix3(Store_Matrix);
            Matrix3 Inverse_CompatMatrix = compatMatrix.inverseMatrix();
            float Inverse_Values[] = Inverse_CompatMatrix.getValues();
            Inverse_Matrix.setValues(Inverse_Values);

            // LinkedHashMap iterates in insertion order, so stickers added later are drawn on top
            // of earlier ones.
            LinkedHashMap<Integer, StickerItem> stickerback = stickerview.getBank();
            if (null != stickerback) {
                Set<Integer> keySets = stickerback.keySet();
                Iterator<Integer> keyIterator = keySets.iterator();
                while (keyIterator.hasNext()) {
                    int itemNum = keyIterator.next();
                    StickerItem item = stickerback.get(itemNum);
                    // Each sticker's on-screen matrix is copied, extended by the inverse so it
                    // draws in image pixels, then restored so the sticker stays where it was on
                    // screen.
                    Matrix tMatrix = new Matrix(item.matrix);
                    Rect srcRect = item.srcRect;
                    item.matrix.postConcat(Inverse_Matrix);
                    canvas.drawBitmap(item.bitmap, item.matrix, null);
                    item.matrix = tMatrix;
                    item.srcRect = srcRect;
                }
            }
            LinkedHashMap<Integer, TextItem> showTextBack = labeltextview.getBank();
            if (null != showTextBack) {
                Set<Integer> keySets = showTextBack.keySet();
                Iterator<Integer> keyIterator = keySets.iterator();
                while (keyIterator.hasNext()) {
                    int itemNum = keyIterator.next();
                    TextItem item = showTextBack.get(itemNum);
                    // Text items get the forward view matrix and do their own mapping inside
                    // drawText.
                    item.drawText(canvas, mMatrix);
                }
            }

            // The name is the current time to the second, 14 digits, so two saves in the same
            // second write to the same file.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String nowTime = dateFormat.format(new Date());
            // No path is returned when writing failed, so nothing is shared.
            if (!saveBitmap(copy, Util.getScreenShotSaveOnPath() + nowTime + ".png")) {
                return null;
            }
            // The same nowTime is used as in the write above, so the returned path is the file
            // just written.
            return Util.getScreenShotSaveOnPath() + nowTime + ".png";
        }

        @Override
        protected void onCancelled() {
            // Passes cancellation on to the current callback as onCancel.
            super.onCancelled();
            if (savePictureCallback != null) {
                savePictureCallback.onCancel();
            }
        }

        @Override
        protected void onCancelled(String result) {
            // The base onCancelled(result) calls the no-argument onCancelled, so the callback
            // still hears of the cancel; the dialog is closed here only for saves.
            super.onCancelled(result);
            if (isSave) {
                if (savePicDialog != null) {
                    CustomDialog.dissmissDialog(savePicDialog.getDialog());
                }
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (savePictureCallback != null) {
                // Called with a null result when writing failed, so each callback has to check the
                // path itself, as the share callback does.
                savePictureCallback.savePictureSucess(result);
            }

            if (savePicDialog != null) {
                // The "已保存" (or "保存失败") text stays on screen for 1200 ms before the dialog
                // closes. When sharing, the dialog closes at once.
                if (isSave) {
                    // An empty result shows "保存失败", any path shows "已保存", and the handler closes
                    // the dialog 1200 ms later.
                    process_name.setText(TextUtils.isEmpty(result) ? "保存失败" : "已保存");
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CustomDialog.dissmissDialog(savePicDialog.getDialog());
                        }
                    }, 1200);
                } else {
                    CustomDialog.dissmissDialog(savePicDialog.getDialog());
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog and its process_name text view are built on the first run and
            // reused; each run sets the text again from isSave.
            if (savePicDialog == null) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.process_dialog, null);
                process_name = (TextView) view.findViewById(R.id.process_name);
                if (isSave) {
                    process_name.setText("正在保存");
                } else {
                    process_name.setText("图片合成中");
                }
                savePicDialog = new CustomDialog(mContext, view);
            } else {
                if (isSave) {
                    process_name.setText("正在保存");
                } else {
                    process_name.setText("图片合成中");
                }
            }
            savePicDialog.showOfProgressView();
        }
    }

    /**
     * Writes the bitmap as PNG, where the quality argument has no effect, then inserts the same
     * bitmap into the media store as a second image and broadcasts a scan of the new file. Returns
     * false only when an IOException is thrown.
     */
    public boolean saveBitmap(Bitmap bit, String filePath) {

        File file = new File(filePath);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bit.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close(); // 关闭文件输出流
            // insertImage stores its own copy in the gallery; the broadcast that follows asks the
            // media scanner to index the file written above.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bit, file.toString(), null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            mContext.sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Gets the written path, or null when writing failed, on success; onCancel runs only if the
     * task is cancelled.
     */
    public interface SavePictureCallback {
        void savePictureSucess(String path);

        void onCancel();
    }

    /**
     * Serves the pre-inflated pages from a list that is the activity's own views list, not a copy,
     * so changes made through remove show up in the activity too.
     */
    public class SimplePagerAdapter extends PagerAdapter {
        List<View> views;
        View currentView;

        public SimplePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view object is added each time its page is created again, so stickers and
            // labels on it survive being scrolled away.
            View view = views.get(position);
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            // The pager calls this for the page it treats as current; until its first call
            // getCurrentView returns null.
            currentView = (View) object;
        }

        public View getCurrentView() {
            return currentView;
        }

        public void remove(int position) {
            if (views.get(position) != null) {
                views.remove(position);
                // Because getItemPosition always answers POSITION_NONE, this change makes the
                // pager drop and re-create every page rather than shift the existing ones.
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Both swipe hooks are left empty, so they do nothing on this screen.
     */
    @Override
    protected void right2Left() {

    }

    @Override
    protected void left2Right() {

    }
}
