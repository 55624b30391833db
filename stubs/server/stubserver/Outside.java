/*
 * Part of the stand-in server (see StubServer): the outside services the app uses, answered from
 * the seeded records: the article search of wx.html5.qq.com.
 */
package stubserver;

import java.nio.file.Files;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class Outside {

    private final State state;

    Outside(State state) {
        this.state = state;
    }

    Reply handle(Request request) throws Exception {
        Map<String, String> params = request.params();
        switch (request.host + request.path) {
            case "wx.html5.qq.com/api/searchtopic":
                return searchTopics(params.getOrDefault("keyword", ""));
            case "wx.html5.qq.com/api/getarticlelist":
                return articles(params.get("appId"), Integer.parseInt(params.getOrDefault("limit", "20")));
            default:
                if (request.host.equals("wx.html5.qq.com") && request.path.startsWith("/thumbs/")) {
                    return new Reply(200, "image/png", Files.readAllBytes(State.data("thumb.png")));
                }
                if (request.host.equals("wx.html5.qq.com") && request.path.startsWith("/articles/")) {
                    return Reply.html("<html><body>" + request.path + "</body></html>");
                }
                return null;
        }
    }

    /** Official accounts whose name holds the keyword. */
    private Reply searchTopics(String keyword) throws Exception {
        JSONArray records = new JSONArray();
        for (String[] topic : state.records("topic")) {
            if (!keyword.isEmpty() && topic[1].contains(keyword)) {
                records.put(new JSONObject().put("appId", topic[0]).put("appName", topic[1]));
            }
        }
        return Reply.json(new JSONObject().put("records", records).toString());
    }

    private Reply articles(String appId, int limit) throws Exception {
        JSONArray records = new JSONArray();
        for (String[] article : state.records("article")) {
            if (article[0].equals(appId) && records.length() < limit) {
                records.put(new JSONObject().put("title", article[1]).put("url", article[2]).put("imageUrl", article[3]));
            }
        }
        return Reply.json(new JSONObject().put("records", records).toString());
    }
}
