/*
 * Reports a mail sync to the app server, posting the first two arguments as date and username.
 */
package com.cyvavex.gdufmail.task;

/**
 * 报告同步邮件的时间，参数 0：时间  1：学号
 */
public class SyncMailTask extends ReportTask {

    public SyncMailTask() {
        super("http://www.appserver.example:8080/gdufmail/syncMail.action", "date", "username");
    }
}
