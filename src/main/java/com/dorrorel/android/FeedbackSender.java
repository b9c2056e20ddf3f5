/*
 * Background thread that gathers device, account and network details and posts them with the
 * user's feedback as a form-encoded request. It then shows a success or failure toast. All HTTP
 * work happens in run(), so callers start the thread instead of calling run on the UI thread. Only
 * the toast crosses back, through runOnUiThread.
 */
package com.dorrorel.android;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

class FeedbackSender extends Thread {
  final FeedbackActivity activity;
  private final String feedbackType;
  private final String feedbackContent;
  
  FeedbackSender(FeedbackActivity activity, String feedbackType, String feedbackContent) {
    this.activity = activity;
    this.feedbackType = feedbackType;
    this.feedbackContent = feedbackContent;
  }

  @Override
  public void run() {
    HttpURLConnection con = null;
    String telNum = activity.globalData.networkState.number;
    String module = Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
    // Type and text are joined with a colon into one field; for example, type A and text B give
    // "A:B".
    String question = feedbackType + ":" + feedbackContent;
    String tel = activity.globalData.networkState.bindNumber;
    // Only the first bound account is sent; an empty list sends an empty string.
    String email = activity.globalData.networkState.boundAccounts.isEmpty() ? "" : activity.globalData.networkState.boundAccounts.get(0);
    // Starts as the SIM operator code. The switch below replaces it for every listed type except
    // 5, which keeps it, and any unlisted type becomes a fixed unknown label.
    String network = ((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
    switch (activity.globalData.getNetworkType()) {
    case -1:
      network = "无网络";
      break;
    case 0:
      network = "Wifi";
      break;
    case 1:
      network = "中国移动";
      break;
    case 2:
      network = "中国联通";
      break;
    case 3:
      network = "中国电信";
      break;
    case 4:
      network = "威宝电信";
      break;
    case 5:
      break;
    default:
      network = "未知";
      break;
    }
    // Prefixed with the platform name, so version name 2.1 yields "Android 2.1".
    String version = null;
    try {
      version = "Android " + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
    } catch (Exception e) {
      // version stays null when the package info is unavailable
    }
    // Stays false when anything below throws, so every failure path ends in the failure toast.
    boolean success = false;
    try {
      URL url = new URL("http://www.videlo.example/callcenter/ClientRecord.aspx");
      con = (HttpURLConnection)url.openConnection();
      con.setDoInput(true);
      con.setDoOutput(true);
      con.setRequestMethod("POST");
      con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      HashMap<String, String> request = new HashMap<String, String>();
      request.put("sTelNum", telNum);
      request.put("sQuestion", question);
      request.put("sModule", module);
      request.put("sVersion", version);
      request.put("sClient", "1");
      request.put("sNetwork", network);
      request.put("sTel", tel);
      request.put("sEmail", email);
      String content = StringUtils.toQueryString(request);
      Logger.debug("feedback", "params:" + content);
      con.getOutputStream().write(content.getBytes());
      con.getOutputStream().flush();
      con.getOutputStream().close();
      // A single read of up to seven bytes, the length of "Success". The reply counts only if this
      // read returns exactly that word. An empty body makes read return -1, the String constructor
      // then throws, and the catch leaves success false.
      byte[] buffer = new byte[7];
      int read = con.getInputStream().read(buffer);
      String response = new String(buffer, 0, read);
      success = "Success".equals(response);
      con.getInputStream().close();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Runs whether or not the request succeeded, releasing the connection on every path.
      if (con != null) {
        con.disconnect();
      }
    }
    // Toasts must be shown from the UI thread, so the result is handed over as a runnable.
    activity.runOnUiThread(new FeedbackToastRunnable(this, success ? R.string.TextViewFeedbackSuccess : R.string.TextViewFeedbackFailed));
  }
}
