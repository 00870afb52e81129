/*
 * Builds and shows a two-button notice dialog whose layout, views, background and style are looked
 * up by name through GetIdUtils. showPermissionNotice fills in title and message, hides the
 * layout's tv_dia_ok view and appends a horizontal row with refuse and agree TextViews made in
 * code. Each button dismisses the dialog and then calls the listener passed for it, and the shown
 * Dialog is returned to the caller.
 */
package com.norbenix.unih5link.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogUtils {

    /**
     * Both listeners are called without null checks, so each must be non-null.
     */
    public static Dialog showPermissionNotice(Context mContext, String title, String msg, final View.OnClickListener onClickListenerYes, final View.OnClickListener onClickListenerNo) {
        View inflate = LayoutInflater.from(mContext).inflate(GetIdUtils.getLyoutId(mContext, "s668uni_dia_show_comm_notice_layout"), null);
        //布局背景
        Drawable bg = GetIdUtils.getDrawable(mContext, "s668uni_bg_white_shape_riadiu");
        LinearLayout lin_item_dialog_no_net = inflate.findViewById(GetIdUtils.getVId(mContext, "lin_item_dialog_no_net"));
        lin_item_dialog_no_net.setBackground(bg);
        TextView tv_title = inflate.findViewById(GetIdUtils.getVId(mContext, "tv_title_comm_notice"));
        // Concatenating with "" shows a null title or msg as the text "null".
        tv_title.setText("" + title);
        TextView tv_msg = inflate.findViewById(GetIdUtils.getVId(mContext, "tv_msg_comm_notice"));
        tv_msg.setText("" + msg);
        View tv_dia_ok = inflate.findViewById(GetIdUtils.getVId(mContext, "tv_dia_ok"));
        tv_dia_ok.setVisibility(View.GONE);
        //动态添加两个按钮
        LinearLayout lin = new LinearLayout(mContext);
        lin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        lin.setOrientation(LinearLayout.HORIZONTAL);
        TextView tv_dia_cancel = new TextView(mContext);
        tv_dia_cancel.setText("拒绝");
        tv_dia_cancel.setTextColor(Color.parseColor("#F97403"));
        tv_dia_cancel.setTextSize(16);
        tv_dia_cancel.setGravity(Gravity.CENTER);
        // Both buttons take MATCH_PARENT width with weight 1 in a horizontal row, which splits the
        // row equally; height comes from CommUtils.dp2px(mContext, 40).
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommUtils.dp2px(mContext, 40));
        params.weight = 1;
        tv_dia_cancel.setLayoutParams(params);
        TextView tv_dia_ok2 = new TextView(mContext);
        tv_dia_ok2.setText("同意");
        tv_dia_ok2.setTextColor(Color.parseColor("#F97403"));
        tv_dia_ok2.setTextSize(16);
        tv_dia_ok2.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommUtils.dp2px(mContext, 40));
        params2.weight = 1;
        tv_dia_ok2.setLayoutParams(params2);
        lin.addView(tv_dia_cancel);
        lin.addView(tv_dia_ok2);
        lin_item_dialog_no_net.addView(lin);
        //弹窗初始化
        Dialog dialog = new Dialog(mContext, GetIdUtils.getStyleId(mContext, "s668uni_activity_dialog"));
        dialog.setContentView(inflate);
        // Neither an outside touch nor Back closes it, so it stays until a button is pressed or
        // the caller dismisses the returned Dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // dismiss runs before the caller's listener, so the dialog is already closed when that
        // listener runs.
        tv_dia_ok2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClickListenerYes.onClick(v);
            }
        });
        tv_dia_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClickListenerNo.onClick(v);
            }
        });
        return dialog;
    }

}
