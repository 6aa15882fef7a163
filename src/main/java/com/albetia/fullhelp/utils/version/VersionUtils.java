/*
 * Starts an app update check and download through an anonymous NewVersionUtils subclass, held by a
 * lazily created shared instance. The subclass gets version info from
 * UserDataManager.checkVersion, parses it with HHModelUtils and falls back to an empty
 * VersionModel. Its finish callback clears the isDownloading flag, which is only set to true from
 * outside through setVariableValue. While that flag is set, updateNewVersion shows a toast and
 * starts nothing.
 */
package com.albetia.fullhelp.utils.version;

import android.content.Context;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.VersionModel;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;

/**
 * 版本更新公共类
 *
 */
public class VersionUtils {
    public static final String tag = VersionUtils.class.getName();
    private static VersionUtils mVersionUtils;
    private boolean isDownloading = false;//记录当前是否正在下载

    /**
     * The instance is created on the first call and the same one is returned afterwards, so the
     * download flag is shared by every caller.
     */
    public static VersionUtils getInstence() {
        if (null == mVersionUtils) {
            mVersionUtils = new VersionUtils();
        }
        return mVersionUtils;
    }


    /**
     * 设置是否正在下载
     *
     * @param isDownLoad 是否正在下载
     */
    public void setVariableValue(boolean isDownLoad) {
        isDownloading = isDownLoad;
    }

    /**
     * 更新新版本
     *
     * @param context      上下文
     */
    public void updateNewVersion(final Context context,boolean isShow) {
        // A second request while a download is flagged only shows a toast and does not start
        // another check.
        if (isDownloading) {
            HHTipUtils.getInstance().showToast(context, R.string.downloading);
        } else {
            NewVersionUtils versionUtils = new NewVersionUtils(context, ConstantParam.APK_DOWNLOAD_PATH,isShow) {

                @Override
                public VersionModel getNewVersionInfo() {
                    String result = UserDataManager.checkVersion();
                    VersionModel model = HHModelUtils.getModel("code", "result", VersionModel.class,
                            result, true);
                    // An empty model is returned instead of null when the response can't be
                    // parsed.
                    if (null == model) {
                        model = new VersionModel();
                    }
                    return model;
                }

                @Override
                public void uploadFinish(int finishType) {
                    // Only codes 2001 and 2003 clear the flag, and 2003 also shows a failure
                    // toast. Any other code leaves the flag as it is.
                    switch (finishType) {
                        case 2001:
                            VersionUtils.this.isDownloading = false;
                            break;
                        case 2003:
                            VersionUtils.this.isDownloading = false;
                            HHTipUtils.getInstance().showToast(context, R.string.version_download_failed);
                            break;
                        default:
                            break;
                    }

                }
            };
            // This setting is applied before getNewVersion, so it is already in place when the
            // check starts.
            versionUtils.installDirect(true);
            versionUtils.getNewVersion();
        }


    }


}
