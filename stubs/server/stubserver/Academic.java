/*
 * Part of the stand-in server (see StubServer): the academic system jwc.gduf.edu.cn, which keeps
 * sessions by cookie and serves each student's timetable and marks.
 */
package stubserver;

import java.nio.file.Files;
import java.util.Map;

final class Academic {

    private static final String[] DAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private final State state;

    Academic(State state) {
        this.state = state;
    }

    Reply handle(Request request) throws Exception {
        Map<String, String> params = request.params();
        if (request.path.equals("/default2.aspx") && request.method.equals("POST")) {
            return login(params);
        }
        String user = state.academicSessions.get(request.cookies.get("ASP.NET_SessionId"));
        if (user == null || !user.equals(params.get("xh"))) {
            return loginPage("");
        }
        switch (request.path) {
            case "/xskbcx.aspx":
                return timetable(user);
            case "/xscj_gc.aspx":
                return marks(user, request.method.equals("POST") ? params.get("__VIEWSTATE") : null);
            case "/mmxg.aspx":
                return request.method.equals("POST") ? changePassword(user, params) : passwordPage();
            case "/readimagexs.aspx":
                return new Reply(200, "image/jpeg", Files.readAllBytes(State.data("thumb.png")));
            default:
                return null;
        }
    }

    private Reply login(Map<String, String> params) {
        if (!state.viewStates.contains(params.get("__VIEWSTATE"))) {
            return Reply.text(500, "Validation of viewstate MAC failed");
        }
        String[] user = state.user(params.get("txtUserName"));
        if (user == null || !user[4].equals(params.get("TextBox2"))) {
            return loginPage("<script>alert('密码错误！！');</script>");
        }
        String session = State.open(state.academicSessions, user[0]);
        return Reply.gbk("<html><head><title>正方教务管理系统</title></head><body><span id=\"xhxm\">"
                + user[2] + "同学</span> 欢迎使用</body></html>")
                .header("Set-Cookie", "ASP.NET_SessionId=" + session + "; path=/");
    }

    private Reply loginPage(String script) {
        return Reply.gbk("<html><head><title>正方教务管理系统</title>" + script + "</head><body>"
                + "<div>请登录</div><input type=\"hidden\" name=\"__VIEWSTATE\" value=\"\"/></body></html>");
    }

    /** Table1: a header row of days, then one row per section pair with a cell per day. */
    private Reply timetable(String user) {
        StringBuilder html = new StringBuilder("<html><body><table id=\"Table1\"><tr><td>时间</td>");
        for (String day : DAYS) {
            html.append("<td>").append(day).append("</td>");
        }
        html.append("</tr>");
        for (int section = 1; section <= 5; section++) {
            html.append("<tr><td>第").append(section * 2 - 1).append(",").append(section * 2).append("节</td>");
            for (int day = 1; day <= 7; day++) {
                String cell = "&nbsp;";
                for (String[] course : state.recordsOf("course", user)) {
                    if (course[1].equals(String.valueOf(day)) && course[2].equals(String.valueOf(section))) {
                        cell = course[3].replace("\n", "<br>");
                    }
                }
                html.append("<td>").append(cell).append("</td>");
            }
            html.append("</tr>");
        }
        return Reply.gbk(html.append("</table></body></html>").toString());
    }

    /** The marks page hands out a view state; posting it back answers the Datagrid1 table. */
    private Reply marks(String user, String viewState) {
        StringBuilder html = new StringBuilder("<html><body><form>"
                + "<input type=\"hidden\" name=\"__EVENTTARGET\" value=\"\"/>"
                + "<input type=\"hidden\" name=\"__EVENTARGUMENT\" value=\"\"/>"
                + "<input type=\"hidden\" name=\"__VIEWSTATE\" value=\"" + State.issueForm(state.issuedForms) + "\"/>");
        if (viewState != null && state.issuedForms.contains(viewState)) {
            html.append("<table id=\"Datagrid1\"><tr><td>课程名称</td><td>课程性质</td><td>课程归属</td><td>学分</td>"
                    + "<td>绩点</td><td>成绩</td><td>补考成绩</td><td>重修成绩</td><td>开课学院</td></tr>");
            for (String[] mark : state.recordsOf("mark", user)) {
                html.append("<tr>");
                for (int i = 1; i < mark.length; i++) {
                    html.append("<td>").append(mark[i].isEmpty() ? "&nbsp;" : mark[i]).append("</td>");
                }
                html.append("</tr>");
            }
            html.append("</table>");
        }
        return Reply.gbk(html.append("</form></body></html>").toString());
    }

    private Reply passwordPage() {
        return Reply.gbk("<html><body><form><input type=\"hidden\" name=\"__VIEWSTATE\" value=\""
                + State.issueForm(state.issuedForms) + "\"/><input name=\"TextBox2\" type=\"password\"/>"
                + "<input name=\"TextBox3\" type=\"password\"/><input name=\"TextBox4\" type=\"password\"/></form></body></html>");
    }

    /** Changes the academic password when the old one is right and the new one is typed twice alike. */
    private Reply changePassword(String user, Map<String, String> params) {
        String[] record = state.user(user);
        String message;
        if (!state.issuedForms.contains(params.get("__VIEWSTATE"))) {
            return Reply.text(500, "Validation of viewstate MAC failed");
        } else if (!record[4].equals(params.get("TextBox2"))) {
            message = "旧密码不正确！";
        } else if (!params.get("TextBox3").equals(params.get("TextBox4"))) {
            message = "两次输入的密码不一致！";
        } else {
            record[4] = params.get("TextBox3");
            message = "修改成功！";
        }
        return Reply.gbk("<html><head><script language='javascript'>alert('" + message + "');</script></head><body></body></html>");
    }
}
