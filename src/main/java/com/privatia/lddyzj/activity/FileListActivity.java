/*
 * Shows a fixed list of downloadable files, and for each row either opens a local copy or
 * downloads the file with OkHttpUtils and then opens it. Tapping a row's open button first looks
 * in the folder from DownLoadAppUtil.getPath for a file with the entry's name. Only when none is
 * found, or the check throws, does downLoadFile fetch the URL into that same folder, updating the
 * row's progress bar and label as it goes. Each request is tagged with its URL, so the row's
 * cancel button can stop it through cancelTag. Opening uses an ACTION_VIEW intent whose URI form
 * depends on the Android version.
 */
package com.privatia.lddyzj.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.FileEntity;
import com.privatia.lddyzj.utils.GeneralTools;
import com.privatia.lddyzj.utils.LoggerUtil;
import com.privatia.lddyzj.utils.downloadApp.DownLoadAppUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

public class FileListActivity extends MyBaseActivity {

    @BindView(R.id.file_list_lv)
    ListView fileListLv;

    PogTask pogTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);
        ButterKnife.bind(this);

        // The entries are hard-coded, and each name doubles as the local file name, so names must
        // be unique and valid as file names or two entries would share one file.
        ArrayList<FileEntity> list = new ArrayList<>();
        list.add(new FileEntity("2023年上半年河北省高等教育自学考试报考简章.zip","http://file.hebeea.edu.cn/files/article/2022/11/20221105171744_510.zip"));
        list.add(new FileEntity("2023年上半年河北省高等教育自学考试教材目录.xls","http://file.hebeea.edu.cn/files/article/2022/11/20221105172839_235.xls"));
        list.add(new FileEntity("专科批_历史科目组合.pdf","http://file.hebeea.edu.cn/files/article/2022/08/20220815103238_143.pdf"));

        pogTask = new PogTask();

        // CommonAdapter calls convert for each row it shows, and the listeners are set again each
        // time, capturing that row's item and views.
        fileListLv.setAdapter(new CommonAdapter<FileEntity>(this, R.layout.item_file, list) {
            @Override
            protected void convert(ViewHolder viewHolder, final FileEntity item, int position) {
                TextView tvName = viewHolder.getView(R.id.item_file_tv);
                ProgressBar pb = viewHolder.getView(R.id.item_file_pb);
                TextView pbTv = viewHolder.getView(R.id.item_file_pd_tv);
                Button btnOpen = viewHolder.getView(R.id.item_file_bnt1);
                Button btnCancel = viewHolder.getView(R.id.item_file_bnt2);

                tvName.setText(item.getName());

                btnOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // fileIsExists opens a file that is already in the download folder.
                        if (!fileIsExists(item.getName())) {
                            downLoadFile(item, pb, pbTv);
                        }
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancels every request tagged with this entry's URL, which is the tag
                        // downLoadFile sets; with nothing running under that tag it has no effect.
                        OkHttpUtils.getInstance().cancelTag(item.getUrl());

                    }
                });

            }
        });


    }

    /**
     * 是否存在文件
     *
     * @param fileName
     * @return true 存在 false 不存在
     */
    public boolean fileIsExists(String fileName) {
        // Besides testing, this opens the file when it is found, so true means the viewer was
        // already launched. Any exception, including one thrown while opening, makes it return
        // false, and the caller then starts a download.
        try {
            File file = new File(DownLoadAppUtil.getPath(this), fileName);
            if (file.exists()) {
                showMessage("有这个文件");
                openFile(file.getPath());
                LoggerUtil.i("测试", "有这个文件");
                return true;
            }
        } catch (Exception e) {
            LoggerUtil.i("测试", "崩溃");
            return false;
        }
        LoggerUtil.i("测试", "没有这个文件");
        return false;
    }

    /**
     * 下载文件
     *
     * @param item item
     */
    public void downLoadFile(final FileEntity item, final ProgressBar progressBar, final TextView pdTv) {

        // Saves into the same folder and under the same name that fileIsExists checks, so once a
        // download finishes a later tap opens the local copy instead of downloading again.
        OkHttpUtils
                .get()
                .url(item.getUrl())
                .tag(item.getUrl())
                .build()
                .execute(new FileCallBack(DownLoadAppUtil.getPath(this), item.getName()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(FileListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // progress is a fraction of the whole; scaling by 100 and casting
                        // truncates, so 0.376 becomes 37 and the label shows 37%.
                        int precent = (int) (progress * 100);
                        progressBar.setProgress(precent);
                        pdTv.setText("正在下载[" + precent + "%]");
                    }

                    @Override
                    public void onResponse(File pathResponse, int id) {
                        String path = pathResponse.getPath();
                        item.setPath(path);
                        openFile(path);
                    }
                });

    }

    private void openFile(String destPath) {
        LoggerUtil.i("****", destPath);
        final File file = new File(destPath);
        // A missing file only shows a toast asking for a new download; no intent is sent.
        if (!file.exists()) {
            Toast.makeText(this, "文件路径不对，请重新下载...", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".provider"; getUriForFile throws
            // IllegalArgumentException if no provider with that authority covers the file's
            // folder.
            Uri contentUri = FileProvider.getUriForFile(this, this.getApplicationInfo().packageName + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, GeneralTools.getMIMEType(file));
        } else {
            intent.setDataAndType(Uri.fromFile(file), GeneralTools.getMIMEType(file));
        }
        // With no app able to view the MIME type, startActivity throws ActivityNotFoundException;
        // when the call comes through fileIsExists, that method catches it and returns false.
        startActivity(intent);
    }


    class PogTask extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                for (int i = 1; i <= 100; i++) {
                    publishProgress(i);
                    Thread.sleep(50);
                }
                return "加载完毕";
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pogTask = new PogTask();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
