/*
 * Part of the stand-in server (see StubServer): the library's web site, reached by its IP
 * address (the app's library.host setting points it here). Login needs the hidden form values
 * of test.aspx; a logged-in page carries five scripts.
 */
package stubserver;

import java.util.List;
import java.util.Map;

final class Library {

    private static final int HISTORY_PAGE = 10;

    private final State state;

    Library(State state) {
        this.state = state;
    }

    Reply handle(Request request) throws Exception {
        Map<String, String> params = request.params();
        if (request.path.equals("/test.aspx")) {
            return request.method.equals("POST") ? login(params) : loginPage("");
        }
        String user = state.librarySessions.get(request.cookies.get("ASP.NET_SessionId"));
        if (user == null) {
            return loginPage("");
        }
        switch (request.path) {
            case "/user/bookborrowed.aspx":
                return books(user, "now", 1);
            case "/user/bookborrowedhistory.aspx":
                return books(user, "history", Integer.parseInt(params.getOrDefault("page", "1")));
            default:
                return null;
        }
    }

    private Reply login(Map<String, String> params) {
        // ASP.NET checks __VIEWSTATE and __EVENTVALIDATION by their contents, but here each one
        // passes only if it is a token in the shared state.issuedForms. That set is also filled by
        // Academic's marks and password pages, so a token issued there passes too.
        if (!state.issuedForms.contains(params.get("__VIEWSTATE"))
                || !state.issuedForms.contains(params.get("__EVENTVALIDATION"))) {
            return Reply.text(500, "Invalid postback or callback argument");
        }
        String[] user = state.user(params.get("txtUsername_Lib"));
        if (user == null || !user[5].equals(params.get("txtPas_Lib"))) {
            return loginPage("<script>alert('对不起，密码错误，请查实！');</script>");
        }
        String session = State.open(state.librarySessions, user[0]);
        return Reply.html("<html><head><script src=\"a.js\"></script><script src=\"b.js\"></script>"
                + "<script src=\"c.js\"></script></head><body>欢迎您，" + user[2]
                + "<script>var user='" + user[0] + "';</script><script>init();</script></body></html>")
                .header("Set-Cookie", "ASP.NET_SessionId=" + session + "; path=/");
    }

    private Reply loginPage(String alert) {
        return Reply.html("<html><head><script src=\"a.js\"></script>" + alert + "</head><body><form>"
                + "<input type=\"hidden\" name=\"__VIEWSTATE\" id=\"__VIEWSTATE\" value=\"" + State.issueForm(state.issuedForms) + "\"/>"
                + "<input type=\"hidden\" name=\"__EVENTVALIDATION\" id=\"__EVENTVALIDATION\" value=\""
                + State.issueForm(state.issuedForms) + "\"/>"
                + "<input name=\"txtUsername_Lib\"/><input name=\"txtPas_Lib\" type=\"password\"/></form></body></html>");
    }

    /** A table.list of the user's books: title, borrowed, returned or due, type, barcode. */
    private Reply books(String user, String which, int page) {
        StringBuilder html = new StringBuilder("<html><body><table class=\"list\"><tr><th>书名</th><th>借书日期</th>"
                + "<th>还书日期</th><th>类型</th><th>条码号</th></tr>");
        List<String[]> books = state.recordsOf("book", user);
        books.removeIf(book -> !book[1].equals(which));
        for (String[] book : which.equals("now") ? books : Campus.page(books, page, HISTORY_PAGE)) {
            html.append("<tr>");
            for (int c = 2; c < book.length; c++) {
                html.append("<td>").append(book[c]).append("</td>");
            }
            html.append("</tr>");
        }
        html.append("</table>");
        if (which.equals("history")) {
            html.append("共<span>").append(Campus.pages(books.size(), HISTORY_PAGE)).append("</span>页");
        }
        return Reply.html(html.append("</body></html>").toString());
    }
}
