/*
 * Personal-info screen for viewing account details, changing the mail and academic-system
 * passwords, and showing the student photo. Mail changes go through one Volley request per click.
 * System actions share one async HTTP client that loginSystem creates, so loginSystem must run
 * before changeSystemPassword, downloadPhoto or loadSystemPasswordPage use it. Click listeners set
 * showingPhoto and newSystemPassword, and LoginSystemHandler reads them after login to choose the
 * next step.
 */
package com.cyvavex.gdufmail.mail;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.AppUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;

public class PersonalInfoFragment extends Fragment {
    private View rootView;
    Context context;
    /**
     * Created anew in loginSystem; the later system calls reuse that instance, so they depend on a
     * login having run first.
     */
    private com.loopj.android.http.AsyncHttpClient httpClient;

    EditText oldPasswordInput, newPasswordInput, systemOldPasswordInput, systemNewPasswordInput;
    /**
     * Set by ChangeSystemPasswordClickListener and read by LoginSystemHandler once the
     * asynchronous login completes.
     */
    String newSystemPassword;
    TextView systemMessage;
    /**
     * True when the pending login is for the photo and false when it is for a password change; set
     * just before each loginSystem call.
     */
    boolean showingPhoto;
    File photoFile;

    // 创建视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal_info, container, false);
        // The host activity serves as the context for every helper and listener here; it is set
        // before onViewCreated calls initViews.
        context = getActivity();
        // Detaches the view from any parent before returning it; with attachToRoot false the
        // parent is normally null here.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        return rootView;
    }

    // 视图创建完成后初始化控件
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews needs rootView and context, which onCreateView sets before this callback runs.
        initViews();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews() {
        rootView.findViewById(R.id.txtMenu).setOnClickListener(new PersonalInfoMenuClickListener(this));
        rootView.findViewById(R.id.txtSetting).setOnClickListener(new PersonalInfoSettingClickListener(this));
        ((TextView) rootView.findViewById(R.id.txtTitle)).setText("个人信息");
        ((EditText) rootView.findViewById(R.id.edtUsername)).setText(AppUtils.getUsername(context));
        ((EditText) rootView.findViewById(R.id.edtName)).setText(AppUtils.getName(context));
        oldPasswordInput = (EditText) rootView.findViewById(R.id.edtOldPassword);
        // The current mail password is prefilled from storage; PasswordChangeListener refreshes
        // this field after a successful change.
        oldPasswordInput.setText(AppUtils.getPassword(context));
        newPasswordInput = (EditText) rootView.findViewById(R.id.edtNewPassword);
        rootView.findViewById(R.id.btnChangePassword).setOnClickListener(new ChangeMailPasswordClickListener(this));
        ((EditText) rootView.findViewById(R.id.edtSystemUsername)).setText(AppUtils.getUsername(context));
        ((EditText) rootView.findViewById(R.id.edtSystemName)).setText(AppUtils.getName(context));
        systemOldPasswordInput = (EditText) rootView.findViewById(R.id.edtSystemOldPassword);
        systemOldPasswordInput.setText(AppUtils.getSystemPassword(context));
        systemNewPasswordInput = (EditText) rootView.findViewById(R.id.edtSystemNewPassword);
        rootView.findViewById(R.id.btnSystemChangePassword).setOnClickListener(new ChangeSystemPasswordClickListener(this));
        systemMessage = (TextView) rootView.findViewById(R.id.txtSystem);
        rootView.findViewById(R.id.btnShowPhoto).setOnClickListener(new ShowPhotoClickListener(this));
    }

    void savePhoto(Bitmap bitmap) {
        try {
            // Saved as the username plus .jpg in private app storage, the same file
            // ShowPhotoClickListener checks, so later views load from disk without logging in.
            FileOutputStream fileOutputStream = context.openFileOutput(AppUtils.getUsername(context) + ".jpg", Context.MODE_PRIVATE);
            // Quality 100 is the highest JPEG quality; any error while writing is only logged.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            AppUtils.writeLog(context, "保存图片失败：" + e);
        }
    }

    void showPhotoDialog(Bitmap bitmap) {
        // Reuses the photo layout's title bar, with its menu and setting buttons hidden.
        View view = LayoutInflater.from(context).inflate(R.layout.photo, null);
        view.findViewById(R.id.txtMenu).setVisibility(View.GONE);
        view.findViewById(R.id.txtSetting).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.txtTitle)).setText("最美不过证件照。。。");
        ((ImageView) view.findViewById(R.id.imgHead)).setImageBitmap(bitmap);
        // 显示
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.show();
    }

    void loginSystem(String username, String password, String viewState) {
        RequestParams params = new RequestParams();
        // The view state comes from the caller so that LoginSystemHandler can retry with a
        // different value.
        params.add("__VIEWSTATE", viewState);
        params.add("txtUserName", username);
        params.add("TextBox2", password);
        params.add("RadioButtonList1", "学生");
        params.add("Button1", "");
        // A fresh client is made for each login, and the following changeSystemPassword,
        // downloadPhoto and loadSystemPasswordPage calls use this same instance.
        httpClient = new com.loopj.android.http.AsyncHttpClient();
        httpClient.post("http://jwc.gduf.edu.cn/default2.aspx", params, new LoginSystemHandler(this, username, password, viewState));
    }

    void changeSystemPassword(String viewState, String username, String oldPassword, String newPassword) {
        RequestParams params = new RequestParams();
        params.add("__VIEWSTATE", viewState);
        params.add("TextBox2", oldPassword);
        params.add("TextBox3", newPassword);
        // The new password is sent in both TextBox3 and TextBox4.
        params.add("TextBox4", newPassword);
        params.add("Button1", "修  改");
        // Uses the client from the latest loginSystem call; the username goes into the query
        // string.
        httpClient.post("http://jwc.gduf.edu.cn/mmxg.aspx?gnmkdm=N121502&xh=" + username, params, new SystemPasswordChangeHandler(this, newPassword));
    }

    void downloadPhoto(String username) {
        // Relies on the httpClient from the login that LoginSystemHandler has just completed.
        httpClient.get("http://jwc.gduf.edu.cn/readimagexs.aspx?xh=" + username, new PhotoDownloadHandler(this));
    }

    // 修改密码请求
    void changeMailPassword(String username, String oldPassword, String newPassword) {
        // PasswordChangeListener stores newPassword only when the reply contains the success text;
        // PasswordChangeErrorListener handles transport errors.
        com.android.volley.toolbox.Volley.newRequestQueue(context).add(new ChangePasswordRequest(this, com.android.volley.Request.Method.POST, "http://www.gduf.edu.cn/password/submit.jsp",
                new PasswordChangeListener(this, newPassword),
                new PasswordChangeErrorListener(this), username, oldPassword, newPassword));
    }

    // 在修改教务系统密码之前先获取隐藏参数
    void loadSystemPasswordPage(String newPassword) {
        // The same URL is both the Referer header and the request target; addHeader keeps the
        // header on the client, so the following changeSystemPassword post sends it too.
        String referer = "http://jwc.gduf.edu.cn/mmxg.aspx?gnmkdm=N121502&xh=" + AppUtils.getUsername(context);
        httpClient.addHeader("Referer", referer);
        httpClient.get(referer, new LoadPasswordPageHandler(this, newPassword));
    }
}
