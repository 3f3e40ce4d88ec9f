/*
 * Static helpers that build and show the app's dialogs and report the user's choice through small
 * callback interfaces. Standard AlertDialogs handle yes/no confirmation and single or multiple
 * choice. Platform pickers handle date, time and a chained date-then-time flow that hands back
 * zero-padded strings. IosAlertDialog wraps message, confirm and text-prompt dialogs, and the
 * ProgressDialog builders return a spinner that is not yet shown. Results exist only once the user
 * acts, since every callback runs from a dialog click handler. The only shared state is the static
 * isFirst flag used by selectTime.
 */
package com.weldabex.qdjy.getui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.weldabex.qdjy.getui.widget.IosAlertDialog;
import com.weldabex.qdjy.getui.widget.MyDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class DialogUtil {
    /**
     * select gets the tapped position and its label from the shown array. no is called when the
     * choice list is cancelled.
     */
    public interface SelectItemListener {
        void no();

        void select(int index, String value);
    }

    /**
     * Receives the lists multiSelect keeps up to date. Items checked at the start come first in
     * index order, and later checks are appended in click order.
     */
    public interface MultiSelectListener {
        void select(List<String> selectItems, List<Integer> selectIndexes);
    }

    public interface PromptListener {
        void yes(String value);

        void no();
    }

    /**
     * Used by confirm: yes for the positive button, and no for both the negative button and a
     * cancel.
     */
    public interface ConfirmListener {
        void yes();

        void no();
    }

    /**
     * yes receives the dialog's edit-text content, except from confirmIosDialog, which passes
     * null. onDismiss is called only by the showIosDialog overload that takes a title.
     */
    public interface DialogSelectListener {
        void yes(String content);

        void no();

        void onDismiss();
    }

    /**
     * y, m and d are padded strings, and date joins them as year-month-day with dashes.
     */
    public interface SelectDateListener {
        void select(String y, String m, String d, String date);
    }

    /**
     * Gets the raw 24-hour values along with a padded "HH:mm" string.
     */
    public interface SelectTimeListener {
        void select(int h, int m, String time);
    }

    /**
     * Every part arrives as a string, with month, day, hour and minute padded to two digits.
     */
    public interface SelectDateAndTimeListener {
        void select(String y, String m, String d, String h, String mi);
    }

    public interface DialogAlertListener {
        void yes();
    }

    /**
     * All members are static, so there is nothing to instantiate.
     */
    private DialogUtil() {
    }

    /**
     * Resolves the text through the application context's resources, then delegates to the String
     * overload.
     */
    public static void confirm(Context context, int messageId, ConfirmListener listener) {
        confirm(context, context.getApplicationContext().getResources().getString(messageId), listener);
    }

    /**
     * Shows a modal yes/no prompt with a fixed title and info icon. It is cancelable, so back or
     * an outside touch also lands in listener.no. The listener must not be null.
     */
    public static void confirm(Context context, String message,
                               final ConfirmListener listener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder
                .setMessage(message)
                .setPositiveButton("是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                listener.yes();
                            }
                        })
                .setCancelable(true)
                .setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // A button press dismisses without cancelling, so this path covers
                                // only back and outside touches and never doubles a no from the
                                // negative button.
                                listener.no();
                            }
                        }).setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.no();
                    }
                }
        ).setTitle("系统提示");
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Offers the string-array resource itemId as a single-choice list with defaultPosition
     * pre-checked. A tap reports the index and label, then closes the dialog.
     */
    public static void select(Context context, String title,
                              int defaultPosition, int itemId, final SelectItemListener listener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        final String[] arrays = context.getApplicationContext().getResources()
                .getStringArray(itemId);
        dialogBuilder.setSingleChoiceItems(arrays, defaultPosition,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = arrays[which];
                        if (listener != null) {
                            listener.select(which, value);
                        }
                        // Tapping a single-choice item does not close an AlertDialog by itself, so
                        // the dialog is dismissed after reporting the pick.
                        dialog.dismiss();
                    }
                }).setCancelable(true)
                .setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (listener != null) {
                                    listener.no();
                                }
                            }
                        }
                )
                .setTitle(title);

        dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Same as the resource-based select, but over a caller-supplied array.
     */
    public static void select(Context context, String title,
                              int defaultPosition, final String[] arrays, final SelectItemListener listener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setSingleChoiceItems(arrays, defaultPosition,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = arrays[which];
                        if (listener != null) {
                            listener.select(which, value);
                        }
                        dialog.dismiss();
                    }
                }).setCancelable(true)
                .setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (listener != null) {
                                    listener.no();
                                }
                            }
                        }
                )
                .setTitle(title);

        // This later call overrides the earlier setCancelable(true), so back and outside touches
        // no longer cancel and no() is not reached through them.
        dialogBuilder.setCancelable(false);//让外面点击无效
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }


    /**
     * Opens a date picker on today's date. The picker's month is zero-based, so 1 is added.
     * monthOfYear 8 becomes "09", while 9 becomes "10" without padding.
     */
    public static void selectDate(Context context, final SelectDateListener listener) {
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String y = "" + year;
                String m = "" + (monthOfYear + 1);
                String d = "" + dayOfMonth;
                if (monthOfYear < 9) {
                    m = "0" + (monthOfYear + 1);
                }
                if (dayOfMonth < 10) {
                    d = "0" + dayOfMonth;
                }
                listener.select(y, m, d, y + "-" + m + "-" + d);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Opens a 24-hour time picker at the current time. For example, hour 7 and minute 5 produce
     * "07:05", while the raw 7 and 5 are also passed.
     */
    public static void selectTimeOnly(Context context, final SelectTimeListener listener) {

        Calendar c = Calendar.getInstance();
        TimePickerDialog timedialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                String h = "" + hour;
                String m = "" + minute;
                if (hour < 10) {
                    h = "0" + hour;
                }
                if (minute < 10) {
                    m = "0" + minute;
                }
                listener.select(hour, minute, h + ":" + m);
            }

        },
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        timedialog.setCancelable(true);
        timedialog.setCanceledOnTouchOutside(true);
        timedialog.show();
    }

    // Guards against the date callback firing more than once per dialog
    private static boolean isFirst = false;

    public static void selectTime(Context context, final SelectDateAndTimeListener listener) {
        // The flag is static, so every selectTime dialog shares it. Each call rearms it, and only
        // the first onDateSet after that opens the time picker.
        isFirst = true;
        Calendar c = Calendar.getInstance();
        // The date picker starts on today's date. Its callback chains a time picker, so the
        // listener fires only after both are confirmed.
        MyDatePickerDialog dialog = new MyDatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                if (isFirst) {
                    isFirst = false;
                    final String y = "" + year;
                    // The month is shifted from zero-based and padded, as in selectDate. For
                    // example, monthOfYear 10 gives "11".
                    final String m = monthOfYear < 9 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
                    final String d = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;

                        // The time picker reuses the captured Calendar, so it starts at the time
                        // the date dialog was opened, not when the date was confirmed.
                        TimePickerDialog timedialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hour, int min) {
                                String h = "" + hour;
                                String minute = "" + min;
                                if (hour < 10) {
                                    h = "0" + hour;
                                }
                                if (min < 10) {
                                    minute = "0" + min;
                                }
                                // h and minute are already strings, so the concatenation with ""
                                // has no effect on the value.
                                listener.select(y, m, d, "" + h, "" + minute);
                            }

                        },
                                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                        timedialog.setCancelable(true);
                        timedialog.setCanceledOnTouchOutside(true);
                        timedialog.show();

                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows a checkbox list with no cancel path other than the confirm button. The lists start
     * seeded from checkedItems, which must be no longer than arrays, or the seeding loop overruns
     * arrays.
     */
    public static void multiSelect(Context context, String title,
                                  final String[] arrays,
                                  boolean[] checkedItems,
                                  final MultiSelectListener listener) {
        final List<Integer> indexList = new ArrayList<>();
        final List<String> strList = new ArrayList<>();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // Seeds the running selection so items checked at the start are reported even if the user
        // never touches them.
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                strList.add(arrays[i]);
                indexList.add(i);
            }
        }
        dialogBuilder.setMultiChoiceItems(arrays, checkedItems,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            strList.add(arrays[which]);
                            indexList.add(which);
                        } else {
                            strList.remove(arrays[which]);
                            // The boxed Integer makes List.remove match by value. remove(int)
                            // would instead drop the element at position which.
                            indexList.remove(new Integer(which));
                        }

                    }
                })
                .setTitle(title);

        // Passes the live lists, so the listener sees the final state. For example, with {A,B,C}
        // and only B checked, checking C then unchecking B reports [C] and [2].
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.select(strList, indexList);
            }
        });

        dialogBuilder.setCancelable(false);//让外面点击无效
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }


    /**
     * Each button is added only when its word is non-null. The dialog is returned so the caller
     * can dismiss it, and yes receives the edit-text content even when the edit text is hidden.
     */
    public static IosAlertDialog showDialog(Context context, String title,
                                            String message, String yesword, String noword, boolean isShowEditText, boolean isShowMessage, final DialogSelectListener listener) {
        final IosAlertDialog dialog = new IosAlertDialog(context).builder();
        dialog.setTitle(title);
        dialog.setMsg(message);
        dialog.setCancelable(true);
        dialog.setIsShowEditText(isShowEditText);
        dialog.setIsShowMsg(isShowMessage);
        if (noword != null) {
            dialog.setNegativeButton(noword, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.no();
                }
            });
        }
        if (yesword != null) {
            dialog.setPositiveButton(yesword, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.yes(dialog.getEditTextContent());
                }
            });
        }
        dialog.show();
        return dialog;

    }


    /**
     * Uses the fixed title "系统提示" and passes the message resource id straight to the dialog's int
     * overload of setMsg.
     */
    public static IosAlertDialog showIosDialog(Activity act, int message,
                                               String yesword, String noword, boolean isShowEditText, boolean isShowMessage, final DialogSelectListener listener) {
        final IosAlertDialog dialog = new IosAlertDialog(act).builder();
        dialog.setTitle("系统提示");
        dialog.setMsg(message);
        dialog.setCancelable(true);
        dialog.setIsShowEditText(isShowEditText);
        dialog.setIsShowMsg(isShowMessage);
        if (noword != null) {
            dialog.setNegativeButton(noword, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.no();
                }
            });
        }
        if (yesword != null) {
            dialog.setPositiveButton(yesword, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.yes(dialog.getEditTextContent());
                }
            });
        }
        dialog.show();
        return dialog;

    }

    /**
     * Same as showDialog but bound to an Activity, and it also forwards the dialog's dismiss event
     * to listener.onDismiss, so the listener needs all three methods.
     */
    public static IosAlertDialog showIosDialog(Activity act, String title, String message, String yesword, String noword, boolean isShowEditText, boolean isShowMessage, final DialogSelectListener listener) {
        final IosAlertDialog dialog = new IosAlertDialog(act).builder();
        dialog.setTitle(title);
        dialog.setMsg(message);
        dialog.setCancelable(true);
        dialog.setIsShowEditText(isShowEditText);
        dialog.setIsShowMsg(isShowMessage);
        if (noword != null) {
            dialog.setNegativeButton(noword, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.no();
                }
            });
        }
        if (yesword != null) {
            dialog.setPositiveButton(yesword, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.yes(dialog.getEditTextContent());
                }
            });
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();

            }
        });
        dialog.show();
        return dialog;
    }


    /**
     * Shows a single "确定" button with no click action of its own.
     */
    public static void alertIosDialog(Activity act, String title, String message) {
        final IosAlertDialog dialog = new IosAlertDialog(act).builder();
        dialog.setTitle(title);
        dialog.setMsg(message);
        dialog.setPositiveButton("确定", null);
        dialog.show();
    }


    /**
     * The negative button has an empty click handler, and only the positive one reaches the
     * listener.
     */
    public static void alertIosDialog(Activity act, String title, String message, final DialogAlertListener listener) {
        final IosAlertDialog dialog = new IosAlertDialog(act).builder();
        dialog.setTitle(title);
        dialog.setMsg(message);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.yes();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Showing a window for a missing or finishing activity fails, so display is skipped then
        // and the listener is never called.
        if (act != null && !act.isFinishing()) {
            dialog.show();
        }

    }


    /**
     * Null button words fall back to "确定" and "取消". The dialog is not cancelable, so one of the
     * two buttons is the only way out, and yes gets null since no text is shown.
     */
    public static void confirmIosDialog(Activity act, String title, String message, String yesword, String noword, final DialogSelectListener listener) {
        final IosAlertDialog dialog = new IosAlertDialog(act).builder();
        dialog.setTitle(title);
        dialog.setMsg(message);
        dialog.setCancelable(false);
        dialog.setPositiveButton(yesword == null ? "确定" : yesword, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.yes(null);
            }
        });
        dialog.setNegativeButton(noword == null ? "取消" : noword, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.no();
            }
        });

        dialog.show();
    }


    /**
     * Shows an edit text pre-filled with value and hides the message. The title argument is not
     * applied to the dialog.
     */
    public static IosAlertDialog promptIosDialog(Activity act, String title, String value, final DialogSelectListener listener) {
        final IosAlertDialog dialog = new IosAlertDialog(act).builder();
        dialog.setEditTextContent(value);
        dialog.setCancelable(true);
        dialog.setIsShowEditText(true);
        dialog.setIsShowMsg(false);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.yes(dialog.getEditTextContent());
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.no();
            }
        });
        dialog.show();
        return dialog;
    }


    /**
     * Shorthand for a spinner-style progress dialog.
     */
    public static ProgressDialog getProgressDialog(Context activity, String message) {
        return getProgressDialog(activity, ProgressDialog.STYLE_SPINNER,
                message);
    }

    /**
     * Returns the dialog without showing it, so the caller must call show and later dismiss. Back
     * cancels it, but an outside touch does not.
     */
    public static ProgressDialog getProgressDialog(Context activity, int style, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(style);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        return dialog;
    }
}
