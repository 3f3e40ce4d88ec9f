/*
 * Checks a remote version description and offers to download and install a newer APK.
 * checkUpdateVersion fetches JSON from downloadPath, and getServerVersion stores its values in
 * fields. If the remote version code is higher than CurrentVersion's, showUpdateDialog asks the
 * user to update. downloadApk then writes the APK to external storage while a progress dialog
 * runs. When the request ends, showCompleteDialog offers installation, and installNewApk launches
 * the installer only if the package name and signatures match the running app. The fields carry
 * state between these asynchronous steps, so each step relies on the earlier ones having set them.
 */
package com.weldabex.qdjy.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.controls.CustomDialog;
import com.weldabex.qdjy.controls.CustomProgressDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.apache.http.Header;
import org.json.JSONObject;

public class NewVersion {
    private String tag = "Config";

    private Context context;
    private String appUrl;
    private String appInfo;
    /**
     * Built from the remote version code; used as the file name for the download, for the chmod
     * path and for the deleteOnExit registration.
     */
    private String newApkName;
    private int newVersionCode;
    private String version;
    /**
     * Compared with the exact string "False"; any other value, including other casing, takes the
     * single-button forced path.
     */
    private String forceupdate;
    private ProgressDialog progress;
    /**
     * Set only in the download success callback; installNewApk and the signature check read it,
     * and a null or missing file makes the check fail.
     */
    private File file;
    /**
     * Created when the user accepts the update; the download callbacks and both buttons of the
     * completion dialog use it.
     */
    private CustomProgressDialog customProgressDialog;
    private String[] src;
    private String endString;
    private String downloadPath;

    /**
     * downloadPath is the URL of the version JSON, not of the APK; appVersion is not stored.
     */
    public NewVersion(Context context, String downloadPath, String appVersion) {
        this.context = context;
        this.downloadPath = downloadPath;
    }


    /**
     * The offline toast does not stop the request. The response arrives asynchronously; a failed
     * request, an unparseable body or a version that is not newer shows nothing.
     */
    public void checkUpdateVersion() throws Exception {
        if (!isNetworkAvailable()) {
            Toast.makeText(context, "网络不可用！请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
        }
        AsyncHttpClient aclient = new AsyncHttpClient();
        aclient.get(downloadPath, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                boolean parseSucc = getServerVersion(new String(responseBody));
                // The remote code must be strictly greater, so an equal version code shows no
                // dialog.
                if (parseSucc && newVersionCode > CurrentVersion.getVersionCode(context)) {
                    try {
                        showUpdateDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
            }
        });
    }


    /**
     * 解析服务器json数据
     *
     * @param json newversion
     * @return 是否解析成功
     */
    private boolean getServerVersion(String json) {
        boolean parseSucc = false;
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            newVersionCode = Integer.parseInt(data.getString("version"));
            appUrl = data.getString("appurl");
            newApkName = "zhonghou_" + newVersionCode + ".apk";
            File file = new File(Environment.getExternalStorageDirectory(), newApkName);
            // Registers the APK path for deletion when the VM shuts down normally.
            file.deleteOnExit();
            appInfo = data.getString("updatedesc");
            forceupdate = data.getString("forceupdate");
            parseSucc = true;
        } catch (Exception e) {
        }

        return parseSucc;
    }

