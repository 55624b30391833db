/*
 * Exercises each query screen against the StubServer, with setUp storing a campus cookie plus the
 * academic and library passwords so every screen can log in by itself. The paging screens are
 * driven by pulling their lists, and the results are checked by row counts. The timetable and
 * marks tests also check the local copies those screens keep, by clearing the server's records and
 * starting the screen again.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.TestSupport.app;
import static com.cyvavex.gdufmail.TestSupport.latestDialogMessage;
import static com.cyvavex.gdufmail.TestSupport.pull;
import static com.cyvavex.gdufmail.TestSupport.tapRow;
import static com.cyvavex.gdufmail.TestSupport.waitFor;
import static com.cyvavex.gdufmail.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.widget.ListView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.TestSupport;
import com.cyvavex.gdufmail.util.AppUtils;
import com.cyvavex.gdufmail.util.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Teacher directory, timetable, marks and library screens. */
@RunWith(RobolectricTestRunner.class)
public class QueryScreensTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        AppUtils.saveUser(app(), "201110001", "mail1234", "张小明");
        AppUtils.setCookie(app(), server.state.campusLogin("201110001"));
        AppUtils.setSystemPassword(app(), "jwc1234");
        AppUtils.setLibraryPassword(app(), "lib1234");
    }

    @Test
    public void teacherSearchPagesUntilTheLastAndANewSearchStartsOver() {
        QueryTeacherActivity activity = Robolectric.setupActivity(QueryTeacherActivity.class);
        ListView list = activity.teacherListView.getRefreshableView();
        // Search type 1 with this key yields 25 teachers, served 10 per page: counts go 10, 20,
        // then 25.
        activity.searchSpinner.setSelection(1);
        activity.searchKeyInput.setText("020-3720");
        activity.findViewById(R.id.btnQuery).performClick();
        waitFor("first page", () -> list.getCount() == 10);
        pull(activity.teacherListView, false);
        waitFor("second page", () -> list.getCount() == 20);
        pull(activity.teacherListView, false);
        waitFor("last page", () -> list.getCount() == 25);
        // Pulling past the last page toasts and leaves the 25 rows unchanged.
        pull(activity.teacherListView, false);
        waitForToast("没有更多");
        assertEquals(25, list.getCount());

        activity.searchSpinner.setSelection(0);
        activity.searchKeyInput.setText("建国");
        // A new search replaces the rows instead of appending, so the count drops to 5.
        activity.findViewById(R.id.btnQuery).performClick();
        waitFor("new search", () -> list.getCount() == 5);
        tapRow(list, 1);
        assertTrue(latestDialogMessage(), latestDialogMessage().startsWith("姓名：杨建国\n部门：金融系\n办公楼："));

        // A key of only a space counts as empty and is refused.
        activity.searchKeyInput.setText(" ");
        activity.findViewById(R.id.btnQuery).performClick();
        waitForToast("要查询什么？");
    }

    @Test
    public void timetableIsFetchedOnceThenReadFromTheSavedPage() {
        CourseActivity first = Robolectric.setupActivity(CourseActivity.class);
        android.widget.TextView courses = (android.widget.TextView) first.findViewById(R.id.txtCourse);
        waitFor("timetable", () -> courses.getText().toString().contains("货币银行学"));
        // The text groups courses under a weekday line, with one line per period pair giving
        // course, teacher and room.
        assertTrue(courses.getText().toString().startsWith("星期一\n第1,2节  货币银行学 王建国 教1-201"));
        assertFalse(first.progressDialog.isShowing());
        assertTrue(first.getFileStreamPath("course.html").exists());

        // With the server's timetable gone, the second start can only get its text from the saved
        // course.html, and it never creates a progress dialog.
        server.state.records("course").clear();
        CourseActivity again = Robolectric.setupActivity(CourseActivity.class);
        assertTrue(((android.widget.TextView) again.findViewById(R.id.txtCourse)).getText().toString().contains("货币银行学"));
        assertEquals(null, again.progressDialog);
    }

    @Test
    public void academicLoginRetriesWithTheSecondViewStateAndRefusesAWrongPassword() {
        // The server now accepts only this one view-state value; the timetable still loading shows
        // the login gets through with it.
        server.state.viewStates.clear();
        server.state.viewStates.add("dDfwHRF4BWQ0XXq5Zn2hM+BQ3fGI43qt2z/jmWdJdcnouN==");
        CourseActivity course = Robolectric.setupActivity(CourseActivity.class);
        waitFor("timetable after retry", () -> ((android.widget.TextView) course.findViewById(R.id.txtCourse))
                .getText().toString().contains("高等数学"));

        AppUtils.setSystemPassword(app(), "wrong");
        // Deleting the saved page forces a real login instead of reading the cache.
        app().deleteFile("course.html");
        CourseActivity refused = Robolectric.setupActivity(CourseActivity.class);
        waitForToast("学号或密码错误");
        assertFalse(refused.progressDialog.isShowing());

        MarkActivity marks = Robolectric.setupActivity(MarkActivity.class);
        waitFor("marks refused", () -> !marks.loadingDialog.isShowing());
        // The marks screen shows the same refusal toast, read once its dialog has closed.
        assertEquals("学号或密码错误", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // an unreachable system is tried with both view states, then told
        server.state.down.add("jwc.gduf.edu.cn");
        // With the academic host unreachable, both screens end with their dialogs closed instead
        // of hanging.
        CourseActivity unreachable = Robolectric.setupActivity(CourseActivity.class);
        waitForToast("登录教务系统失败");
        assertFalse(unreachable.progressDialog.isShowing());
        MarkActivity marksUnreachable = Robolectric.setupActivity(MarkActivity.class);
        waitFor("marks unreachable", () -> !marksUnreachable.loadingDialog.isShowing());
    }

    @Test
    public void marksAreStoredListedUnderAHeaderAndShownWhole() {
        MarkActivity activity = Robolectric.setupActivity(MarkActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.listMark);
        // The list's 5 rows are the 4 marks stored in tb_mark plus a header row.
        waitFor("marks", () -> list.getCount() == 5);
        assertEquals(4, DatabaseUtils.queryNumEntries(new DatabaseHelper(activity).getReadableDatabase(), "tb_mark"));
        // Row 3 opens a dialog with every field of the record, empty ones included.
        tapRow(list, 3);
        assertEquals("课程名称：高等数学\n课程性质：必修课\n课程归属：\n课程学分：4\n课程绩点：1.0\n课程成绩：58"
                + "\n补考成绩：65\n重修成绩：\n开课学院：经济贸易系", latestDialogMessage());

        // With the server's marks cleared, the list is rebuilt from the database and no loading
        // dialog is created.
        server.state.records("mark").clear();
        MarkActivity again = Robolectric.setupActivity(MarkActivity.class);
        assertEquals(5, ((ListView) again.findViewById(R.id.listMark)).getCount());
        assertEquals(null, again.loadingDialog);
    }

    @Test
    public void libraryShowsBorrowedBooksAndPagesTheHistory() {
        LibraryActivity activity = Robolectric.setupActivity(LibraryActivity.class);
        ListView history = activity.historyList.getRefreshableView();
        // The borrowed list's adapter appears once login and fetching are done, and the history's
        // first 10 rows are already in by then.
        waitFor("borrowed books", () -> activity.borrowList.getAdapter() != null);
        assertEquals(2, activity.borrowList.getCount());
        assertEquals(10, history.getCount());
        assertFalse(activity.progressDialog.isShowing());
        // History pages hold 10 rows, so 23 entries take three pages: 10, 20, 23; a fourth pull
        // toasts that this is the last page.
        pull(activity.historyList, false);
        waitFor("page 2", () -> history.getCount() == 20);
        pull(activity.historyList, false);
        waitFor("page 3", () -> history.getCount() == 23);
        pull(activity.historyList, false);
        waitForToast("已是最后一页");

        // Row 1 shows the second borrowed book with its dates, type and barcode.
        tapRow(activity.borrowList, 1);
        assertEquals("书名：算法导论\n借书日期：2013-03-05\n还书日期：2013-04-05\n类型：中文图书\n条码号：C200002",
                latestDialogMessage());
    }

    @Test
    public void libraryRefusesAWrongPassword() {
        AppUtils.setLibraryPassword(app(), "wrong");
        // created without idling the main looper, so that no toast is shown before the test looks
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).create().get();
        waitForToast("登录图书馆失败，学号或密码错误");
        waitFor("dialog closed", () -> !activity.progressDialog.isShowing());
        // A refused login loads no history.
        assertEquals(0, activity.historyList.getRefreshableView().getCount());
    }
}
