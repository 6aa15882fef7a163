/*
 * Measures and deletes a cache directory off the main thread and shows the outcome in the UI.
 * getCacheSize sums the file sizes in an AsyncTask, writes a KB or MB label into a TextView, and
 * keeps the figure in the shared size field. clear checks that field to decide whether there is
 * anything to delete, deletes on a plain thread, and hands the result to a Handler that resets the
 * label or shows a toast. One shared instance is reached through getInstance.
 */
package com.albetia.fullhelp.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.hhbaseutils.HHTipUtils;

import java.io.File;

public class ClearUtils {
    /**
     * Holds the size from the last completed measurement: in KB, or in MB once the display step
     * has divided it. It is zero after a clear, and clear treats zero as nothing to delete.
     */
    private float size = 0;
    private Dialog dialog;
    private final int CLEAR = 0;
    private AsyncTask<Void, Void, Long> clearTask;

    public ClearUtils() {

    }

    private static ClearUtils clearUtils;

    /**
     * Creates the shared instance lazily on first call. The check is not synchronized, so callers
     * are expected to use it from one thread.
     */
    public static ClearUtils getInstance() {
        if (clearUtils == null) {
            clearUtils = new ClearUtils();
        }
        return clearUtils;
    }

    /**
     * 获取缓存文件大小
     *
     * @param path
     * @param sizeTextView
     * @param context
     */
    public void getCacheSize(final String path, final TextView sizeTextView, final Context context) {
        Log.i("cyb","缓存getCacheSize==");
        clearTask = new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... voids) {
                long size1 = getSize(path);
                // Integer division turns bytes into whole KB, so for example 1,500 bytes becomes
                // 1.
                size1 = size1 / 1024;
                return size1;
            }

            @Override
            protected void onPostExecute(Long aLong) {
                super.onPostExecute(aLong);
                // A cancelled task leaves both the size field and the label unchanged.
                if (!isCancelled()) {
                    ClearUtils.this.size = aLong;
                    String showSize;
                    // For example, 2,048 KB becomes 2.00 followed by the MB string, while 512 KB
                    // shows as 512.00 followed by the KB string.
                    if (size >= 1024) {
                        size = size / 1024;
                        String sizeFormat = String.format("%.2f", size);
                        showSize = sizeFormat + context.getString(R.string.Mb);
                    } else {
                        String sizeFormat = String.format("%.2f", size);
                        showSize = sizeFormat + context.getString(R.string.kb);
                    }
                    Log.i("cyb","缓存大小 showSize=="+showSize);
                    sizeTextView.setText(showSize);
                }
            }
        };
        clearTask.execute();
    }

    public void clearTask() {
        // Cancels only a task that has not finished; passing true allows its background thread to
        // be interrupted.
        if (clearTask != null && clearTask.getStatus() != AsyncTask.Status.FINISHED) {
            clearTask.cancel(true);
        }
    }

    /**
     * 清理缓存数据
     *
     * @param path
     * @param sizeTextView
     * @param context
     * @param is_show
     */
    public void clear(final String path, final TextView sizeTextView, final Context context, final boolean is_show) {
        // With is_show set, a zero size only shows a toast. With is_show false, the deletion runs
        // whatever the size is.
        if (size == 0 && is_show) {
            HHTipUtils.getInstance().showToast(context, R.string.no_clear);
            return;
        }
        HHTipUtils.getInstance().showProgressDialog(context, R.string.clearing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteFile(path);
                sizeTextView.setTag(context);
                Message msg = handler.obtainMessage();
                msg.what = CLEAR;
                // is_show decides the Handler's path. A TextView gets its label reset, while a
                // Context fails the TextView cast and falls into the toast branch.
                if (is_show) {
                    msg.obj = sizeTextView;
                } else {
                    msg.obj = context;
                }
                handler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Sums file lengths in bytes, recursing into directories; a path that does not exist counts as
     * zero.
     */
    private long getSize(String path) {
        File file = new File(path);
        long size = 0;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                for (int i = 0; i < listFiles.length; i++) {
                    size += getSize(listFiles[i].getAbsolutePath());
                }
            } else {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * Deletes the children depth-first before the directory itself, because a non-empty directory
     * cannot be deleted.
     */
    private void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File file2 : files) {
                    deleteFile(file2.getAbsolutePath());
                }
                file.delete();
            }
        }
    }

    /**
     * Runs on the looper of the thread that built this object. It closes the progress dialog and
     * any stored dialog before handling CLEAR.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            HHTipUtils.getInstance().dismissProgressDialog();
            super.handleMessage(msg);
            if (dialog != null) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case CLEAR:
                    try {
                        ((TextView) msg.obj).setText(R.string.size_zero);
                        size = 0;
                    } catch (Exception e) {
                        Context context = (Context) msg.obj;
                        HHTipUtils.getInstance().showToast(context, R.string.clear_success);
                    }

                    break;
                default:
                    break;
            }
        }
    };
}
