/*
 * Shows a themed dialog asking the user to allow storage access in the app settings, with a
 * confirm text and a cancel text. onCreate inflates the layout, then finds the three text views,
 * fills in fixed strings and attaches click handlers, in that order, because the later steps use
 * the views found first. Callers register agree and disagree callbacks through the setters. The
 * callbacks are read on each click, so they may be set before or after the dialog is shown.
 */
package com.zentelio.miniworld.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zentelio.miniworld.R;

public class PermissionDialog extends Dialog {

    private Event mEventAgree, mEventDisagree;
    private TextView tv_title,tv_sure,tv_cancel;


    public PermissionDialog(@NonNull Context context) {
        super(context, R.style.PrivacyDialog);
    }

    public PermissionDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.PrivacyDialog);
    }

    protected PermissionDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_permission_dialog);
        initWidge();
        refreshView();
        initEvent();
    }

    private void initWidge(){
        tv_title = findViewById(R.id.tv_alert_dialog_title);
        tv_sure = findViewById(R.id.tv_alert_dialog_sure);
        tv_cancel = findViewById(R.id.tv_alert_dialog_cancel);
    }

    private void refreshView() {
        tv_title.setText("请在-应用设置-权限-中，允许迷你世界使用存储权限来保存用户数据");
        tv_sure.setText("立即开启");
        tv_cancel.setText("取消");
    }

    private void initEvent(){
       tv_sure.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Confirm runs the agree callback and then hides the dialog; cancel, below, only
               // runs its callback and leaves the dialog open.
               if (mEventAgree != null) mEventAgree.onClick();
               hide();
           }
           });

       tv_cancel.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (mEventDisagree != null) mEventDisagree.onClick();
           }
           });
    }

    public void setEventAgree(Event event) {
        mEventAgree = event;
    }

    public void setEventDisagree(Event event) {
        mEventDisagree = event;
    }

    public interface Event {
        void onClick();
    }
}
