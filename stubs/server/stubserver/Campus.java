/*
 * Part of the stand-in server (see StubServer): the campus portal and its mail system, one
 * server under www.gduf.cn and www.gduf.edu.cn with one set of sessions.
 */
package stubserver;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Campus {

    static final Charset GBK = Charset.forName("GBK");
    private static final int STAFF_PAGE = 10;

    private final State state;

    Campus(State state) {
        this.state = state;
    }

    Reply handle(Request request) throws Exception {
        String user = state.campusSessions.get(request.cookies.get("JSESSIONID"));
        if (user == null) {
            return Reply.gbk("<html><body>广东金融学院信息门户：请先登录</body></html>");
        }
        switch (request.path) {
            case "/address/addresslist_new.jsp":
                return addressList(request.params(GBK));
            default:
                return null;
        }
    }

    /** The staff directory: filtered by one field, ten to a page. */
    private Reply addressList(Map<String, String> params) {
        int field = Map.of("a.DEPARTMENT", 0, "a.NAME", 1, "a.TEL_OFFICE", 4, "a.CELLPHONE", 5)
                .getOrDefault(params.getOrDefault("searchFieldName", ""), -1);
        String key = params.getOrDefault("searchKey", "");
        List<String[]> found = new ArrayList<>();
        for (String[] staff : state.records("staff")) {
            if (field >= 0 && staff[field].contains(key)) {
                found.add(staff);
            }
        }
        int pages = Math.max(1, (found.size() + STAFF_PAGE - 1) / STAFF_PAGE);
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        StringBuilder html = new StringBuilder("<html><body><table>\n<tr class=\"toptr1\"><td>部门</td><td>姓名</td>"
                + "<td>办公楼</td><td>房间号</td><td>办公电话</td><td>手机</td></tr>\n");
        for (int i = (page - 1) * STAFF_PAGE; i >= 0 && i < Math.min(found.size(), page * STAFF_PAGE); i++) {
            String[] staff = found.get(i);
            html.append("<tr class=\"toptr3\"><td><a href=\"dept.jsp\">").append(staff[0]).append("</a></td>");
            for (int c = 1; c < staff.length; c++) {
                html.append("<td>").append(staff[c]).append("</td>");
            }
            html.append("</tr>\n");
        }
        return Reply.gbk(html.append("</table>共").append(pages).append("页 第").append(page)
                .append("页</body></html>").toString());
    }
}
