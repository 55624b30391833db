/*
 * Builds the write-mail screen and holds the form state that this package's listener classes read
 * and write directly through package-private fields. After onCreateView inflates the layout,
 * onViewCreated wires the controls to listeners: the query button fills nameSpinner using the
 * shared static contacts list, the spinners set receiverName, receiverId and importance, and the
 * attach button opens a file dialog whose listeners move currentDir and currentFiles. Sending goes
 * through SendMailTask, which creates the notification objects in its pre-execute step and then
 * calls onSendSuccess or onSendFailure to update that notification and either reset or keep the
 * form.
 */
package com.cyvavex.gdufmail.mail;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MailWriteFragment extends Fragment
{
    Context context;
    private View rootView;
    private ListView fileListView;
    private TextView pathText;

    File currentDir;
    File[] currentFiles;

    EditText queryInput;
    /**
     * Static, so it is shared across instances; ReceiverSelectListener looks up the contact by
     * spinner position, so its order must match nameSpinner's items.
     */
    static List contacts = new ArrayList<>();
    Spinner nameSpinner;
    EditText titleInput;
    EditText contentInput;
    Spinner importanceSpinner;
    TextView fileText;
    /**
     * Absolute path of the chosen attachment, or null for none; it is passed as the last send
     * parameter, and SendMailTask adds a file part only when it is non-null.
     */
    String attachmentPath;
    AlertDialog fileDialog;
    Button sendButton;

    String receiverName;
    String receiverId;
    String importance;

    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;

    /**
     * Each call inflates a fresh dialog view and rebinds fileListView and pathText, so the picker
     * listeners act on the latest dialog. If dir does not exist, currentDir and currentFiles keep
     * their previous values and the new list has no adapter.
     */
    void showFileDialog(File dir)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.file_dir, null);
        fileListView = (ListView) view.findViewById(R.id.listFile);
        fileListView.setOnItemClickListener(new FileItemClickListener(this));
        view.findViewById(R.id.btnParrent).setOnClickListener(new ParentDirClickListener(this));
        pathText = (TextView) view.findViewById(R.id.txtPath);

        if (dir.exists())
        {
            currentDir = dir;
            currentFiles = currentDir.listFiles();
            showFiles(currentFiles);
        }

        fileDialog = new AlertDialog.Builder(context)
                .setTitle("选择要发送的附件").setView(view).create();

        fileDialog.show();
    }

    void showFiles(File[] files)
    {
        List<Map<String, ?>> fileList = new ArrayList<>();
        // listFiles can return null, which is treated here as an empty listing.
        for (File file : files == null ? new File[0] : files)
        {
            Map<String, Object> map = new HashMap<>();
            if (file.isDirectory()) map.put("icon", R.drawable.ic_folder);
            else map.put("icon", R.drawable.ic_file);
            map.put("fileName", file.getName());
            fileList.add(map);
        }

        // Row i of the adapter matches files[i], which FileItemClickListener relies on when it
        // indexes currentFiles by position.
        fileListView.setAdapter(new SimpleAdapter(context,
                fileList, R.layout.file_dir_list,
                new String[]{"icon", "fileName"},
                new int[]{R.id.imgFile, R.id.txtFile}));

        // Any failure reading currentDir leaves the path label unchanged instead of breaking the
        // listing.
        try {pathText.setText("当前路径：" + currentDir.getAbsolutePath());} catch (Exception ignored) {}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_mail_write, container, false);
        context = getActivity();
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) parent.removeView(rootView);
        return rootView;
    }

    private void bindViews()
    {
        rootView.findViewById(R.id.txtMenu).setOnClickListener(new MenuClickListener(this));

        rootView.findViewById(R.id.txtSetting).setOnClickListener(new WriteSettingClickListener(this));

        ((TextView)rootView.findViewById(R.id.txtTitle)).setText("写邮件");

        queryInput = (EditText) rootView.findViewById(R.id.edtQuery);

        rootView.findViewById(R.id.btnQuery).setOnClickListener(new QueryClickListener(this));

        nameSpinner = (Spinner) rootView.findViewById(R.id.spnName);
        nameSpinner.setOnItemSelectedListener(new ReceiverSelectListener(this));

        titleInput = (EditText) rootView.findViewById(R.id.edtTitle);

        contentInput = (EditText) rootView.findViewById(R.id.edtContent);

        importanceSpinner = (Spinner) rootView.findViewById(R.id.spnImportance);
        // Index 1 is the default importance; onSendSuccess restores the same index after a send.
        importanceSpinner.setSelection(1);
        importanceSpinner.setOnItemSelectedListener(new ImportanceSelectListener(this));

        rootView.findViewById(R.id.btnFile).setOnClickListener(new AttachButtonListener(this));
        fileText = (TextView) rootView.findViewById(R.id.txtFile);

        sendButton = (Button) rootView.findViewById(R.id.btnSend);
        sendButton.setOnClickListener(new SendClickListener(this));
    }

    /**
     * Runs the upload off the UI thread; the attachment path is read from the field at call time,
     * not passed in by the caller.
     */
    final void sendMail(String receiver, String id, String title, String content, String importance)
    {
        try
        {
            new SendMailTask(this).execute(receiver, id, title, content, importance, attachmentPath);
        }
        catch (Exception ignored) {}
    }

    /**
     * Must run after SendMailTask.onPreExecute, which creates notificationManager and
     * notificationBuilder; reusing notification id 0 replaces the sending notification posted
     * there.
     */
    final void onSendSuccess()
    {
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL).setTicker("邮件发送成功")
                .setContentTitle("邮件发送成功").setContentText("")
                .setWhen(System.currentTimeMillis()).setAutoCancel(true)
                .setProgress(0, 0, false);
        notificationManager.notify(0, notificationBuilder.build());
        sendButton.setEnabled(true);

        // reset the form for the next mail
        queryInput.setText("");
        // Clearing the adapter and receiverName makes SendClickListener refuse to send until a new
        // recipient is chosen.
        nameSpinner.setAdapter(null);
        receiverName = null;
        titleInput.setText("");
        contentInput.setText("");
        importanceSpinner.setSelection(1);
        fileText.setText("");
        attachmentPath = null;
        sendButton.setEnabled(true);
    }

    /**
     * Unlike success, the form is kept so the user can retry; only the button disabled in
     * onPreExecute is re-enabled.
     */
    final void onSendFailure()
    {
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL).setTicker("邮件发送失败")
        .setContentTitle("邮件发送失败").setContentText("请稍后重试")
        .setWhen(System.currentTimeMillis()).setAutoCancel(true)
        .setProgress(0, 0, false);
        notificationManager.notify(0, notificationBuilder.build());
        sendButton.setEnabled(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Views are bound only after the layout exists, since bindViews looks everything up from
        // rootView.
        bindViews();
        super.onViewCreated(view, savedInstanceState);
    }
}
