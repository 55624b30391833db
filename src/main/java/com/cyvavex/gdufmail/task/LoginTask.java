/*
 * Reports a login to the app server, posting the first two arguments as userKey and username.
 */
package com.cyvavex.gdufmail.task;

/**
 * 报告用户登录，参数 0：用户标识  1：学号
 */
public class LoginTask extends ReportTask {

    public LoginTask() {
        super("http://www.appserver.example:8080/gdufmail/login.action", "userKey", "username");
    }
}
