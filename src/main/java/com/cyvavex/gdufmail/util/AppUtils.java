/*
 * Static helpers shared across the app, most of them thin readers and writers over the private
 * user_data preferences file, which holds login state, credentials, cookie, paths and feature
 * flags. Writes go through apply(), which updates the in-memory preferences at once and saves to
 * disk in the background, so a read right after a write sees the new value. Other helpers handle
 * UI chores such as a single reusable toast, dialogs and keyboard hiding, plus an append-only
 * private log file that writeLog fills and readLog returns. clearUserData wipes these preferences
 * along with the database and cached files.
 */
package com.cyvavex.gdufmail.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyvavex.gdufmail.R;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 常用工具类
 *
 */
public class AppUtils {

	// 日期格式
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	// 公用的Toast（吐司）
	private static Toast toast;
	// 图书馆服务器地址，可用系统属性 library.host 指向别处
	public static final String LIBRARY_HOST = System.getProperty("library.host", "218.192.12.92");

    // 判断是否已登录
    public static boolean isLoggedIn(Context context){
        // Defaults to false, so a fresh install or cleared preferences counts as logged out.
        return context.getSharedPreferences("user_data", Context.MODE_PRIVATE).getBoolean("login", false);
    }

	// 获取当前版本名称
    public static String getVersionName(Context context){
        try {
            // Any failure, including a missing package entry, yields the fixed placeholder instead
            // of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "未知";
        }
    }

    // 保存用户数据
    // 0：用户名	1：密码	2：真实姓名
    public static void saveUser(Context context, String username, String password, String name){
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        // All three values go into one editor and one apply, so they are saved together.
        sp.edit().putString("username", username).putString("password", password).putString("name", name).apply();
    }

    // 保存Cookie
    public static void setCookie(Context context,String cookie){
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        sp.edit().putString("cookie", cookie).apply();
    }

    // 获取Cookie
    public static String getCookie(Context context){
        // Returns null until setCookie has stored a value.
        return context.getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("cookie",null);
    }

    // 获取用户名
    public static String getUsername(Context context){
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        return sp.getString("username",null);
    }

    // 获取登录密码
    public static String getPassword(Context context){
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        return sp.getString("password",null);
    }

    // 保存登录密码
    public static void setPassword(Context context,String password){
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        sp.edit().putString("password", password).apply();
    }

