/*
 * Builds a consent dialog whose texts are all fixed before it is shown. The constructor takes the
 * title and content, setBtName and setOnClickListener chain to set the button labels and the
 * handler, and onCreate copies these into widget_user_dialog once. Both buttons route to onClick,
 * which calls the handler and then dismisses.
 */
package com.ralletix.lifedone.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ralletix.lifedone.R;

/**
 * The consent dialog: a title, a text whose spans can be tapped, and two buttons. A button tap
 * reaches the listener with that button (tv_dialog_ok or tv_dialog_no) and closes the dialog. It
 * cannot be cancelled otherwise.
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {
    private final SpannableString spannableContent;
    private final String content;
    private final String title;
    private String okName;
    private String noName;
    private View.OnClickListener onClickListener;

    /**
     * content is shown only when spannableContent is null.
     */
    public AgreementDialog(Context context, SpannableString spannableContent, String content, String title) {
        super(context);
        this.spannableContent = spannableContent;
        this.content = content;
        this.title = title;
        // The back key and touches outside the window then leave the dialog open.
        setCancelable(false);
    }

    /**
     * Call this before the dialog is shown: onCreate reads okName and noName only once, so a later
     * call does not change the labels.
     */
    public AgreementDialog setBtName(String okName, String noName) {
        this.okName = okName;
        this.noName = noName;
        return this;
    }

    public AgreementDialog setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_user_dialog);
        // Clears the default window background, so only the layout's own views are drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.tv_sprint_title)).setText(title);
        TextView contentTv = findViewById(R.id.tv_sprint_content);
        contentTv.setText(spannableContent != null ? spannableContent : content);
        // Without LinkMovementMethod, taps on the content's ClickableSpans would not reach their
        // onClick.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        TextView okTv = findViewById(R.id.tv_dialog_ok);
        okTv.setText(okName);
        okTv.setOnClickListener(this);
        TextView noTv = findViewById(R.id.tv_dialog_no);
        noTv.setText(noName);
        noTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
        // The handler runs first, while the dialog is still showing; with no handler set, a tap
        // only closes the dialog.
        dismiss();
    }
}
