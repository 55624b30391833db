/*
 * Shows one mail. onCreate starts a Volley request for the address in the mailUrl extra and shows
 * a cancelable progress dialog. parseMailDetail fills the header fields, the attachment link and
 * the WebView body from the mail page. Long-pressing a link in the body opens a context menu whose
 * only item hands the hit result to MailLinkMenuListener. confirmDownloadAttachment asks before an
 * attachment download starts.
 */
package com.cyvavex.gdufmail.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.ActivityTracker;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 邮件详情：标题、发件人、时间、正文和附件
 */
public class MailDetailActivity extends BaseActivity {

    ProgressDialog loadingDialog;
    private WebView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_detail);

        findViewById(R.id.txtMenu).setVisibility(View.GONE);
        findViewById(R.id.txtSetting).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txtTitle)).setText("邮件详情");

        // 正文中的链接在本页打开，长按链接可以下载
        contentView = (WebView) findViewById(R.id.webView);
        contentView.setWebViewClient(new MailWebViewClient(this));
        contentView.setWebChromeClient(new MailWebChromeClient(this));
        registerForContextMenu(contentView);

        // Indeterminate is false and cancelable is true, so the back key can close the dialog
        // while the request is still running.
        loadingDialog = ProgressDialog.show(this, null, "邮件加载ing...", false, true);
        Volley.newRequestQueue(this).add(new MailDetailCookieRequest(this, getIntent().getStringExtra("mailUrl"),
                new MailDetailResponseListener(this), new MailDetailErrorListener(this)));
        ActivityTracker.track(this);
    }

    /**
     * 解析邮件页面并显示
     *
     * @param html 邮件页面
     */
    void parseMailDetail(String html) {
        // The page must contain elements with ids mailTitle, mailFrom, mailTime and mailContent;
        // getElementById gives null for a missing one, and the following text() or html() call
        // then throws NullPointerException.
        Document document = Jsoup.parse(html);
        ((TextView) findViewById(R.id.txtMailTitle)).setText(document.getElementById("mailTitle").text());
        ((TextView) findViewById(R.id.txtFrom)).setText(document.getElementById("mailFrom").text());
        ((TextView) findViewById(R.id.txtTime)).setText(document.getElementById("mailTime").text());

        // 有附件时显示为链接，点击后询问是否下载
        Element attachment = document.getElementById("mailAttach");
        TextView attachmentView = (TextView) findViewById(R.id.txtFile);
        // The attachment line is shown only when the block holds at least one link; otherwise the
        // view stays as the layout defines it. The click listener gets a fresh Document built from
        // the block's inner HTML.
        if (attachment != null && !attachment.select("a").isEmpty()) {
            attachmentView.setText("附件：" + attachment.text());
            attachmentView.setVisibility(View.VISIBLE);
            attachmentView.setOnClickListener(new MailLinkClickListener(this, Jsoup.parse(attachment.html())));
        }

        contentView.loadDataWithBaseURL("http://www.gduf.cn/mail/", document.getElementById("mailContent").html(),
                "text/html", "UTF-8", null);
    }

    /**
     * 询问是否下载附件
     *
     * @param fileUrl 附件地址
     */
    final void confirmDownloadAttachment(String fileUrl) {
        new AlertDialog.Builder(this)
                .setMessage("下载附件？")
                .setPositiveButton("下载附件", new AttachmentDownloadListener(this, fileUrl))
                .setNegativeButton("取消", new MailDialogCancelListener(this))
                .create().show();
    }

    // 长按正文中的链接时可以下载
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        WebView.HitTestResult result = contentView.getHitTestResult();
        // Only a long press on a link, or on an image inside a link, adds the download item, with
        // the hit's extra string as the menu title.
        if (result != null && (result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE
                || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            menu.setHeaderTitle(result.getExtra());
            menu.add(0, 0, 0, "下载").setOnMenuItemClickListener(new MailLinkMenuListener(this, result));
        }
    }
}
