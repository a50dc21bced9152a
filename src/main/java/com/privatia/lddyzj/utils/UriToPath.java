package com.privatia.lddyzj.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked Uri (ACTION_GET_CONTENT) into the path of a file the app can read.
 */
public class UriToPath {

    /**
     * A file Uri gives its path, a content Uri the file the media store names when that file is
     * readable. Otherwise, or always when copy is true, the content is copied to a file of the
     * same name in the cache dir and that path is returned. "" when nothing can be read.
     */
    public String getRealPathFromUri(Context context, Uri uri, boolean copy) {
        if (uri == null) {
            return "";
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!copy) {
            String path = query(context, uri, MediaStore.MediaColumns.DATA);
            if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                return path;
            }
        }
        return copyToCache(context, uri);
    }

    private String query(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(column) >= 0) {
                return cursor.getString(cursor.getColumnIndex(column));
            }
        } catch (Exception e) {
            LoggerUtil.i("UriToPath", "no " + column + " for " + uri);
        }
        return null;
    }

    private String copyToCache(Context context, Uri uri) {
        String name = query(context, uri, OpenableColumns.DISPLAY_NAME);
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "upload";
        }
        name = new File(name).getName();
        // Keeps the type visible to the server when the name has no extension.
        String type = context.getContentResolver().getType(uri);
        if (!name.contains(".") && type != null && type.contains("/")) {
            name += "." + type.substring(type.indexOf('/') + 1);
        }
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return "";
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LoggerUtil.e("UriToPath copy failed", e);
            return "";
        }
    }
}
