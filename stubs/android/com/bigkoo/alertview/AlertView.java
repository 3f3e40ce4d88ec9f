package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Android-AlertView's AlertView (the library is not served by any registry): a dialog
 * with a title, a message and buttons, built in code. Tapping a button closes it and calls
 * {@link OnItemClickListener#onItemClick(Object, int)} with this AlertView and the button's
 * position: -1 for cancel, 0.. for the destructive buttons and then the other buttons. The back
 * key closes it without a call.
 */
public class AlertView {

    /**
     * Only Alert is defined here, while the public Android-AlertView library also has an
     * ActionSheet style.
     */
    public enum Style {
        Alert
    }

    public static final int CANCELPOSITION = -1;

    private final Context context;
    private final String title;
    private final String msg;
    private final String cancel;
    private final List<String> buttons = new ArrayList<>();
    private final List<Boolean> destructive = new ArrayList<>();
    private final OnItemClickListener onItemClickListener;
    private Dialog dialog;

    /**
     * The style argument is ignored, so the view is always a centred dialog; the public library
     * lays its buttons out as a sheet at the bottom of the screen when given ActionSheet.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        this.onItemClickListener = onItemClickListener;
        if (destructive != null) {
            for (String text : Arrays.asList(destructive)) {
                this.buttons.add(text);
                this.destructive.add(true);
            }
        }
        if (others != null) {
            for (String text : Arrays.asList(others)) {
                this.buttons.add(text);
                this.destructive.add(false);
            }
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = build();
        }
        dialog.show();
    }

    /**
     * Private in this stub, so callers cannot close the view from their own code; the public
     * library's AlertView has a public dismiss().
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog build() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCanceledOnTouchOutside(false);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        int pad = dp(16);
        box.setPadding(pad, pad, pad, dp(8));

        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setGravity(Gravity.CENTER);
            box.addView(titleView);
        }
        if (msg != null) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            msgView.setTextColor(Color.DKGRAY);
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            msgView.setGravity(Gravity.CENTER);
            msgView.setPadding(0, dp(8), 0, dp(12));
            box.addView(msgView);
        }

        int count = buttons.size() + (cancel != null ? 1 : 0);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(count <= 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (cancel != null) {
            row.addView(button(cancel, CANCELPOSITION, Color.DKGRAY), buttonParams(count));
        }
        for (int i = 0; i < buttons.size(); i++) {
            int colour = destructive.get(i) ? Color.rgb(0xE0, 0x30, 0x30) : Color.rgb(0x1E, 0x7C, 0xF2);
            row.addView(button(buttons.get(i), i, colour), buttonParams(count));
        }
        box.addView(row);

        d.setContentView(box);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return d;
    }

    private Button button(String text, final int position, int textColour) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(textColour);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
        return button;
    }

    private LinearLayout.LayoutParams buttonParams(int count) {
        return count <= 2
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
