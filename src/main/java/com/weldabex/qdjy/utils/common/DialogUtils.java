/*
 * Wraps the app's toast and dialog popups. Four toast helpers all pass 5000 to
 * CustomToast.showToast, whether they are named short or long. One helper shows a progress dialog
 * and hands it back so the caller can close it. Three reminder overloads each show an info-icon
 * alert with one confirm button. The two void overloads keep the shown dialog in the static
 * mReminder field and null it on confirm; the overload taking a listener returns its dialog
 * instead and never touches mReminder.
 */
package com.weldabex.qdjy.utils.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框轻提示
 */
public class DialogUtils {
    private static AlertDialog mReminder;
    private static String content = "";

    /**
     * 短时间显示Toast
     *
     * @param context
     * @param text
     */
    public static void showShortToast(Context context, String text) {
        new CustomToast();
        // The short and long variants pass the same 5000, so the method name does not change what
        // CustomToast receives.
        CustomToast.showToast(context, text, 5000);
    }

    public static void showShortToast(Context context, int id) {
        String content = "";
        new CustomToast();
        // The resource id is resolved first, so an unknown id throws Resources.NotFoundException
        // before any toast appears.
        content = context.getResources().getString(id);
        CustomToast.showToast(context, content, 5000);
    }

    /**
     * 长时间显示Toast
     *
     * @param context
     * @param id
     */
    public static void showLongToast(Context context, int id) {
        String content = "";

        new CustomToast();
        content = context.getResources().getString(id);
        CustomToast.showToast(context, content, 5000);
    }

    public static void showLongToast(Context context, String text) {
        new CustomToast();
        CustomToast.showToast(context, text, 5000);
    }


    /**
     * 圆形进度条,无可视进度
     */
    public static ProgressDialog circleProgressDialog(Context context, int id) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(3);
        progressDialog.setMessage(context.getResources().getString(id));
        progressDialog.setIndeterminate(false);
        // Back press can cancel the dialog but touches outside it cannot, so the caller has to
        // dismiss the returned dialog when its work ends.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.show();

        return progressDialog;
    }

    /**
     * 对话框形式提示 只有确认
     *
     * @param context
     * @param id
     */
    public static void reminder(Context context, int id) {
        // The cancel listener also clears mReminder when back press closes the dialog, so the
        // field does not keep a closed dialog.
        mReminder = new AlertDialog.Builder(context).setTitle(id)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        mReminder = null;
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        mReminder = null;
                    }
                }).create();

        mReminder.show();

    }

    public static void reminder(Context context, String title) {
        mReminder = new AlertDialog.Builder(context).setTitle(title)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        mReminder = null;
                    }
                }).create();
        mReminder.show();
    }

    public static AlertDialog reminder(Context context, int id, int buttonTextId,
                                       DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(id).setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(buttonTextId, listener).setCancelable(false);
        AlertDialog ad = builder.create();
        ad.show();
        // Returning the dialog lets the caller dismiss it from code.
        return ad;
    }



}
