/*
 * Turns the HTML of a mail list page into Mail objects. parse finds each table row of class toptr3
 * with a non-greedy regex, flattens it to text with Jsoup and splits that text into cells at
 * non-breaking spaces. It then reads the sender, title, time, read link, attachment link and
 * checkbox value from the cells and links. The fields are set only inside parse, and the getters
 * read them back.
 */
package com.cyvavex.gdufmail.entity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 邮件列表中的一封邮件
 */
public class Mail implements Serializable {
    /**
     * Value of the row's checkbox input, used to name this mail in move and delete requests.
     */
    private String cid;
    // 收件箱中是发件人，发件箱中是收件人
    private String from;
    private String title;
    private String time;
    private String url;
    private String fileUrl;

    public String getCid() {
        return cid;
    }

    public String getFrom() {
        return from;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * 解析邮件列表页面，每封邮件是一行，各项用&nbsp;分隔
     *
     * @param folderType 1：收件箱  2：发件箱  4：回收站
     */
    public static List<Mail> parse(String html, int folderType) {
        List<Mail> mails = new ArrayList<>();
        Matcher matcher = Pattern.compile("<tr  class=\"toptr3\"([\\w\\W]*?)</tr>").matcher(html);
        while (matcher.find()) {
            Document document = Jsoup.parse(matcher.group());
            // Jsoup.parse("&nbsp;").text() gives the non-breaking space character itself, so each
            // one becomes a marker to split on; for example, text "A", space, space, "B" splits
            // into ["A", "", "B"].
            String[] info = document.text().replaceAll(Jsoup.parse("&nbsp;").text(), "@#@#@#")
                    .replaceAll("-----", "").split("@#@#@#");
            Mail mail = new Mail();
            mail.from = info[0];
            // Rows with fewer cells get an empty title or time instead of an index error; info[0]
            // exists because split returns at least one element.
            mail.title = info.length > 2 ? info[2] : "";
            mail.time = info.length > 3 ? info[3] : "";
            // Second comma-separated argument of the first link's onClick attribute; substring
            // drops its first and last characters, so '42' becomes 42.
            String onClick = document.select("a").attr("onClick").split(",")[1];
            mail.url = "http://www.gduf.cn/mail/mail_read.jsp?foldertype=" + folderType + "&id="
                    + onClick.substring(1, onClick.length() - 1);
            // Only a row with a second link has an attachment; that href loses its first two
            // characters before the host is prepended.
            mail.fileUrl = document.select("a").size() > 1
                    ? "http://www.gduf.edu.cn" + document.select("a").get(1).attr("href").substring(2) : "";
            mail.cid = document.select("input").attr("value");
            mails.add(mail);
        }
        return mails;
    }
}
