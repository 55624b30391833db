/*
 * Part of the stand-in server (see StubServer): the outside services the app uses, answered from
 * the seeded records: the article search of wx.html5.qq.com, the chat robot (which plays the
 * idiom game: each idiom must start with the last character of the one before), the idiom
 * dictionary, the PE and CET score sites, and the daily word of open.iciba.com.
 */
package stubserver;

import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
            case "open.iciba.com/dsapi":
                return dailyWord();
            case "bm.gduf.edu.cn/tycx/Index.asp":
                return peRecord(request.params(Campus.GBK));
            case "cet.99sushe.com/findscore":
                return cetScore(request.params(Campus.GBK));
            case "chengyu.t086.com/chaxun.php":
                return idioms(request.params(Campus.GBK).getOrDefault("q", ""));
            default:
                if (request.host.equals("wx.html5.qq.com") && request.path.startsWith("/thumbs/")) {
                    // Every thumbnail path gets the same seeded image file, whereas the real site
                    // serves a separate picture for each article.
                    return new Reply(200, "image/png", Files.readAllBytes(State.data("thumb.png")));
                }
                if (request.host.equals("open.iciba.com") && request.path.startsWith("/tts/")) {
                    // Any speech path gets sixteen zero bytes under an audio/mpeg type, not
                    // playable audio as the real word service returns.
                    return new Reply(200, "audio/mpeg", new byte[16]);
                }
                if (request.host.equals("wx.html5.qq.com") && request.path.startsWith("/articles/")) {
                    // An article page only echoes its own path in a bare body, where the real site
                    // returns the article's content.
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
        // Any other input is echoed back after a fixed prefix, where the real chat robot would
        // give its own answer.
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

    private static final String[][] PE_LABELS = {
            {"学年", "院系", "学号", "姓名", "性别", "出生日期", "身高", "体重"},
            {"肺活量", "分数", "50米", "分数", "立定跳远", "分数", "坐位体前屈", "分数"},
            {"1000米/800米", "分数", "引体向上/仰卧起坐", "分数", "总分", "等级", "备注", "测试日期"}};

    /** The PE record as a GBK table: a row of labels above each row of values. */
    private Reply peRecord(Map<String, String> params) {
        for (String[] pe : state.records("pe")) {
            if (pe[0].equals(params.get("xuehao")) && pe[1].equals(params.get("birthday"))) {
                // the values in the order of the labels; the student id sits among the first row's
                List<String> values = new ArrayList<>(List.of(pe[2], pe[3], pe[0]));
                values.addAll(Arrays.asList(pe).subList(4, pe.length));
                StringBuilder html = new StringBuilder("<html><body><table>\n");
                for (int row = 0; row < 3; row++) {
                    html.append("<tr>");
                    for (String label : PE_LABELS[row]) {
                        html.append("<td width=80>").append(label).append("</td>");
                    }
                    html.append("</tr>\n<tr>");
                    for (String value : values.subList(row * 8, Math.min(values.size(), row * 8 + 8))) {
                        html.append("<td width=80>").append(value).append("&nbsp;</td>");
                    }
                    html.append("</tr>\n");
                }
                return Reply.gbk(html.append("</table></body></html>").toString());
            }
        }
        return Reply.gbk("<html><body><script>alert('学号、密码不正确或没有成绩');</script></body></html>");
    }

    /** One GBK line: 0 when no exam matches, else the scores, school and name after a 1. */
    private Reply cetScore(Map<String, String> params) {
        for (String[] cet : state.records("cet")) {
            if (cet[0].equals(params.get("id")) && cet[1].startsWith(params.getOrDefault("name", "-"))) {
                return Reply.ok("text/plain", "1," + cet[3] + "," + cet[4] + "," + cet[5] + "," + cet[6] + ","
                        + cet[2] + "," + cet[1], "GBK");
            }
        }
        return Reply.ok("text/plain", "0", "GBK");
    }

    /** Today's word, taken in turn from the seeded words by the day of the year. */
    private Reply dailyWord() throws Exception {
        List<String[]> words = state.records("word");
        int day = LocalDate.now().getDayOfYear();
        String[] word = words.get(day % words.size());
        return Reply.json(new JSONObject().put("content", word[0]).put("note", word[1])
                .put("tts", "http://open.iciba.com/tts/" + day + ".mp3").toString());
    }
}
