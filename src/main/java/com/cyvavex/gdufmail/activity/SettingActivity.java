/*
 * Settings and tools screen. initViews binds each row to a small listener object that receives
 * this activity and calls back into its package-private methods, which show input dialogs and
 * start network requests through Volley or AsyncHttpClient. A folder chooser shares currentDir,
 * currentFiles, fileListView and pathView between showFileChooser and showFiles, so showFiles
 * works only after showFileChooser has inflated its dialog. Physical test results arrive as HTML,
 * which parseStudentInfo turns into labelled lines using the shared parsedValue field and
 * appendItem. Two stored preferences, read during setup, decide whether optional rows appear.
 */
package com.cyvavex.gdufmail.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.model.UpdateInfo;
import com.cyvavex.gdufmail.util.ActivityTracker;
import com.cyvavex.gdufmail.util.AppUtils;
import com.loopj.android.http.RequestParams;

import org.jsoup.Jsoup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 主页设置页
 */
public class SettingActivity extends BaseActivity {

    /**
     * This row, chatView and collectListView are made visible at setup only when the
     * extra-features box is checked.
     */
    TextView articleView;
    TextView chatView;
    /**
     * Manual update row, made visible at setup only when automatic update checking is off.
     */
    TextView checkUpdateView;

    TextView collectListView;
    /**
     * Folder currently listed in the chooser; showFileChooser sets it only when the requested
     * folder exists.
     */
    File currentDir;
    /**
     * Subfolders of currentDir as returned by listFiles with FolderFilter; this can be null, which
     * showFiles treats as an empty list.
     */
    File[] currentFiles;
    /**
     * Created again each time showFileChooser inflates its dialog; showFiles uses it without a
     * null check.
     */
    private ListView fileListView;
    /**
     * Must be set before parseStudentInfo runs, because its success and failure paths both call
     * dismiss without a null check.
     */
    ProgressDialog progressDialog;

    /**
     * Text of the table cell being processed; parseStudentInfo writes it and appendItem reads it,
     * so it must hold the right value before each appendItem call.
     */
    private String parsedValue;
    /**
     * Label in the chooser dialog that shows the canonical path of currentDir.
     */
    TextView pathView;

    /**
     * Static, so it outlives this activity instance; showUpdateDialog dereferences it directly, so
     * it must be filled before that dialog opens.
     */
    public static UpdateInfo versionInfo;