    /**
     * 弹出有更新的对话框
     */
    private void showUpdateDialog() {
        // The version label comes from the last URL segment. The regex removes the fixed prefix
        // and any single character followed by "apk", so a segment of prefix plus "_12.apk" leaves
        // "_12". A segment without the prefix gives an empty label.
        src = appUrl.split("/");
        endString = src[src.length - 1];

        try {
            if (endString.contains("zhonghou")) {
                version = endString.replaceAll("zhonghou|.apk", "");
            } else {
                version = "";
            }
        } catch (Exception e) {
            version = "";
        }

        final StringBuilder sb = new StringBuilder();
        sb.append("新版本");
        sb.append(version);
        sb.append("上线了,请下载更新");
        sb.append("\n");
        sb.append(appInfo);
        // With "False" the dialog has two buttons and the negative one just dismisses it.
        // Otherwise setSingle(true) is used and the negative handler does nothing, so downloading
        // is the only way on.
        if (forceupdate.equals("False")) {
            final CustomDialog customDialog = new CustomDialog(context);
            customDialog.setMessage(sb).setTitle("软件更新提示").setSingle(false)
                    .setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            customDialog.dismiss();
                            // The progress dialog must exist before downloadApk, because
                            // onProgress and onFinish call it directly.
                            customProgressDialog = new CustomProgressDialog(context);
                            customProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            customProgressDialog.setIndeterminate(false);
                            customProgressDialog.setCancelable(true);
                            customProgressDialog.setCanceledOnTouchOutside(false);
                            customProgressDialog.show();
                            downloadApk(appUrl);
                        }

                        @Override
                        public void onNegativeClick() {
                            customDialog.dismiss();
                        }
                    });
            customDialog.show();
        } else {
            final CustomDialog customDialog = new CustomDialog(context);
            customDialog.setMessage(sb).setTitle("软件更新提示").setSingle(true)
                    .setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            customDialog.dismiss();
                            customProgressDialog = new CustomProgressDialog(context);
                            customProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            customProgressDialog.setIndeterminate(false);
                            customProgressDialog.setCancelable(true);
                            customProgressDialog.setCanceledOnTouchOutside(false);
                            customProgressDialog.show();
                            downloadApk(appUrl);
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
            customDialog.show();
        }
    }

    /**
     * The whole response is buffered in memory as a byte array and written to disk only on
     * success.
     */
    private void downloadApk(String appUrl) {
        AsyncHttpClient aclient = new AsyncHttpClient();
        aclient.get(appUrl, new AsyncHttpResponseHandler() {

            @Override
            @SuppressLint("NewApi")
            public void onProgress(int bytesWritten, int totalSize) {
                // The digits in the format are field widths, and both numbers are in KB; for
                // example, 2048000 total bytes sets the max to 2000.
                customProgressDialog.setProgressNumberFormat("%1d k/%2d k");
                customProgressDialog.setMax(byteToKB(totalSize));
                customProgressDialog.setProgress(byteToKB(bytesWritten));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                System.out.println(headers);
                try {
                    // Saved at the root of external storage; createNewFile does nothing if the
                    // file exists, and FileOutputStream overwrites it. The try-with-resources
                    // block closes the stream even if the write fails.
                    file = new File(Environment.getExternalStorageDirectory(), newApkName);
                    file.createNewFile();
                    try (FileOutputStream fs = new FileOutputStream(file)) {
                        fs.write(responseBody, 0, responseBody.length);
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
            }

            @Override
            public void onFinish() {
                try {
                    Thread.sleep(1500);
                    showCompleteDialog();
                } catch (InterruptedException e) {
                    customProgressDialog.dismiss();
                    e.printStackTrace();
                }
            }

        });


    }

    // 下载完成，询问是否安装
    private void showCompleteDialog() {
        // Not cancelable, so the user must pick a button. Both buttons dismiss the progress
        // dialog, and confirming starts the install first.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog);
        builder.setTitle("下载通知");
        builder.setMessage("下载完成是否安装？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                installNewApk();
                customProgressDialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg2) {
                customProgressDialog.dismiss();
            }
        });
        builder.setCancelable(false);
        AlertDialog completeDialog = builder.create();
        completeDialog.show();
    }

    // 更改APK文件权限、安装
    private void installNewApk() {
        String permission = "chmod 644 " + Environment.getExternalStorageDirectory() + "/"
                + newApkName;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(permission);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (!matchesInstalledSignature(file)) {
            Toast.makeText(context, "安装包校验失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }


        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //适配 Android 7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.weldabex.qdjy.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }

    // 校验安装包与当前应用的包名和签名是否一致
    private boolean matchesInstalledSignature(File apk) {
        if (apk == null || !apk.exists()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*
     * 字节转换成 M
     */
    private float byteToMB(int i) {
        // Rounds to two decimals: 1500000 / 1048576 is about 1.4305, times 100 rounds to 143,
        // giving 1.43.
        int j = 1024 * 1024;
        return Math.round((float) i / j * 100) / 100f;
    }

    /*
     * 字节转换成 KB
     */
    private int byteToKB(int i) {
        // Integer division runs before Math.round, so the result is truncated: 1535 bytes gives 1.
        return Math.round(i / 1024);
    }


    /**
     * 检查网络是否连接
     */
    private boolean isNetworkAvailable() {
        // Returns false when there is no active network; otherwise it reports whether that network
        // is available.
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = mgr.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isAvailable();
        } else {
            return false;
        }
    }

}
