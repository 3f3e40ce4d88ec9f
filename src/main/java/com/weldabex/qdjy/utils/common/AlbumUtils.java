/*
 * Opens the system picker for images in external storage as an activity that returns a result.
 */
package com.weldabex.qdjy.utils.common;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 打开系统相册选择图片，结果在 Activity.onActivityResult 中以 intent.getData() 返回
 */
public class AlbumUtils {
    private Activity mActivity;

    public AlbumUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * @param requestCode onActivityResult 收到的请求码
     */
    public void openAlbum(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The chosen image comes back in the held activity's onActivityResult under this
        // requestCode.
        mActivity.startActivityForResult(intent, requestCode);
    }
}
