package com.privatia.lddyzj.are;

import android.content.Context;

import com.privatia.lddyzj.utils.LoggerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Keeps a copy of the creation's HTML in the app's files dir (creation.html), replaced on each
 * save.
 */
public class DemoUtil {

    public static void saveHtml(Context context, String html) {
        File file = new File(context.getFilesDir(), "creation.html");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(html == null ? "" : html);
        } catch (IOException e) {
            LoggerUtil.e("saveHtml", e);
        }
    }
}
