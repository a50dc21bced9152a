package com.privatia.lddyzj.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public class GeneralTools {

    private static final String SP_DEVICE_ID = "deviceId";

    /**
     * The id this device is known by (sent as client and put in the sign-in code, whose fields
     * are joined with commas). It is ANDROID_ID, or where that is missing a UUID made once and kept
     * in SPUtils. Neither holds a comma.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = SPUtils.getPreference(context, SP_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SPUtils.savePreference(context, SP_DEVICE_ID, id);
        }
        return id;
    }

    /**
     * MIME type from the file's extension; an unknown one gives the wildcard type, so any viewer
     * may open it.
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return "*/*";
        }
        switch (name.substring(dot + 1).toLowerCase(Locale.ROOT)) {
            case "pdf":
                return "application/pdf";
            case "doc":
                return "application/msword";
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xls":
                return "application/vnd.ms-excel";
            case "xlsx":
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "ppt":
                return "application/vnd.ms-powerpoint";
            case "pptx":
                return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "zip":
                return "application/zip";
            case "rar":
                return "application/x-rar-compressed";
            case "apk":
                return "application/vnd.android.package-archive";
            case "txt":
                return "text/plain";
            case "htm":
            case "html":
                return "text/html";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "mp3":
                return "audio/mpeg";
            case "mp4":
                return "video/mp4";
            default:
                return "*/*";
        }
    }
}