    /**
     * 初始化视图
     */
    private void initViews() {
        // 隐藏菜单按钮
        findViewById(R.id.txtMenu).setVisibility(View.GONE);

        // 隐藏setting按钮
        findViewById(R.id.txtSetting).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txtTitle)).setText("广金校内邮箱");

        // 查询教师
        findViewById(R.id.txtQueryTeacher).setOnClickListener(
                new OpenTeacherQueryClickListener(this));

        // 查询体测成绩
        findViewById(R.id.txtQueryPeMark).setOnClickListener(
                new PeQueryClickListener(this));

        // 查询四六级成绩
        findViewById(R.id.txtQueryCetMark).setOnClickListener(new ExamClickListener(this));

        // 登录查询课表
        findViewById(R.id.txtQueryClasses).setOnClickListener(new CourseClickListener(this));

        // 登录查询成绩
        findViewById(R.id.txtQueryMark).setOnClickListener(new MarkClickListener(this));

        // 登录查看图书馆
        findViewById(R.id.txtLoginLibrary).setOnClickListener(new LibraryClickListener(this));

        // 查看更新日志
        findViewById(R.id.txtUpdateLog).setOnClickListener(new UpdateLogClickListener(this));

        // 查看运行日志
        findViewById(R.id.txtRunLog).setOnClickListener(new RunLogClickListener(this));

        // 关于应用
        findViewById(R.id.txtDescription).setOnClickListener(new AboutClickListener(this));

        // 修改附件保存路径
        final TextView textView = (TextView) findViewById(R.id.txtFilePath);
        textView.setOnClickListener(new SelectSavePathClickListener(this));
        textView.setOnLongClickListener(new ShowSavePathLongClickListener(this));

        // 自动检查更新checkBox
        final CheckBox checkBox = (CheckBox) findViewById(R.id.checkAutoUpdate);
        // The saved state is applied before the listener is attached, so restoring it does not
        // fire the listener.
        checkBox.setChecked(AppUtils.isAutoUpdate(this));
        checkBox.setOnCheckedChangeListener(new ToggleVisibilityCheckListener(this));

        checkUpdateView = (TextView) findViewById(R.id.txtCheckUpdate);
        // The update row is made visible only here; with auto update on it keeps the layout's
        // default visibility.
        if (!checkBox.isChecked()) {
            checkUpdateView.setVisibility(View.VISIBLE);
        }
        checkUpdateView.setOnClickListener(new CheckUpdateClickListener(this));

        articleView = (TextView) findViewById(R.id.txtArticle);
        articleView.setOnClickListener(new OpenSearchClickListener(this));

        collectListView = (TextView) findViewById(R.id.txtCollectList);
        collectListView.setOnClickListener(new OpenCollectListClickListener(this));

        chatView = (TextView) findViewById(R.id.txtChat);
        chatView.setOnClickListener(new OpenChatClickListener(this));

        final CheckBox extraBox = (CheckBox) findViewById(R.id.checkExtra);
        // Same order as the auto-update box: restore the saved state first, then attach the
        // listener.
        extraBox.setChecked(AppUtils.isOpenExtra(this));
        extraBox.setOnCheckedChangeListener(new ToggleGroupCheckListener(this));
        // The three optional rows are shown only when the stored option is on; otherwise the
        // layout's visibility stands.
        if (extraBox.isChecked()) {
            articleView.setVisibility(View.VISIBLE);
            collectListView.setVisibility(View.VISIBLE);
            chatView.setVisibility(View.VISIBLE);
        }

        // 注销
        findViewById(R.id.txtLogout).setOnClickListener(new LogoutClickListener(this));
    }

    /**
     * 弹出文件夹选择窗口
     *
     * @param dir 默认打开的文件夹路径
     */
    void showFileChooser(File dir) {
        // Each call inflates a new view, replacing fileListView and pathView, so later showFiles
        // calls act on the newest dialog.
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.file_dir, null);
        fileListView = (ListView) view.findViewById(R.id.listFile);
        fileListView.setOnItemClickListener(new FileBrowserItemClickListener(this));

        view.findViewById(R.id.btnParrent).setOnClickListener(new ParentFolderClickListener(this));
        pathView = (TextView) view.findViewById(R.id.txtPath);

        // 初始默认打开的目录
        if (dir.exists()) {
            // For a missing folder, nothing is listed, no adapter is set, and currentDir keeps its
            // previous value.
            currentDir = dir;
            currentFiles = currentDir.listFiles(new FolderFilter(this));
            showFiles(currentFiles);
        }

        // Only a positive button is attached; confirming hands control to
        // DownloadPathConfirmListener, which holds this activity and so can read currentDir.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择附件保存路径").setView(view)
                .setPositiveButton("确定", new DownloadPathConfirmListener(this));
        builder.create().show();
    }

    /**
     * 解析学生体测成绩，显示到结果
     *
     * @param result Html文档字符串
     */
    void parseStudentInfo(String result) {
        // Matched cells are counted from zero in document order, and only the selected indices are
        // labelled; for example, cell 8 becomes 学年 and cell 44 becomes the total score line. Any
        // exception, such as cell text too short for substring or a non-numeric weight, drops the
        // whole result and shows an error toast instead.
        try {
            // Filled from cell 12 and used for cells 40 to 43, which are skipped when the gender
            // text is neither 男 nor 女, including when cell 12 never matched.
            String gender = "";
            // Matches a td whose width attribute starts with a digit, lazily up to the first
            // "/td>"; without DOTALL a cell that spans lines is not matched, and every later index
            // shifts down by one.
            final Pattern pattern = Pattern.compile("<td width=[\\d].*?/td>");
            final Matcher matcher = pattern.matcher(result);
            int cellIndex = 0;
            final StringBuilder stringBuilder = new StringBuilder();
            while (matcher.find()) {
                final String item = matcher.group();
                // Jsoup reduces the matched fragment to its visible text.
                parsedValue = Jsoup.parse(item).text();
                // Removes every occurrence of the text Jsoup decodes an &nbsp; entity to;
                // replaceAll treats that text as a regular expression.
                parsedValue = parsedValue.replaceAll(
                        Jsoup.parse("&nbsp;").text(), "");
                // Post-increment: the switch sees the current cell's index, then the counter moves
                // on to the next cell.
                switch (cellIndex++) {
                    case 8:
                        appendItem(stringBuilder, "学年：");
                        break;
                    case 9:
                        appendItem(stringBuilder, "院系：");
                        break;
                    case 10:
                        appendItem(stringBuilder, "学号：");
                        break;
                    case 11:
                        appendItem(stringBuilder, "姓名：");
                        break;
                    case 12:
                        gender = parsedValue;
                        appendItem(stringBuilder, "性别：");
                        break;
                    case 13:
                        appendItem(stringBuilder, "出生日期：");
                        break;
                    case 14:
                        // Height is read as digits: "175" becomes "1米75"; text shorter than three
                        // characters throws and ends parsing.
                        parsedValue = parsedValue.substring(0, 1) + "米" + parsedValue.substring(1, 3);
                        appendItem(stringBuilder, "身高：");
                        break;
                    case 15:
                        // Only the first two characters are parsed, then doubled to jin: "62.5"
                        // gives 62, then "124斤".
                        final int weight = Integer.parseInt(parsedValue.substring(0, 2));
                        parsedValue = "" + weight * 2 + "斤";
                        appendItem(stringBuilder, "体重：");
                        break;
                    case 24:
                        appendItem(stringBuilder, "肺活量：");
                        break;
                    case 25:
                        parsedValue = parsedValue + "分";
                        appendItem(stringBuilder, "肺活量分数：");
                        break;
                    case 26:
                        appendItem(stringBuilder, "50米：");
                        break;
                    case 27:
                        parsedValue = parsedValue + "分";
                        appendItem(stringBuilder, "50米分数：");
                        break;
                    case 28:
                        // Same split as height, so a jump of "230" reads "2米30".
                        parsedValue = parsedValue.substring(0, 1) + "米" + parsedValue.substring(1, 3);
                        appendItem(stringBuilder, "立定跳远：");
                        break;
                    case 29:
                        parsedValue = parsedValue + "分";
                        appendItem(stringBuilder, "立定跳远分数：");
                        break;
                    case 30:
                        appendItem(stringBuilder, "坐位体前屈：");
                        break;
                    case 31:
                        parsedValue = parsedValue + "分";
                        appendItem(stringBuilder, "坐位体前屈分数：");
                        break;
                    case 40:
                        switch (gender) {
                            case "男":
                                // The time is whole seconds: 245 gives 245 / 60 = 4 and 245 % 60 =
                                // 5, padded to "05", giving "4分05秒"; integer division has already
                                // truncated before Math.round.
                                final int time1000m = Integer.parseInt(parsedValue);
                                String seconds1000m = "" + time1000m % 60;
                                if (seconds1000m.length() < 2) {
                                    seconds1000m = "0" + seconds1000m;
                                }
                                parsedValue = "" + Math.round(time1000m / 60) + "分" + seconds1000m + "秒";
                                appendItem(stringBuilder, "1000米：");
                                break;
                            case "女":
                                // Same conversion as the 1000 m case; for example, 215 gives 3 and
                                // 35, so "3分35秒".
                                final int time800m = Integer.parseInt(parsedValue);
                                String seconds800m = "" + time800m % 60;
                                if (seconds800m.length() < 2) {
                                    seconds800m = "0" + seconds800m;
                                }
                                parsedValue = "" + Math.round(time800m / 60) + "分" + seconds800m + "秒";
                                appendItem(stringBuilder, "800米：");
                                break;
                            default:
                        }
                        break;
                    case 41:
                        switch (gender) {
                            case "男":
                                parsedValue = parsedValue + "分";
                                appendItem(stringBuilder, "1000米分数：");
                                break;
                            case "女":
                                parsedValue = parsedValue + "分";
                                appendItem(stringBuilder, "800米分数：");
                                break;
                            default:
                        }
                        break;
                    case 42:
                        switch (gender) {
                            case "男":
                                appendItem(stringBuilder, "引体向上：");
                                break;
                            case "女":
                                appendItem(stringBuilder, "仰卧起坐：");
                                break;
                            default:
                        }
                        break;
                    case 43:
                        switch (gender) {
                            case "男":
                                parsedValue = parsedValue + "分";
                                appendItem(stringBuilder, "引体向上分数：");
                                break;
                            case "女":
                                parsedValue = parsedValue + "分";
                                appendItem(stringBuilder, "仰卧起坐分数：");
                                break;
                            default:
                        }
                        break;
                    case 44:
                        parsedValue = parsedValue + "分";
                        // The total is appended directly, without appendItem's newline, so it is
                        // the last line.
                        stringBuilder.append("总分：");
                        stringBuilder.append(parsedValue);
                        break;
                    default:
                }
            }
            // The built text is shown even if few or no cells matched; an empty builder gives an
            // empty message dialog.
            showResultDialog(stringBuilder);
        } catch (Exception e) {
            // Like the success path, failure dismisses the progress dialog before reporting.
            progressDialog.dismiss();
            AppUtils.writeLog(this, "体测成绩解析失败：" + e);
            AppUtils.showToast(this, "查询出错");
        }
    }

    /**
     * 查询体测成绩
     *
     * @param username 学号
     * @param birthday 出生年月日
     */
    void queryRecord(String username, String birthday) {
        // Each call builds a new Volley queue; the POST carries the student number and birthday,
        // and the response and error listeners both receive this activity.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        final GradeRequest request = new GradeRequest(this, Request.Method.POST,
                "http://bm.gduf.edu.cn/tycx/Index.asp", new GradeResponseListener(this),
                new GradeErrorListener(this), username, birthday);
        requestQueue.add(request);
    }

    /**
     * 登录教务系统
     *
     * @param username  学号
     * @param password  密码
     * @param viewstate ViewState值
     */
    final void loginJwc(String username, String password, String viewstate) {
        // The form carries the page's __VIEWSTATE, the credentials, a fixed student role and an
        // empty button field; TeachLoginHandler receives all three inputs, viewstate included.
        final RequestParams params = new RequestParams();
        params.put("__VIEWSTATE", viewstate);
        params.put("txtUserName", username);
        params.put("TextBox2", password);
        params.put("RadioButtonList1", "学生");
        params.put("Button1", "");

        new com.loopj.android.http.AsyncHttpClient().post("http://jwc.gduf.edu.cn/default2.aspx", params,
                new TeachLoginHandler(this, username, password, viewstate));
    }

    private void showResultDialog(StringBuilder stringBuilder) {
        // Dismisses the progress dialog before showing the built text as the dialog message.
        progressDialog.dismiss();
        new AlertDialog.Builder(this).setMessage(stringBuilder).create().show();
    }

    /**
     * @param stringBuilder 结果文本
     * @param key           key值
     */
    private void appendItem(final StringBuilder stringBuilder, final String key) {
        // Writes one line of label, value and newline, taking the value from parsedValue rather
        // than from a parameter.
        stringBuilder.append(key);
        stringBuilder.append(parsedValue);
        stringBuilder.append("\n");
    }

    /**
     * 显示当前路径文件夹列表
     *
     * @param files 文件
     */
    void showFiles(File[] files) {
        // Each subfolder becomes a row keyed "icon" and "fileName", matching the adapter's from
        // and to arrays below; every row gets the folder icon.
        final List<Map<String, Object>> listItems = new ArrayList<>();
        // A null array, which File.listFiles returns when a folder cannot be read, lists nothing.
        for (final File file : files == null ? new File[0] : files) {
            final Map<String, Object> listItem = new HashMap<>();
            listItem.put("icon", R.drawable.ic_folder);
            // 文件名
            listItem.put("fileName", file.getName());
            listItems.add(listItem);
        }
        final SimpleAdapter adapter = new SimpleAdapter(SettingActivity.this, listItems,
                R.layout.file_dir_list, new String[]{"icon", "fileName"},
                new int[]{R.id.imgFile, R.id.txtFile});
        // Replacing the adapter makes the list show only the new folder's contents.
        fileListView.setAdapter(adapter);
        try {
            // getCanonicalPath can throw IOException and currentDir may be null; either case
            // leaves the previous path text in place.
            pathView.setText("当前路径：" + currentDir.getCanonicalPath());
        } catch (Exception ignored) {
        }
    }

    /**
     * 显示教务系统登录对话框
     */
    final void showSystemLogin() {
        // The username is prefilled from stored settings; only the password field goes to
        // LoginDialogOkListener, together with this activity.
        final LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.login_system, null);
        final EditText edtUser = (EditText) view.findViewById(R.id.edtUsername);
        final EditText edtPwd = (EditText) view.findViewById(R.id.edtPassword);
        edtUser.setText(AppUtils.getUsername(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("登录教务系统").setView(view).setPositiveButton("登录",
                new LoginDialogOkListener(this, edtPwd));
        builder.create().show();
    }

    /**
     * 请求图书馆登录页面
     *
     * @param username 学号
     * @param password 密码
     */
    final void verifyAccount(final String username, final String password) {
        // First step of the library login: AcceptLanguageRequest fetches the login page, and its
        // response goes to LibraryPreLoginListener, which is built with the credentials.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        final AcceptLanguageRequest request = new AcceptLanguageRequest(this,
                "http://" + AppUtils.LIBRARY_HOST + "/test.aspx", new LibraryPreLoginListener(this, username,
                password), new LibraryParamsErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * 弹出缓存说明
     */
    final void showCacheTip() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user must press the button to close it; the text says courses and
        // grades are fetched once and kept, and that logging out and back in refreshes them.
        builder.setMessage("考虑到课程和成绩是死的，不像邮箱那样经常有新邮件\n所以只会获取一次，然后保存下来\n那么有时候有更新的需求怎么办呢？\n建议做法是：\n注销然后重新登录")
                .setPositiveButton("知道了", null)
                .setCancelable(false);
        builder.create().show();
    }

    /**
     * 弹出更新提示窗口
     */
    final void showUpdateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Title and body both come from versionInfo, so a NullPointerException follows if it was
        // never set.
        builder.setTitle("发现新版本 V" + versionInfo.getVersion()).setMessage(versionInfo.getLog())
                .setPositiveButton("通知栏下载更新", new StartDownloadClickListener(this));
        builder.create().show();
    }

    /**
     * 弹出体测成绩查询对话框
     */
    final void showPeQueryDialog() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.query_pe, null);
        final EditText edtUser = (EditText) view.findViewById(R.id.edtUsername);
        // The birthday input is looked up by the edtName id; both fields go to
        // GradeQueryClickListener along with this activity.
        final EditText edtBirthday = (EditText) view.findViewById(R.id.edtName);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("体测成绩查询").setView(view)
                .setPositiveButton("查询", new GradeQueryClickListener(this, edtUser, edtBirthday));
        builder.create().show();
    }

    /**
     * 显示四六级成绩查询对话框
     */
    final void showCetQueryDialog() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View logView = factory.inflate(R.layout.query_cet, null);
        // The candidate number and name fields are passed to ExamQueryClickListener, which
        // receives this activity.
        final EditText edtNumber = (EditText) logView.findViewById(R.id.edtUsername);
        final EditText edtName = (EditText) logView.findViewById(R.id.edtName);

        AlertDialog.Builder login = new AlertDialog.Builder(this);
        login.setMessage("四六级成绩查询").setView(logView)
                .setPositiveButton("查询", new ExamQueryClickListener(this, edtNumber, edtName));
        login.create().show();
    }

    /**
     * 显示图书馆登录对话框
     */
    final void showLibraryLoginDialog() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.login_library, null);
        final EditText edtUser = (EditText) view.findViewById(R.id.edtUsername);
        final EditText edtPwd = (EditText) view.findViewById(R.id.edtPassword);
        // As with the system login, the username is prefilled and only the password field reaches
        // the listener.
        edtUser.setText(AppUtils.getUsername(this));

        AlertDialog.Builder loginLibrary = new AlertDialog.Builder(this);
        loginLibrary.setMessage("登录图书馆").setView(view).setPositiveButton("登录",
                new LibraryLoginClickListener(this, edtPwd));
        loginLibrary.create().show();
    }

    /**
     * 检查版本更新
     */
    final void checkUpdate() {
        // Requests the same version XML that UpdateLogActivity loads, but through
        // VersionInfoRequest, with check listeners that receive this activity.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        final VersionInfoRequest request = new VersionInfoRequest(this,
                "http://updates.example/apks/gdufmail_version.xml",
                new VersionCheckListener(this), new VersionCheckErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * 显示注销清除数据对话框
     */
    final void showLogoutDialog() {
        AlertDialog.Builder logout = new AlertDialog.Builder(this);
        // The message warns that confirming deletes the configuration and exits;
        // ClearCacheClickListener handles the confirmation.
        logout.setMessage("注销登录后，将删除配置信息，并退出程序")
                .setPositiveButton("确定", new ClearCacheClickListener(this));
        logout.create().show();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because its findViewById calls depend on it.
        setContentView(R.layout.activity_setting);
        initViews();
        ActivityTracker.track(this);
    }
}
