/*
 * Part of the stand-in server (see StubServer): the outside services the app uses, answered from
 * the seeded records: the article search of wx.html5.qq.com, the chat robot (which plays the
 * idiom game: each idiom must start with the last character of the one before) and the idiom
 * dictionary.
 */
package stubserver;

import java.net.URLEncoder;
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
            case "www.tuling123.com/openapi/api":
                return Reply.json(chat(params.get("userid"), params.getOrDefault("info", "")).toString());
            case "chengyu.t086.com/chaxun.php":
                return idioms(request.params(Campus.GBK).getOrDefault("q", ""));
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

    /** The robot's reply to what the user said. */
    private JSONObject chat(String user, String info) throws Exception {
        String expected = state.idiomGames.remove(user);
        if (info.equals("成语接龙")) {
            return reply(100000, "我先来：" + play(user, "一"));
        }
        if (expected != null) {
            if (info.length() != 4 || !info.startsWith(expected)) {
                return reply(100000, "你接错了，退出成语接龙模式！");
            }
            String idiom = play(user, info.substring(3));
            return reply(100000, idiom == null ? "我接不上了，你赢了！" : idiom);
        }
        if (info.endsWith("怎么做")) {
            String dish = info.substring(0, info.length() - 3);
            return reply(308000, "亲，已帮你找到菜谱信息").put("list", new JSONArray().put(new JSONObject()
                    .put("name", dish).put("info", dish + "的家常做法")
                    .put("detailurl", "http://www.tuling123.com/menu/" + URLEncoder.encode(dish, "UTF-8"))));
        }
        if (info.endsWith("新闻")) {
            String topic = info.substring(0, info.length() - 2);
            return reply(302000, "亲，已帮你找到相关新闻").put("list", new JSONArray().put(new JSONObject()
                    .put("article", topic + "最新消息")
                    .put("detailurl", "http://news.baidu.com/ns?word=" + URLEncoder.encode(topic, "UTF-8"))));
        }
        if (info.startsWith("搜索")) {
            return reply(200000, "亲，已帮你找到相关网页")
                    .put("url", "http://www.baidu.com/s?wd=" + URLEncoder.encode(info.substring(2), "UTF-8"));
        }
        return reply(100000, "小琪听到你说：" + info);
    }

    private static JSONObject reply(int code, String text) throws Exception {
        return new JSONObject().put("code", code).put("text", text);
    }

    /** The robot's idiom starting with the character, after which the user must go on. */
    private String play(String user, String first) {
        for (String[] idiom : state.records("idiom")) {
            if (idiom[0].startsWith(first)) {
                state.idiomGames.put(user, idiom[0].substring(3));
                return idiom[0];
            }
        }
        return null;
    }

    /** The dictionary's GBK page of idioms starting with the character, in tr1/tr2 rows. */
    private Reply idioms(String first) {
        StringBuilder html = new StringBuilder("<html><body><table><tr class=\"tr1\"><td>成语词目</td><td>出处</td></tr>");
        int row = 0;
        for (String[] idiom : state.records("idiom")) {
            if (!first.isEmpty() && idiom[0].startsWith(first)) {
                html.append("<tr class=\"tr").append(row++ % 2 == 0 ? 2 : 1).append("\"><td><a href=\"#\">")
                        .append(idiom[0]).append("</a></td><td>成语词典</td></tr>");
            }
        }
        return Reply.gbk(html.append("</table></body></html>").toString());
    }
}
