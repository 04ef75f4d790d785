/*
 * Ties a file download to a share dialog: the owner's activity shows a loading dialog while the
 * download runs, and on success the saved file is handed to the owner's requestPermissions.
 */
package app.dialog;

import android.content.Context;

import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

import app.util.Logger;

import java.io.File;

public class DownloadCallBack extends RequestUtils.FCallBack
{
    public final ShareDialog owner;

    /**
     * destDir and destFileName are passed unchanged to the base callback.
     */
    public DownloadCallBack(ShareDialog owner, Context ctx, String destDir, String destFileName)
    {
        super(ctx, destDir, destFileName);
        this.owner = owner;
    }

    @Override
    public void onStart()
    {
        owner.activity.showLoadingDialog();
    }

    @Override
    public void onFinish()
    {
        owner.activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(File file)
    {
        Logger.trace("onSuccess:" + file.getAbsolutePath());
        owner.requestPermissions(file);
    }

}
