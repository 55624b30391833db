/*
 * Keeps a static list of objects registered through track. finishAll finishes, stops or cancels
 * each activity, service, notification manager or toast in it, skips other objects, and then exits
 * the process.
 */
package com.cyvavex.gdufmail.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面跟踪器
 *
 */
public class ActivityTracker {

	private static List<Object> activities = new ArrayList<>();
	
	// 关闭所有跟踪的界面，退出应用
	public static void finishAll(){
		for(Object activity : activities){
			if(activity != null){
				if(activity instanceof Activity){
					((Activity) activity).finish();
				}
				if(activity instanceof Service){
					((Service) activity).stopSelf();
				}
				if(activity instanceof NotificationManager){
					((NotificationManager) activity).cancelAll();
				}
                if(activity instanceof Toast){
                    ((Toast) activity).cancel();
                }
			}
		}
		// Runs after the loop whatever the list holds, so the process ends even when nothing was
		// tracked.
		System.exit(0);
	}
	
	// 添加要跟踪的对象
	public static void track(Object object){
		activities.add(object);
	}
	
}
