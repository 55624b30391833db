/*
 * Sets up the staff search screen. The spinner, search button, pull-up refresh and item click
 * listeners each receive this activity, whose package-visible fields hold the search state.
 * searchField, searchKeyword and pageIndex describe the current query. teachers is the list the
 * adapter displays, so rows added to it appear once the adapter is notified.
 */
package com.cyvavex.gdufmail.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.ActivityTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查询教职工
 */
public class QueryTeacherActivity extends BaseActivity {

    Spinner searchSpinner;
    EditText searchKeyInput;
    PullToRefreshListView teacherListView;
    List<Map<String, String>> teachers = new ArrayList<>();
    SimpleAdapter adapter;

    // 查询条件、关键字和页码
    String searchField = "a.NAME";
    String searchKeyword;
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_teacher);

        findViewById(R.id.txtMenu).setVisibility(View.GONE);
        findViewById(R.id.txtSetting).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txtTitle)).setText("查询教职工");

        searchSpinner = (Spinner) findViewById(R.id.spnField);
        searchSpinner.setOnItemSelectedListener(new QueryTeacherSpinnerListener(this));
        searchKeyInput = (EditText) findViewById(R.id.edtQuery);
        findViewById(R.id.btnQuery).setOnClickListener(new QueryTeacherSearchListener(this));

        // 上拉加载下一页
        teacherListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // PULL_FROM_END disables pulling down from the top, so the refresh listener only fires
        // from the bottom end of the list.
        teacherListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        teacherListView.setOnRefreshListener(new QueryTeacherRefreshListener(this));
        teacherListView.setOnItemClickListener(new TeacherItemClickListener(this));
        // SimpleAdapter keeps a reference to teachers, not a copy, and binds each key to the view
        // at the same index, e.g. dept to txtDept; a missing key shows as empty text.
        adapter = new SimpleAdapter(this, teachers, R.layout.teacher_list,
                new String[]{"name", "dept", "office", "roomNum", "phone", "telephone"},
                new int[]{R.id.txtBookName, R.id.txtDept, R.id.txtOffice, R.id.txtRoomNum, R.id.txtPhone, R.id.txtTelephone});
        teacherListView.setAdapter(adapter);

        ActivityTracker.track(this);
    }
}
