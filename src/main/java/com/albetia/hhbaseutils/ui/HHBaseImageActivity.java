/*
 * Lets a page get images from the camera or the album through a choice dialog. getImage records
 * the maximum count and starts the chosen activity. onActivityResult turns the returned thumbnail
 * or content URIs into JPEG or copied files in the cache folder and hands their absolute paths to
 * onImageSelectFinish. Any failure while saving shows a toast and delivers nothing.
 */
package com.albetia.hhbaseutils.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 可以选择图片的页面：拍照或从相册选择，选择的图片保存为本地文件，路径通过 onImageSelectFinish 返回
 */
public abstract class HHBaseImageActivity extends HHBaseDataActivity {
    /**
     * These request codes are the only ones onActivityResult handles; results with any other code
     * are left to subclasses.
     */
    private static final int REQUEST_ALBUM = 2001;
    private static final int REQUEST_CAMERA = 2002;
    /** 本次最多选择的张数 */
    private int maxCount = 1;

    /**
     * 选择图片结束
     *
     * @param photoList 图片的本地路径
     */
    protected abstract void onImageSelectFinish(ArrayList<String> photoList);

    protected void getImage(int maxCount) {
        getImage(maxCount, 0);
    }

    /**
     * 选择图片
     *
     * @param maxCount   最多选择的张数
     * @param colorResId 选择框文字的颜色 R.color 0为默认
     */
    protected void getImage(int maxCount, final int colorResId) {
        // Stored for onActivityResult, which caps how many album items are copied.
        this.maxCount = maxCount;
        final Dialog dialog = new Dialog(getPageContext(), R.style.hh_dialog);
        View view = View.inflate(getPageContext(), R.layout.hh_dialog_base_oper, null);
        ListView listView = HHViewHelper.getViewByID(view, R.id.listview);
        String[] items = {getString(R.string.hh_take_photo), getString(R.string.hh_choose_from_album),
                getString(R.string.hh_select_photo_cancel)};
        listView.setAdapter(new ArrayAdapter<String>(getPageContext(), R.layout.hh_dialog_base_oper_item_text,
                R.id.hh_tv_dialog_oper, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                // A value of 0 keeps the item layout's own text colour.
                if (colorResId != 0) {
                    textView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
                }
                return textView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Rows 0 and 1 start the camera and the album. Row 2, cancel, only closes the
                // dialog, which every tap does first.
                if (position == 0) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } else if (position == 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Multiple selection is requested only when more than one image is allowed.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, HHBaseImageActivity.this.maxCount > 1);
                    startActivityForResult(intent, REQUEST_ALBUM);
                }
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The dialog width is the screen width less 30dp; for example, if dip2px gives 90 px on a
        // 1080 px screen, the dialog is 990 px wide.
        attributes.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 30);
        dialog.getWindow().setAttributes(attributes);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, and then only this class's two request codes are handled below.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, missing data and other request codes return silently, without calling
        // onImageSelectFinish.
        if (resultCode != RESULT_OK || data == null
                || (requestCode != REQUEST_ALBUM && requestCode != REQUEST_CAMERA)) {
            return;
        }
        ArrayList<String> photoList = new ArrayList<String>();
        // Any exception, from a missing extra to a failed stream, shows the failure toast and
        // skips the callback, so the page never gets a partial list.
        try {
            if (requestCode == REQUEST_CAMERA) {
                // 没有指定保存位置时相机返回缩略图
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // A camera result is a single image, saved at index 0 as JPEG at quality 90.
                File file = newImageFile(0);
                OutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                photoList.add(file.getAbsolutePath());
            } else {
                // ClipData is present for a multiple selection; a single pick comes back in
                // getData.
                ClipData clipData = data.getClipData();
                if (clipData == null) {
                    photoList.add(copyToFile(data.getData(), 0));
                } else {
                    // Copying stops at maxCount: picking 5 items with maxCount 3 copies items 0, 1
                    // and 2.
                    for (int i = 0; i < clipData.getItemCount() && i < maxCount; i++) {
                        photoList.add(copyToFile(clipData.getItemAt(i).getUri(), i));
                    }
                }
            }
        } catch (Exception e) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_get_image_failed);
            return;
        }
        onImageSelectFinish(photoList);
    }

    /**
     * 相册返回的是 content 地址，复制成本地文件
     */
    private String copyToFile(Uri uri, int index) throws Exception {
        // Streams the content URI into a new cache file in 8 KB chunks and returns the file's
        // absolute path; an unreadable URI throws to the caller's catch.
        File file = newImageFile(index);
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        out.close();
        return file.getAbsolutePath();
    }

    private File newImageFile(int index) {
        // Uses the external cache when it is available, otherwise the internal cache.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // Names join the current millis and the index, as in hh_image_<millis>_2.jpg, so files
        // written in one pass differ by index.
        return new File(dir, "hh_image_" + System.currentTimeMillis() + "_" + index + ".jpg");
    }
}
