/*
 * Part of the stand-in server (see StubServer): the campus portal and its mail system, one
 * server under www.gduf.cn and www.gduf.edu.cn with one set of sessions. Mail pages answer from
 * the logged-in user's stored mails and refuse a request without a valid session cookie; the
 * files uploaded into mail bodies are served to anyone.
 */
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class Campus {

    static final Charset GBK = Charset.forName("GBK");
    private static final int STAFF_PAGE = 10;
    private static final int MAIL_PAGE = 20;
    /** The folder of the files that the mail editor uploaded, served to anyone. */
    private static final String UPLOADS = "/eWebEditor/UploadFile/";

    private final State state;

    Campus(State state) {
        this.state = state;
    }

    Reply handle(Request request) throws Exception {
        switch (request.path) {
            case "/portaluser.jsp":
                return login(request.params());
            case "/mailPersonAjaxSelect.jsp":
                return searchPerson(request.params(GBK).getOrDefault("flag", "").replace("@#", ""));
            case "/mailDeptAjaxSelect.jsp":
                String[] student = state.user(request.params().getOrDefault("xh", ""));
                return Reply.gbk(student == null ? "<depts></depts>" : "<depts><dept>" + student[3] + "</dept></depts>");
            case "/mail/download.jsp":
                return download(request.params(GBK));
            default:
                if (request.path.startsWith(UPLOADS)) {
                    return upload(request.path.substring(UPLOADS.length()));
                }
                break;
        }
        String user = state.campusSessions.get(request.cookies.get("JSESSIONID"));
        if (user == null) {
            return Reply.gbk("<html><body>广东金融学院信息门户：请先登录</body></html>");
        }
        Map<String, String> params = request.params(GBK);
        switch (request.path) {
            case "/address/addresslist_new.jsp":
                return addressList(params);
            case "/mail/mail_list.jsp":
                return mailList(user, Integer.parseInt(params.get("foldertype")),
                        Integer.parseInt(params.getOrDefault("page", "1")));
            case "/mail/mail_read.jsp":
                return readMail(user, params.get("id"));
            case "/mail/mail_delete.jsp":
                state.mails.removeIf(mail -> mail.owner.equals(user) && String.valueOf(mail.id).equals(params.get("C_id")));
                return Reply.gbk("<script>alert('删除成功');</script>");
            case "/mail/mail_change.jsp":
                for (State.Mail mail : state.mails) {
                    if (mail.owner.equals(user) && String.valueOf(mail.id).equals(params.get("C_id"))) {
                        mail.folder = Integer.parseInt(params.get("foldertype"));
                    }
                }
                return Reply.gbk("<script>alert('移动成功');</script>");
            case "/mail/mail_addok.jsp":
                return sendMail(user, Multipart.parse(request, GBK));
            case "/password/submit.jsp":
                return changePassword(user, request.params());
            default:
                return null;
        }
    }

    private Reply login(Map<String, String> params) {
        String[] user = state.user(params.get("username"));
        if (user == null || !user[1].equals(params.get("password"))) {
            return Reply.gbk("<html><body>用户名或密码不正确，请重新登录</body></html>");
        }
        return Reply.gbk("<html><body>欢迎您，" + user[2] + "</body></html>")
                .header("Set-Cookie", state.campusLogin(user[0]) + "; Path=/");
    }

    /** People whose name holds the text, or whose id it is: the label shown and the id mails are sent to. */
    private Reply searchPerson(String name) {
        StringBuilder xml = new StringBuilder("<persons>");
        for (String[] user : state.records("user")) {
            if (!name.isEmpty() && (user[2].contains(name) || user[0].equals(name))) {
                xml.append("<selectperson><text>").append(label(user)).append("</text><value>").append(user[0])
                        .append("</value></selectperson>");
            }
        }
        return Reply.gbk(xml.append("</persons>").toString());
    }

    private static String label(String[] user) {
        return user[2] + "(" + user[0] + ")";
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
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        StringBuilder html = new StringBuilder("<html><body><table>\n<tr class=\"toptr1\"><td>部门</td><td>姓名</td>"
                + "<td>办公楼</td><td>房间号</td><td>办公电话</td><td>手机</td></tr>\n");
        for (String[] staff : page(found, page, STAFF_PAGE)) {
            html.append("<tr class=\"toptr3\"><td><a href=\"dept.jsp\">").append(staff[0]).append("</a></td>");
            for (int c = 1; c < staff.length; c++) {
                html.append("<td>").append(staff[c]).append("</td>");
            }
            html.append("</tr>\n");
        }
        return Reply.gbk(html.append("</table>共").append(pages(found.size(), STAFF_PAGE)).append("页 第")
                .append(page).append("页</body></html>").toString());
    }

    /** One page of a folder: a row per mail, its parts split by &nbsp;. */
    private Reply mailList(String user, int folder, int page) throws Exception {
        List<State.Mail> mails = state.mailsIn(user, folder);
        StringBuilder html = new StringBuilder("<html><body><table>\n<tr class=\"toptr1\"><td>选择</td><td>邮件</td></tr>\n");
        for (State.Mail mail : page(mails, page, MAIL_PAGE)) {
            html.append("<tr  class=\"toptr3\"><td><input type=\"checkbox\" name=\"C_id\" value=\"").append(mail.id)
                    .append("\"></td><td>").append(mail.peer).append("&nbsp;-----&nbsp;<a href=\"#\" onClick=\"readMail(")
                    .append(folder).append(",'").append(mail.id).append("',0)\">").append(mail.title).append("</a>&nbsp;")
                    .append(mail.time).append("&nbsp;");
            if (!mail.attachmentName.isEmpty()) {
                html.append("<a href=\"..").append(downloadPath(mail)).append("\">").append(mail.attachmentName).append("</a>");
            }
            html.append("</td></tr>\n");
        }
        return Reply.gbk(html.append("</table>共").append(pages(mails.size(), MAIL_PAGE)).append("页 第").append(page)
                .append("页</body></html>").toString());
    }

    private static String downloadPath(State.Mail mail) throws Exception {
        return "/mail/download.jsp?id=" + mail.id + "&fileName=" + URLEncoder.encode(mail.attachmentName, "GBK");
    }

    private Reply readMail(String user, String id) throws Exception {
        for (State.Mail mail : state.mails) {
            if (mail.owner.equals(user) && String.valueOf(mail.id).equals(id)) {
                String attachment = mail.attachmentName.isEmpty() ? "" : "<tr><td>附件：</td><td id=\"mailAttach\">"
                        + "<a href=\"http://www.gduf.edu.cn" + downloadPath(mail) + "\">" + mail.attachmentName + "</a></td></tr>";
                return Reply.gbk("<html><body><table><tr><td>主题：</td><td id=\"mailTitle\">" + mail.title + "</td></tr>"
                        + "<tr><td>发件人：</td><td id=\"mailFrom\">" + mail.peer + "</td></tr>"
                        + "<tr><td>时间：</td><td id=\"mailTime\">" + mail.time + "</td></tr>" + attachment
                        + "</table><div id=\"mailContent\">" + mail.body + "</div></body></html>");
            }
        }
        return Reply.text(404, "no such mail");
    }

    private Reply download(Map<String, String> params) {
        for (State.Mail mail : state.mails) {
            if (String.valueOf(mail.id).equals(params.get("id")) && mail.attachmentName.equals(params.get("fileName"))) {
                return new Reply(200, "application/octet-stream", mail.attachment);
            }
        }
        return Reply.text(404, "no such file");
    }

    private Reply upload(String name) {
        for (String[] upload : state.records("upload")) {
            if (upload[0].equals(name)) {
                return new Reply(200, "application/octet-stream", upload[1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return Reply.text(404, "no such file");
    }

    /** Puts the mail in the receiver's inbox and, as saveto=2 asks, in the sender's sent box. */
    private Reply sendMail(String user, Map<String, Multipart.Part> parts) {
        String[] receiver = state.user(parts.get("addr_id").text().replaceFirst("^0,", ""));
        if (receiver == null || parts.get("title").text().isEmpty()) {
            return Reply.gbk("<script>alert('发送失败');</script>");
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        Multipart.Part file = parts.get("FJMJ1");
        String fileName = file == null ? "" : file.fileName;
        byte[] content = file == null ? new byte[0] : file.data;
        State.Mail received = new State.Mail(++state.nextMailId, receiver[0], 1, label(state.user(user)),
                parts.get("title").text(), time, parts.get("content").text(), fileName, content);
        received.importance = parts.get("importance").text();
        state.mails.add(received);
        if (parts.containsKey("saveto") && parts.get("saveto").text().equals("2")) {
            state.mails.add(new State.Mail(++state.nextMailId, user, 2, parts.get("addr").text(),
                    received.title, time, received.body, fileName, content));
        }
        return Reply.gbk("<script>alert('发送成功');</script>");
    }

    private Reply changePassword(String user, Map<String, String> params) {
        String[] record = state.user(user);
        if (!user.equals(params.get("DLZH")) || !record[1].equals(params.get("old_MM"))) {
            return Reply.gbk("<script>alert('原密码错误');</script>");
        }
        record[1] = params.get("MM");
        return Reply.gbk("<script>alert('密码修改成功');</script>");
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        return page < 1 ? List.of() : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
    }

    static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }
}
