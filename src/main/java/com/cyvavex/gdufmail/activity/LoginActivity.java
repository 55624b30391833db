/*
 * Signs a student in with a chain of network steps on one Volley queue: the campus mail login, a
 * contact lookup for the real name, a department lookup, and a submission of the collected user
 * information to the app server. Listeners drive the steps; for example, DepartmentListener parses
 * departments and then calls submitUserInfo. Each step changes the button text to show progress,
 * and showLoginError logs, toasts and restores the label when a step fails. saveAndEnter then
 * stores the user and opens the main screen.
 */
package com.cyvavex.gdufmail.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.ActivityTracker;
import com.cyvavex.gdufmail.util.AppUtils;

import java.net.URLEncoder;

import org.jsoup.Jsoup;

/**
 * 登录界面：登录校内邮箱，查出真实姓名和院系，提交用户信息后进入主界面
 */
public class LoginActivity extends BaseActivity {

    private EditText studentIdInput;
    private EditText passwordInput;
    Button loginButton;

    /**
     * Filled by login() and later used by requestDepartments and saveAndEnter, so login must run
     * first.
     */
    String studentId, password;
    // 真实姓名和院系
    String userName, departName;
    // 第一次使用的时间，提交用户信息时生成
    String firstUseTime;

    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        studentIdInput = (EditText) findViewById(R.id.edtUsername);
        passwordInput = (EditText) findViewById(R.id.edtPassword);
        loginButton = (Button) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new LoginClickListener(this));
        requestQueue = Volley.newRequestQueue(this);
        ActivityTracker.track(this);
    }

    /**
     * 登录校内邮箱
     */
    final void login() {
        // Both fields are trimmed, so input of only spaces counts as empty and is refused before
        // any request is made.
        studentId = studentIdInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(studentId) || TextUtils.isEmpty(password)) {
            AppUtils.showToast(this, "学号或密码不能为空");
            return;
        }
        AppUtils.hideKeyboard(this);
        loginButton.setText("登录中...");
        requestQueue.add(new LoginRequest(this, Request.Method.POST, "http://www.gduf.cn/portaluser.jsp",
                new CampusMailLoginListener(this), new LoginErrorListener(this)));
    }

    /**
     * 按学号查找邮件联系人，得到真实姓名
     */
    final void searchMailPerson(String id) {
        loginButton.setText("获取姓名...");
        try {
            // The ID is GBK URL-encoded before being appended; if encoding throws, the exception
            // is wrapped in a VolleyError and reported like a network failure.
            requestQueue.add(new StringRequest("http://www.gduf.cn/mailPersonAjaxSelect.jsp?flag=@%23"
                    + URLEncoder.encode(id, "GBK"), new PersonSearchListener(this), new PersonSearchErrorListener(this)));
        } catch (Exception e) {
            showLoginError(new VolleyError(e));
        }
    }

    // 联系人显示为“姓名(学号)”
    void parseUserName(String response) {
        // Takes the text before the first '(' of the first matching contact, so "Name(12345)"
        // gives "Name"; the label must contain '(' for substring to succeed.
        String label = Jsoup.parse(response).select("selectperson text").first().text();
        userName = label.substring(0, label.indexOf('('));
    }

    /**
     * 查找学生所在的院系
     */
    final void requestDepartments() {
        loginButton.setText("获取院系...");
        // studentId is appended as typed, after trimming.
        requestQueue.add(new StringRequest("http://www.gduf.cn/mailDeptAjaxSelect.jsp?xh=" + studentId,
                new DepartmentListener(this), new DepartmentErrorListener(this)));
    }

    // 取最先列出的院系
    void parseDepartments(String response) {
        departName = Jsoup.parse(response).select("dept").first().text();
    }

    /**
     * 向应用服务器提交用户信息
     */
    final void submitUserInfo() {
        requestQueue.add(new UserInfoRequest(this, Request.Method.POST,
                "http://www.appserver.example:8080/gdufmail/addUserInfo.action",
                new LoginFinishListener(this), new LoginVolleyErrorListener(this)));
    }

    /**
     * 保存用户，进入主界面
     */
    final void saveAndEnter() {
        // The user data is saved before the login flag and the first-use time, and the main screen
        // is opened last.
        AppUtils.saveUser(this, studentId, password, userName);
        AppUtils.setLogin(this, true);
        AppUtils.setTime(this, firstUseTime);
        AppUtils.startActivity(this, MainActivity.class, true);
    }

    final void showLoginError(VolleyError error) {
        AppUtils.writeLog(this, "登录失败：" + error);
        AppUtils.showToast(this, "登录失败，请检查网络后重试");
        // Restores the normal button label after the progress texts set by each step.
        loginButton.setText(R.string.login);
    }
}