    // 获取保存的路径，默认为外部存储根目录
    public static String getPath(Context context){
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        // The default is computed on each call and never stored, so a later setPath overrides it.
        return sp.getString("path",Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    // 获取时间
    public static String getTime(Context context){
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        return sp.getString("time",null);
    }

    // 保存路径
    public static void setPath(Context context,String path){
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        sp.edit().putString("path",path).apply();
    }

    // 保存时间
    public static void setTime(Context context,String time){
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        sp.edit().putString("time",time).apply();
    }

    // 保存教务系统密码
    public static void setSystemPassword(Context context,String systemPassword){
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        sp.edit().putString("systemPassword", systemPassword).apply();
    }

    // 保存图书馆密码
    public static void setLibraryPassword(Context context,String libraryPassword){
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        sp.edit().putString("libraryPassword", libraryPassword).apply();
    }

    // 获取图书馆密码
    public static String getLibraryPassword(Context context){
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        return sp.getString("libraryPassword", null);
    }

    // 获取真实姓名
    public static String getName(Context context){
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        return sp.getString("name",null);
    }

    // 获取教务系统密码
    public static String getSystemPassword(Context context){
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        // Unlike the other credential getters, this defaults to an empty string rather than null.
        return sp.getString("systemPassword","");
    }

    // 设置登录状态
    public static void setLogin(Context context,boolean login){
        SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        // Only the flag changes; stored credentials stay until clearUserData removes them.
        sp.edit().putBoolean("login",login).apply();
    }

    // 是否自动更新版本
    public static boolean isAutoUpdate(Context context){
        SharedPreferences sp = context.getSharedPreferences("user_data",Context.MODE_PRIVATE);
        // Defaults to true, so updates stay on until the user turns them off.
        return sp.getBoolean("autoUpdate",true);
    }

    // 设置是否自动更新版本
    public static void setAutoUpdate(Context context,boolean autoUpdate){
        SharedPreferences sp = context.getSharedPreferences("user_data",Context.MODE_PRIVATE);
        sp.edit().putBoolean("autoUpdate",autoUpdate).apply();
    }

    // 获取openExtra设置，默认关闭
    public static boolean isOpenExtra(Context context){
        SharedPreferences sp = context.getSharedPreferences("user_data",Context.MODE_PRIVATE);
        // Defaults to false, so the option is off until setOpenExtra stores true.
        return sp.getBoolean("openExtra",false);
    }

    // 保存openExtra设置
    public static void setOpenExtra(Context context,boolean openExtra){
        SharedPreferences sp = context.getSharedPreferences("user_data",Context.MODE_PRIVATE);
        sp.edit().putBoolean("openExtra",openExtra).apply();
    }

    public static boolean isShowTip(Context context){
        SharedPreferences sp = context.getSharedPreferences("user_data",Context.MODE_PRIVATE);
        // Defaults to true and is set to false by notifyVoiceMode once the tip has been shown.
        return sp.getBoolean("showTip",true);
    }

    public static void setShowTip(Context context,boolean showTip){
        SharedPreferences sp = context.getSharedPreferences("user_data",Context.MODE_PRIVATE);
        sp.edit().putBoolean("showTip", showTip).apply();
    }

    // 检查某包名的应用是否已安装
	public static boolean isPackageInstalled(Context context,String packageName){
	    boolean installed = false;
        try {
            // The call is made only to see whether it throws. A missing package throws
            // NameNotFoundException, which is caught below and leaves installed false.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            installed = true;
        } catch (Exception e) {
        }
        return installed;
	}

	// Activity内部切换
	// 参1-上下文（Activity）	参2-目标Activity
	public static void startActivity(Context context,Class targetClass,boolean finished){
		Intent intent = new Intent(context,targetClass);
		// 切换时不显示动画
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
		// When finished is true, the context must be an Activity, or the cast throws
		// ClassCastException.
		if(finished){
			((Activity) context).finish();
		}
	}
	
	// 禁用Toast不停显示的情况，始终只显示一个，同时显示最新的文本内容
	// 参数1-上下文  参数2-要显示的文本
	public static void showToast(Context context,String text){
	    // 始终只创建一个toast
		if(toast == null){
			// The single toast is built with the first context passed in and reused for all later
			// calls, which only replace its text. It is tracked so ActivityTracker.finishAll can
			// cancel it.
			toast = Toast.makeText(context,text,Toast.LENGTH_SHORT);
			ActivityTracker.track(toast);
		}else{
		    // 设置新显示的值
			toast.setText(text);
		}
		// 设置显示位置为居中
		toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0,0);
		toast.show();
	}
	
	// 教务系统登录表单
	public static RequestParams jwcLoginParams(String username, String password, String viewState){
		RequestParams params = new RequestParams();
		// Keys are the form's field names; __VIEWSTATE carries the ASP.NET hidden state value
		// passed in, and Button1 is sent empty.
		params.put("__VIEWSTATE", viewState);
		params.put("txtUserName", username);
		params.put("TextBox2", password);
		params.put("RadioButtonList1", "学生");
		params.put("Button1", "");
		return params;
	}

	// 保存第一次打开收件箱的日期
	public static void saveDate(Context context, String date){
		// Stored in a separate preferences file named date, so clearUserData, which clears only
		// user_data, leaves it in place.
		context.getSharedPreferences("date", Context.MODE_PRIVATE).edit().putString("date", date).apply();
	}

	// 应用服务器用来区分用户的标识，第一次使用时生成
	public static String getUserKey(Context context){
		SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
		// The key is generated once and kept until user_data is cleared. Because apply updates the
		// in-memory preferences immediately, the read below returns the new UUID even on the first
		// call.
		if (!sp.contains("userKey")) {
			sp.edit().putString("userKey", UUID.randomUUID().toString()).apply();
		}
		return sp.getString("userKey", null);
	}

	// 在后台线程中显示Toast
	public static void postToast(final Context context, final String text){
		// Posting to the main looper lets a background thread trigger showToast, which works on UI
		// objects.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				showToast(context, text);
			}
		});
	}

	// 有结果时隐藏空提示
	public static void hideEmptyHint(Activity activity){
		activity.findViewById(R.id.txtEmpty).setVisibility(View.GONE);
	}

	// 第一次进入语音模式时说明用法
	public static void notifyVoiceMode(Context context){
		// Shown only while showTip is true; the flag is then cleared, so the dialog appears once
		// until user data is cleared.
		if(isShowTip(context)){
			new AlertDialog.Builder(context).setMessage("语音模式下直接说话即可，小琪说完后会继续听你说\n长按发送按钮回到文字模式")
					.setPositiveButton("知道了", null).create().show();
			setShowTip(context, false);
		}
	}

	// 保存加载状态
	public static void setLoadingState(Context context, boolean loading){
		SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
		sp.edit().putBoolean("loading", loading).apply();
	}

	// 写日志
	public static void writeLog(Context context,String msg){
        // 先写到Logcat里
		Log.d("gdufmail", msg);
		try {
			// MODE_APPEND keeps earlier entries. Each call opens the file, writes one timestamped
			// line and closes it, and any I/O error is swallowed so a logging failure does not
			// reach the caller.
			BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(context.openFileOutput("log", Context.MODE_APPEND)));
			// 格式：yyyy-MM-dd HH:mm:ss -> 消息
			bw.append(DATE_FORMAT.format(new Date(System.currentTimeMillis()))+" -> "+msg);
			// 换行
			bw.newLine();
			bw.flush();
			bw.close();
		} catch (Exception e) {}
	}

    public static String readLog(Context context){
        // Returns everything written by writeLog, or an empty string if nothing has been logged
        // yet.
        return readFile(context, "log");
    }

    // 读取应用私有目录中的文本文件，没有时为空
    public static String readFile(Context context, String name){
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.openFileInput(name)));
            String line = null;
            while((line = bufferedReader.readLine()) != null){
                // Each line gets a trailing newline, so non-empty output ends with one; a missing
                // file is caught and gives an empty string.
                stringBuilder.append(line).append("\n");
            }
        } catch (Exception e) {}
        return stringBuilder.toString();
    }

	// 隐藏软键盘
	public static void hideKeyboard(Context context){
		try {
			// 通过该对象来关闭软键盘
			InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// 隐藏
			inputMethodManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {}
	}
	
	// 显示分享成功的提示
	public static void showShareSuccess(Context context){
		Toast toast = Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0,0);
		// The default toast view is cast to LinearLayout and the image is inserted at index 0,
		// placing it before the text.
		LinearLayout toastLayout = (LinearLayout) toast.getView();
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.share_ok);
		toastLayout.addView(imageView, 0);
		toast.show();
	}
	
	// 显示分享取消的提示
	public static void showShareCancel(Context context){
		Toast toast = Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0,0);
		LinearLayout toastLayout = (LinearLayout) toast.getView();
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.share_err);
		toastLayout.addView(imageView, 0);
		toast.show();
	}
	
	// 清空所有用户数据
	public static void clearUserData(Context context){
		context.deleteDatabase("gduf.db");
		// Runs before the preferences are cleared, because the picture's file name is built from
		// the stored username.
		context.deleteFile(getUsername(context)+".jpg");
        context.deleteFile("course.html");
		SharedPreferences sp = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
		sp.edit().clear().apply();
	}
	
}
