/*
 * Drives the side menu: it binds the menu entries to itself, loads a daily sentence over Volley
 * after the view is created, and switches the main content panel between fragments kept in
 * MainActivity.fragments. The daily-sentence response listener fills the text view and calls
 * prepareAudio, after which a tap on the text calls playAudio on the same MediaPlayer, which
 * onDestroy stops and releases. Menu entries that are not fragments start activities or, for exit,
 * record the time and finish all tracked activities.
 */
package com.cyvavex.gdufmail.mail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.activity.MailSendActivity;
import com.cyvavex.gdufmail.activity.MainActivity;
import com.cyvavex.gdufmail.activity.SettingActivity;
import com.cyvavex.gdufmail.util.ActivityTracker;
import com.cyvavex.gdufmail.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public class MenuFragment extends Fragment implements View.OnClickListener
{
    /**
     * One player per fragment; it is prepared after a daily-sentence load and released in
     * onDestroy.
     */
    private MediaPlayer player = new MediaPlayer();
    View rootView;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        context = getActivity();
        return rootView;
    }

    private void bindViews()
    {
        // The logo has its own listener; every other menu entry bound here is handled by onClick
        // below.
        rootView.findViewById(R.id.imgLogo).setOnClickListener(new LogoClickListener(this));

        rootView.findViewById(R.id.txtMailReceive).setOnClickListener(this);
        rootView.findViewById(R.id.txtMailSend).setOnClickListener(this);
        rootView.findViewById(R.id.txtMailRecycle).setOnClickListener(this);
        rootView.findViewById(R.id.txtMailWrite).setOnClickListener(this);
        rootView.findViewById(R.id.txtFeedback).setOnClickListener(this);
        rootView.findViewById(R.id.txtPersonalInfo).setOnClickListener(this);
        rootView.findViewById(R.id.txtExit).setOnClickListener(this);
        rootView.findViewById(R.id.txtSetting).setOnClickListener(this);
    }

    private void loadDailyWord()
    {
        String url = "http://open.iciba.com/dsapi";

        // A null request body makes Volley send a GET; a success goes to DailyWordResponseListener
        // and a failure only to the log.
        JsonObjectRequest jor = new JsonObjectRequest(url, null
                , new DailyWordResponseListener(this)
                , new DailyWordErrorListener(this));

        // A new request queue is created on each call, which happens once per onViewCreated.
        Volley.newRequestQueue(context).add(jor);
    }

    final void showQrCode()
    {
        View qrcodeView = LayoutInflater.from(context).inflate(R.layout.qrcode, null);

        // The QR layout reuses the title-bar views, so the menu and setting entries are hidden and
        // the title is replaced.
        qrcodeView.findViewById(R.id.txtMenu).setVisibility(View.GONE);
        qrcodeView.findViewById(R.id.txtSetting).setVisibility(View.GONE);
        ((TextView) qrcodeView.findViewById(R.id.txtTitle)).setText("推荐给你的同学");

        new AlertDialog.Builder(context).setView(qrcodeView).create().show();
    }

    /**
     * prepare() blocks the calling thread until the stream is ready; any failure is only logged
     * and leaves the player unprepared.
     */
    void prepareAudio(String url)
    {
        try
        {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.prepare();
        }
        catch (Exception e)
        {
            AppUtils.writeLog(context, "播放器初始化失败：" + e);
        }
    }

    /**
     * If the player is not in a playable state, start fails; the error is logged and a toast is
     * shown.
     */
    final void playAudio()
    {
        try
        {
            player.start();
        }
        catch (Exception e)
        {
            AppUtils.writeLog(context, "播放每日一句失败：" + e);
            AppUtils.showToast(context, "播放失败");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        bindViews();
        loadDailyWord();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns the field set in onCreateView, so it is null before the view has been created.
     */
    @Override
    public View getView()
    {
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (player != null)
        {
            player.stop();
            player.release();
        }
    }

    /**
     * Returns the first visible fragment other than this menu in the manager's list, or null if
     * none; null entries in that list are skipped.
     */
    public Fragment findVisibleFragment()
    {
        Fragment fragment = null;
        Fragment iter;
        Iterator<Fragment> it = getActivity().getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext())
        {
            iter = it.next();
            if (iter != null && iter.isVisible() && iter != this)
            {
                fragment = iter;
                break;
            }
        }

        return fragment;
    }

    @Override
    public void onClick(View v)
    {
        // The transaction is begun before the switch but only committed when a fragment entry was
        // chosen.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = null;
        switch (v.getId())
        {
            case R.id.txtMailReceive:
                // Content fragments are looked up by their title keys in MainActivity.fragments; a
                // missing key yields null and no switch happens.
                fragment = MainActivity.fragments.get("收件箱");
                break;
            case R.id.txtMailSend:
                // 发件箱是单独的界面
                startActivity(new Intent(context, MailSendActivity.class));
                break;
            case R.id.txtMailRecycle:
                fragment = MainActivity.fragments.get("回收站");
                break;
            case R.id.txtMailWrite:
                fragment = MainActivity.fragments.get("写邮件");
                break;
            case R.id.txtFeedback:
                fragment = MainActivity.fragments.get("反馈");
                break;
            case R.id.txtPersonalInfo:
                fragment = MainActivity.fragments.get("个人信息");
                break;
            case R.id.txtExit:
                // Records the exit time through AppUtils before finishing this activity and every
                // tracked one.
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                AppUtils.setTime(context, time);
                ((Activity) context).finish();
                ActivityTracker.finishAll();
                break;
            case R.id.txtSetting:
                Intent intent = new Intent(context, SettingActivity.class);
                startActivity(intent);
                break;
        }
        // In one transaction, the pane closes and the visible content fragment is hidden; the
        // target is then added on first use or shown if already added.
        if (fragment != null)
        {
            ((MainActivity) getActivity()).getSlidingPane().closePane();
            if (!fragment.isAdded())
                ft.hide(findVisibleFragment()).add(R.id.panel_content, fragment).commit();
            else
                ft.hide(findVisibleFragment()).show(fragment).commit();
        }
    }
}
