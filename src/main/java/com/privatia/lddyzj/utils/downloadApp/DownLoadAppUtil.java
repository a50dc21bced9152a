/*
 * Runs the in-app update. okhttpCheckApp sends the token to the version check, and compareVersion
 * decides whether the server's bbh is newer than the installed version name; if it is, a dialog
 * offers the update. Accepting starts a download of the APK from the base URL plus the server's
 * path into getPath, shown in an uncancellable progress dialog that inProgress updates. On success
 * the file path goes into destPath and to InstallAppUtil. downLoadDialog must run before the
 * request starts, because the callbacks use the dialog, bar and text it sets.
 */
package com.privatia.lddyzj.utils.downloadApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.entity.CheckAppEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.CommonOkhttp;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

/**
 * App update: asks RENOVATE for the latest version and, when bbh is newer than the installed one,
 * offers it with its notes (gxnr), downloads it into getPath with a progress dialog and installs
 * it.
 */
public class DownLoadAppUtil {

    /**
     * The downloaded APK, kept for MainActivity to retry the install after the unknown-sources
     * settings.
     */
    public static String destPath;

    /**
     * Set by downLoadDialog and used by the download callbacks; each new download replaces them.
     */
    private androidx.appcompat.app.AlertDialog dialog;
    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * The download folder: "download" in the app's external files dir, which the FileProvider
     * paths cover.
     */
    public static String getPath(Context context) {
        File dir = context.getExternalFilesDir("download");
        return dir.getAbsolutePath();
    }

    public void okhttpCheckApp(Activity activity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(activity, StaticDateUtils.SP_TOKEN));
        new CommonOkhttp().execute(ComUrl.RENOVATE, map, new MyStringCallback(activity, false) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                CheckAppEntity entity = new Gson().fromJson(response, CheckAppEntity.class);
                CheckAppEntity.DataBean data = entity.getData();
                // Without a version or download URL there is nothing to offer, so the check ends
                // quietly.
                if (data == null || TextUtils.isEmpty(data.getBbh()) || TextUtils.isEmpty(data.getDownloadUrl())) {
                    return;
                }
                // The update is offered only when bbh is strictly newer; equal versions give 0. An
                // unreadable version name is "", which splits into one empty part counting as 0,
                // so any server version with a nonzero part wins.
                if (compareVersion(data.getBbh(), getVersionName(activity)) > 0) {
                    showUpdateDialog(activity, data);
                }
            }
        });
    }

    private String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers, e.g. "1.10" &gt; "1.9" and "V1.1" &gt;
     * "1.0"; a missing part counts as 0. Returns a positive number when a is newer.
     */
    static int compareVersion(String a, String b) {
        // split takes a regex, so the dot is escaped; "1.2.3" gives three parts.
        String[] as = a.split("\\.");
        String[] bs = b == null ? new String[0] : b.split("\\.");
        // Trace: for "1.10" against "1.9", part 0 is 1 and 1, then part 1 is 10 against 9, so the
        // result is 1. For "2.0" against "2", the missing part counts as 0 and the result is 0.
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            long x = i < as.length ? toNumber(as[i]) : 0;
            long y = i < bs.length ? toNumber(bs[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long toNumber(String part) {
        // Non-digits are dropped before parsing, so "V1" is 1 and "1a2" is 12; a part with no
        // digits counts as 0.
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private void showUpdateDialog(Activity activity, CheckAppEntity.DataBean data) {
        // The dialog cannot be cancelled, so only its buttons close it; the button with no
        // listener just dismisses it.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本：V" + data.getBbh())
                .setMessage(data.getGxnr())
                .setCancelable(false)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (d, which) -> downLoadApk(activity, data.getDownloadUrl()))
                .show();
    }

    private void downLoadApk(Activity activity, String downloadUrl) {
        // The file name is the text after the last slash, so "/app/x.apk" gives "x.apk". A path
        // with no slash is used whole, since lastIndexOf returns -1 and the substring starts at 0.
        String name = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        downLoadDialog(activity);
        // The server's path is relative and is appended to the base URL.
        OkHttpUtils.get().url(ComUrl.ComUrl + downloadUrl).build().execute(new FileCallBack(getPath(activity), name) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The dialog cannot be closed by the user, so each end of the download must
                // dismiss it.
                dialog.dismiss();
                ToastUtils.getInstance(activity).showMessage("下载失败：" + e.getMessage());
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // progress runs from 0 to 1, so 0.456 becomes 45 once the cast drops the fraction.
                int percent = (int) (progress * 100);
                progressBar.setProgress(percent);
                progressText.setText("正在下载--[" + percent + "%]");
            }

            @Override
            public void onResponse(File file, int id) {
                dialog.dismiss();
                destPath = file.getAbsolutePath();
                InstallAppUtil.installApp(activity, destPath);
            }
        });
    }

    /**
     * The progress dialog of downapp_view; it cannot be cancelled and stays up until the download
     * ends.
     */
    private void downLoadDialog(Activity activity) {
        // Inflated without a parent because the dialog provides the container.
        View view = LayoutInflater.from(activity).inflate(R.layout.downapp_view, null);
        progressBar = view.findViewById(R.id.my_progress);
        progressText = view.findViewById(R.id.progress_text);
        dialog = new androidx.appcompat.app.AlertDialog.Builder(activity).setView(view).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
