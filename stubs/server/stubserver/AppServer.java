/*
 * Part of the stand-in server (see StubServer): the app's own servers, which hold the version
 * file and its APK, each user's collected articles, the feedback list and what the app reports
 * of its users.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class AppServer {

    private final State state;

    AppServer(State state) {
        this.state = state;
    }

    Reply handle(Request request) throws Exception {
        String path = request.path;
        if (path.equals("/apks/gdufmail_version.xml")) {
            return state.versionXml == null ? Reply.text(404, "no version file")
                    : Reply.ok("text/xml", state.versionXml, "UTF-8");
        }
        // A real APK is a ZIP archive, but this body is only the text "APK " plus the file name,
        // so /apks/x.apk gives the bytes of "APK x.apk" under the APK content type, which no
        // device can install.
        if (path.startsWith("/apks/") && path.endsWith(".apk")) {
            return new Reply(200, "application/vnd.android.package-archive",
                    ("APK " + path.substring(6)).getBytes("UTF-8"));
        }
        Map<String, String> params = request.params();
        switch (path) {
            case "/gdufmail/addCollect.action":
                return addCollect(params);
            case "/gdufmail/getCollects.action":
                return collects(params.get("username"), "1".equals(params.get("type")));
            case "/gdufmail/getFeedbacks.action":
                return feedbacks();
            case "/gdufmail/addFeedback.action":
                state.feedbacks.add(new String[]{now(), params.get("username"), params.get("name"), params.get("submit"), ""});
                return Reply.text(200, "1");
            case "/gdufmail/updateUserInfo.action":
            case "/gdufmail/addUserInfo.action":
            case "/gdufmail/login.action":
            case "/gdufmail/syncMail.action":
                state.userInfos.computeIfAbsent(params.get("username"), u -> new HashMap<>()).putAll(params);
                return Reply.text(200, "1");
            case "/gdufmail/deleteCollect.action":
                state.collects.removeIf(c -> c[0].equals(params.get("username")) && c[1].equals(params.get("title")));
                return Reply.text(200, "1");
            default:
                return null;
        }
    }

    /** Answers 1 when the article is added, 0 when the user has collected its title already. */
    private Reply addCollect(Map<String, String> params) {
        String username = params.get("username");
        for (String[] collect : state.collects) {
            if (collect[0].equals(username) && collect[1].equals(params.get("title"))) {
                return Reply.text(200, "0");
            }
        }
        state.collects.add(new String[]{username, params.get("title"), params.get("url"),
                params.getOrDefault("imageUrl", ""), params.getOrDefault("keyword", "")});
        return Reply.text(200, "1");
    }

    /** The user's collects, newest first or oldest first. */
    private Reply collects(String username, boolean newestFirst) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (String[] collect : state.collects) {
            if (collect[0].equals(username)) {
                list.add(new JSONObject().put("title", collect[1]).put("url", collect[2])
                        .put("imageUrl", collect[3]).put("keyword", collect[4]));
            }
        }
        if (newestFirst) {
            Collections.reverse(list);
        }
        return Reply.json(new JSONArray(list).toString());
    }

    private Reply feedbacks() throws Exception {
        JSONArray list = new JSONArray();
        for (String[] feedback : state.feedbacks) {
            list.put(new JSONObject().put("time", feedback[0]).put("name", feedback[2]).put("submit", feedback[3])
                    .put("reply", feedback[4]));
        }
        return Reply.json(list.toString());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
