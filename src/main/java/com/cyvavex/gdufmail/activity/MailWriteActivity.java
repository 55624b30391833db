/*
 * Composes and sends a mail. The query box starts a search thread, and a file dialog rooted at
 * external storage picks one attachment path. On send, the recipient, title and content are
 * checked. Then each text field is wrapped as a GBK string part and handed, with an HTTP client
 * and the server's add page, to a send task; a file part is added when an attachment is chosen.
 * The file browser keeps currentDir and currentFiles in step, so a row position from onItemClick
 * indexes the array just shown.
 */
package com.cyvavex.gdufmail.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.task.SendMailTask;
import com.cyvavex.gdufmail.util.AppUtils;
import com.cyvavex.gdufmail.model.MailContact;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public class MailWriteActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView fileList;
	private EditText queryEdit;
	Spinner nameSpinner;
	private TextView pathView, fileNameView;
	private EditText contentEdit, titleEdit;
	Spinner importanceSpinner;
	private File currentDir;
	private File[] currentFiles;
	private AlertDialog fileDialog;
	private Button queryButton;
	/**
	 * Null until a file row is picked; sendMail uses its nullness to choose between the request
	 * without a file part and the one with it.
	 */
	private String attachmentPath;

	private void showFileDialog(File file) {
		// A fresh view is inflated each time, so fileList and pathView are rebound to the new
		// dialog's widgets. If the start folder does not exist, no adapter is set but the dialog
		// still opens.
		View rootView = LayoutInflater.from(this).inflate(R.layout.file_list,
				null);
		fileList = (ListView) rootView.findViewById(R.id.listFile);
		fileList.setOnItemClickListener(this);
		rootView.findViewById(R.id.btnParrent).setOnClickListener(this);
		pathView = (TextView) rootView.findViewById(R.id.txtPath);
		if (file.exists()) {
			currentDir = file;
			currentFiles = currentDir.listFiles();
			showFileList(currentFiles);
		}
		fileDialog = new AlertDialog.Builder(MailWriteActivity.this)
				.setTitle("选择要发送的附件").setView(rootView).create();
		fileDialog.show();
	}

	private void searchMail(String rule) {
		// The search runs on a new thread that is given this activity and the rule, keeping the
		// work off the UI thread.
		new SearchThread(this, rule).start();
	}

	// 填入邮件内容后的发送
	private void sendMail(String to, String cc, String title, String content,
			String urgent) {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			// GBK is set both as the client's content charset and on each StringBody, so the form
			// text goes out in that encoding.
			httpClient.getParams().setParameter(
					CoreProtocolPNames.HTTP_CONTENT_CHARSET, "GBK");
			// The two calls pass the same parts in the same order apart from the final FileBody,
			// so a change to one field must be made in both. The cc part is "0," plus cc, e.g. cc
			// "a" is sent as "0,a".
			if (attachmentPath == null)
				new SendMailTask(this, httpClient, new StringBody(to,
						Charset.forName("GBK")), new StringBody("0,"
						+ cc, Charset.forName("GBK")), new StringBody(title,
						Charset.forName("GBK")), new StringBody(content,
						Charset.forName("GBK")),
						new StringBody(urgent, Charset
								.forName("GBK")),
						new StringBody("1",
								Charset.forName("GBK")),
						new StringBody("2",
								Charset.forName("GBK")),
						"http://www.gduf.cn/mail/mail_addok.jsp"
				).execute();
			else
				new SendMailTask(this, httpClient, new StringBody(to,
						Charset.forName("GBK")), new StringBody("0,"
						+ cc, Charset.forName("GBK")), new StringBody(title,
						Charset.forName("GBK")), new StringBody(content,
						Charset.forName("GBK")),
						new StringBody(urgent, Charset
								.forName("GBK")),
						new StringBody("1",
								Charset.forName("GBK")),
						new StringBody("2",
								Charset.forName("GBK")),
						new FileBody(
								new File(attachmentPath)),
						"http://www.gduf.cn/mail/mail_addok.jsp").execute();
		} catch (Exception e) {
		}
	}

	private void showFileList(File[] files) {
		// A null array, which listFiles returns for an unreadable folder, gives an empty list. The
		// maps are keyed "icon" and "fileName", which SimpleAdapter binds to imgFile and txtFile
		// in that order.
		List<Map<String, Object>> fileItems = new ArrayList<>();
		for (File file : files == null ? new File[0] : files) {
			Map<String, Object> item = new HashMap<>();
			if (file.isDirectory()) // 根据类型显示文件/文件夹图标
				item.put("icon", R.drawable.folder);
			else
				item.put("icon", R.drawable.file);
			item.put("fileName", file.getName());
			fileItems.add(item);
		}
		SimpleAdapter adapter = new SimpleAdapter(MailWriteActivity.this,
				fileItems, R.layout.file_list_item, new String[] { "icon",
						"fileName" }, new int[] { R.id.imgFile, R.id.txtFile });
		fileList.setAdapter(adapter);
		// The path label uses currentDir, not the files argument, so callers must update
		// currentDir first.
		try {
			pathView.setText("当前路径："
					+ currentDir.getCanonicalPath());
		} catch (Exception e) {
		}
	}

	List<MailContact> contacts;
	Handler handler = new WriteHandler(this);
	String[] contactNames;

	String recipient, ccRecipient,importance;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnQuery:
			String rule = queryEdit.getText().toString().trim();
			// The rule is trimmed first, so a query of only spaces is refused here.
			if (TextUtils.isEmpty(rule)) {
				AppUtils.showToast(this, "查询条件不能为空");
				break;
			}
			searchMail(rule);
			break;
		case R.id.btnSend:
			// Only the recipient is required among the addresses; ccRecipient is passed on as it
			// is.
			if (TextUtils.isEmpty(recipient)) {
				AppUtils.showToast(this, "要发给谁？");
				break;
			}
			String title = titleEdit.getText().toString();
			String content = contentEdit.getText().toString();
			// Title and content are not trimmed, so a body of only spaces passes this check.
			if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
				AppUtils.showToast(this, "邮件标题或正文不能为空");
				break;
			}
			sendMail(recipient, ccRecipient, title, content,importance);
			break;
		case R.id.btnFile:
			// Browsing starts at the external storage root, which is also the upper limit for the
			// parent button.
			showFileDialog(Environment.getExternalStorageDirectory());
			break;
		case R.id.btnParrent:
			try {
				// Canonical paths are compared so different spellings of the storage root still
				// stop the climb; at the root the button does nothing.
				if (!currentDir
						.getCanonicalPath()
						.equals(Environment.getExternalStorageDirectory()
								.getCanonicalPath())) {
					currentDir = currentDir.getParentFile();
					currentFiles = currentDir.listFiles();
					showFileList(currentFiles);
				}
			} catch (Exception e) {
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_mail);
		queryEdit = (EditText) findViewById(R.id.edtQuery);
		queryButton = (Button) findViewById(R.id.btnQuery);
		queryButton.setOnClickListener(this);

		nameSpinner = (Spinner) findViewById(R.id.spnName);
		nameSpinner.setOnItemSelectedListener(new NameSpinnerListener(this));

		titleEdit = (EditText) findViewById(R.id.edtTitle);
		contentEdit = (EditText) findViewById(R.id.edtContent);

		importanceSpinner = (Spinner) findViewById(R.id.spnImportance);
		// The importance spinner starts on its second entry rather than the first.
		importanceSpinner.setSelection(1);
		importanceSpinner
				.setOnItemSelectedListener(new ImportanceSpinnerListener(this));
		findViewById(R.id.btnFile).setOnClickListener(this);
		fileNameView = (TextView) findViewById(R.id.txtFile);
		findViewById(R.id.btnSend).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes currentFiles directly; this holds because showFileList builds its
		// rows from that same array in order.
		if (currentFiles[position].isFile()) {
			attachmentPath = currentFiles[position].getAbsolutePath();
			// Keeps the part after the last '/', e.g. /sdcard/docs/a.txt gives a.txt.
			String fileName = attachmentPath.substring(attachmentPath
					.lastIndexOf('/') + 1);
			fileNameView.setText("选择了文件：" + fileName);
			fileDialog.dismiss();
		} else {
			File[] files = currentFiles[position].listFiles();
			// Empty or unreadable folders are not entered, so the list and currentDir stay as they
			// were and a toast is shown instead.
			if (files != null && files.length != 0) {
				currentDir = currentFiles[position];
				currentFiles = files;
				showFileList(currentFiles);
			} else
				AppUtils.showToast(this, "空的文件夹");
		}
	}
}
