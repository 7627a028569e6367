/*
 * Shows the privacy-policy consent dialog: a title, a message in which the policy name is a
 * tappable link, and agree and disagree buttons. onCreate inflates the layout and then, in order,
 * looks up the views, fills them and attaches listeners, since the later steps need the views
 * found first. Agree and disagree clicks go to AgreeClickListener and DisagreeClickListener, which
 * fetch this dialog's callbacks through the static accessors. A tap on the link goes through
 * PrivacyPolicySpan.
 */
package com.zentelio.miniworld.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.zentelio.miniworld.R;

import shellsuperv.vmppro;

public class PrivacyDialog extends Dialog {

    /**
     * The text must contain 《隐私政策》, because refreshView places the link span at its first
     * occurrence.
     */
    private static final String info = "尊敬的用户，你好\n" +
            "为了加强对您个人信息的保护，根据最新法律法规要求，我们更新了隐私政策，请您仔细阅读并确认《隐私政策》" +
            "（特别是加粗或下划线标注的内容），我们将严格按照政策内容使用和保护您的个人信息，为您提供更好的服务，感谢您的使用。";
    private Event mEventAgree, mEventDisagree;
    private Button mBtnNegative;
    private Button mBtnPositive;
    private TextView mTvMessage;
    private TextView mTvTitile;

    // Registers the native implementations of this class's methods.
    static {
        vmppro.init(224);
        vmppro.init(223);
        vmppro.init(222);
        vmppro.init(221);
        vmppro.init(220);
        vmppro.init(219);
        vmppro.init(218);
        vmppro.init(217);
    }


    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.PrivacyDialog);
    }

    public PrivacyDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.PrivacyDialog);
    }

    protected PrivacyDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * These static accessors let the separate listener classes in this package read the private
     * callback fields.
     */
    static Event accessEventAgree(PrivacyDialog dialog) {
        return dialog.mEventAgree;
    }

    static Event accessEventDisagree(PrivacyDialog dialog) {
        return dialog.mEventDisagree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_privacy_dialog);
        initWidge();
        refreshView();
        initEvent();
    }

    private void initWidge() {
        mTvTitile = findViewById(R.id.tv_privacy_title);
        mTvMessage = findViewById(R.id.tv_privacy_message);
        mBtnPositive = findViewById(R.id.btn_privacy_positive);
        mBtnNegative = findViewById(R.id.btn_privacy_negative);
    }

    private void refreshView() {
        mTvTitile.setText("隐私政策");
        // 《隐私政策》 in the message opens the policy page.
        SpannableString message = new SpannableString(info);
        // The span covers the six characters of 《隐私政策》, from its first index to that index plus
        // six.
        int start = info.indexOf("《隐私政策》");
        message.setSpan(new PrivacyPolicySpan(this), start, start + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvMessage.setText(message);
        // LinkMovementMethod lets the TextView pass taps to the clickable span; without it the
        // link text shows but does nothing.
        mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        mBtnPositive.setText("同意");
        mBtnNegative.setText("不同意");
    }

    private void initEvent() {
        mBtnPositive.setOnClickListener(new AgreeClickListener(this));
        mBtnNegative.setOnClickListener(new DisagreeClickListener(this));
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
