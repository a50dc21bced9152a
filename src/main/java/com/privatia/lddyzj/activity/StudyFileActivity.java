/*
 * Lists grouped study files fetched from the server, lets the user search them by name and pull to
 * refresh, and opens a tapped file with another app once a local copy exists. A fetch builds a
 * two-level list whose inner rows derive a file name and extension from each path and pick an icon
 * from the extension. A tap stores the chosen entry in item2, which every later step reads. Those
 * steps are the storage permission check, a background size check against the server, a download
 * with a progress dialog when the local copy is missing or differs in size, a read report, and the
 * open intent. Permission handling may detour through a rationale dialog or the app settings
 * screen before resuming at start.
 */
package com.privatia.lddyzj.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.entity.StudyFileEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.DateUtils;
import com.privatia.lddyzj.utils.GeneralTools;
import com.privatia.lddyzj.utils.LoggerUtil;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.utils.downloadApp.DownLoadAppUtil;
import com.privatia.lddyzj.utils.singleclick.SingleClick;
import com.privatia.lddyzj.view.NestingListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StudyFileActivity extends MyBaseActivity {
    @BindView(R.id.study_file_tv_title) TextView studyFileTvTitle;
    @BindView(R.id.study_file_nlv) NestingListView studyFileNlv;
    @BindView(R.id.study_file_sv) ScrollView sv;
    @BindView(R.id.study_file_edt_search) EditText edtSearch;
    @BindView(R.id.study_file_refresh) SmartRefreshLayout refresh;
    private ProgressBar progressBar;
    private TextView progress_text;
    /**
     * Set on each tap of an inner row and then read by start, getRemoteFileSize, fileIsExists,
     * downLoadFile, okhttpScore and openFile instead of being passed to them as an argument.
     */
    private StudyFileEntity.DataBeanX.DataBean item2;
    private androidx.appcompat.app.AlertDialog dialog;
    private boolean isClickDownload;//正在下载
    private AlertDialog mDialog, alertDialog;//前往设置提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_file);
        ButterKnife.bind(this);
        // From API 23 the layout draws under a transparent status bar, and LIGHT_STATUS_BAR
        // switches the status bar icons to dark so they show on a light background.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        initView();
        okhttp();
        // Starts the screen scrolled to the top of the ScrollView that holds the nested lists.
        sv.smoothScrollTo(0,0);
    }

    private void initView() {
        // A pull repeats the same query, using whatever text is in the search box at that moment.
        refresh.setOnRefreshListener((refreshLayout) -> {//下拉刷新
            okhttp();
        });
        refresh.setEnableLoadMore(false);//去掉上拉加载
        // The keyboard's search action reruns the query with the current text; returning true
        // consumes it, while other actions fall through to default handling.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                okhttp();
                return true;
            }
            return false;
        });
    }

    private void okhttp() {
        HashMap<String, String> map = new HashMap<>();
        // The query carries the saved token and the trimmed search text as mc; with an empty box,
        // mc is sent as an empty string.
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        map.put("mc", edtSearch.getText().toString().trim());
        commonOkhttp.execute(ComUrl.XXZL, map, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Ends the pull-to-refresh animation, then replaces the whole adapter with the new
                // result rather than merging it into the old one.
                refresh.finishRefresh();
                StudyFileEntity studyFileEntity = gson.fromJson(response, StudyFileEntity.class);
                initNlv(studyFileEntity.getData());
            }
        });
    }

    /**
     * Each outer row shows a group title and its own NestingListView of files; the inner adapter
     * and click listener are rebuilt every time an outer row is bound.
     */
    private void initNlv(List<StudyFileEntity.DataBeanX> list) {
        studyFileNlv.setAdapter(new CommonAdapter<StudyFileEntity.DataBeanX>(this, R.layout.item_study_file, list) {
            @Override
            protected void convert(ViewHolder holder, StudyFileEntity.DataBeanX item, int position) {
                TextView tvTitle = holder.getView(R.id.item_study_tv_title);
                NestingListView nlv = holder.getView(R.id.item_study_nlv);
                tvTitle.setText(item.getTitle());
                nlv.setAdapter(new CommonAdapter<StudyFileEntity.DataBeanX.DataBean>(StudyFileActivity.this, R.layout.item_study_file_item, item.getData()) {
                    @Override
                    protected void convert(ViewHolder holder, StudyFileEntity.DataBeanX.DataBean item2, int position) {
                        ImageView iv = holder.getView(R.id.item_study_item_iv);
                        TextView title = holder.getView(R.id.item_study_item_tv_title);
                        TextView time = holder.getView(R.id.item_study_item_tv_time);
                        title.setText(item2.getMc());
                        time.setText(DateUtils.getDate(item2.getScsj()));

                        String path = item2.getPath();
                        // Without a '.' in the path, name and type are not set here and the
                        // generic icon is shown.
                        if(!TextUtils.isEmpty(path) && path.contains(".")) {
                            // With no '/' in the path, lastIndexOf gives -1, so the whole path
                            // becomes the name.
                            String name = item2.getPath().substring(path.lastIndexOf("/") + 1, path.length());//获取文件名字
                            item2.setName(name);
                            // The name starts after the last '/', and the type at the last '.'. For
                            // example, "/up/a.pdf" gives name "a.pdf" and type ".pdf".
                            String type = item2.getPath().substring(path.lastIndexOf("."), path.length());//获取格式类型
                            item2.setType(type);
                            LoggerUtil.d("----type----" + type);
                            LoggerUtil.d("----name----" + name);
                            // Matching is exact and case-sensitive, so ".PDF" gets the generic
                            // icon; a '.' in a folder name, as in "v1.2/readme", gives type
                            // ".2/readme" and also the generic icon.
                            if(type.equals(".pdf")) {//PDF
                                iv.setImageResource(R.drawable.file_pdf);
                            } else if(type.equals(".doc") || type.equals(".docx")) {//WORD
                                iv.setImageResource(R.drawable.file_word);
                            } else if(type.equals(".xls") || type.equals(".xlsx")) {//EXCEL
                                iv.setImageResource(R.drawable.file_excel);
                            } else if(type.equals(".ppt") || type.equals(".pptx")) {//PPT
                                iv.setImageResource(R.drawable.file_ppt);
                            } else if(type.equals(".mp3")) {//MP3
                                iv.setImageResource(R.drawable.file_mp3);
                            } else if(type.equals(".mp4")) {//MP4
                                iv.setImageResource(R.drawable.file_mp4);
                            } else {//其他格式
                                iv.setImageResource(R.drawable.file_no);
                            }
                        } else {
                            iv.setImageResource(R.drawable.file_no);
                        }
                    }
                });
                nlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @SingleClick
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes the data list of the group captured from the
                        // enclosing convert call, so the entry comes from the group that was
                        // tapped.
                        item2 = item.getData().get(position);
                        // Runtime permissions exist from API 23, so older devices go straight to
                        // start.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            initPermission();
                        } else {
                            start();
                        }
                    }
                });
            }
        });
    }

    private void start() {
        // The size check makes a blocking network call, which Android refuses on the main thread,
        // so the check runs on a new thread; opening the file touches the UI and is posted back to
        // it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long contentLengthLong = getRemoteFileSize();
                // A local file counts as current only when its length equals the server's
                // Content-Length; otherwise it is downloaded again.
                if(!fileIsExists(contentLengthLong)) {
                    downLoadFile();
                } else {
                    runOnUiThread(() -> openFile());
                }
            }
        }).start();
    }

    /**
     * Sends a HEAD request, so only headers come back, and returns Content-Length in bytes. It
     * returns 0 when the request throws IOException or the reply has no Content-Length.
     */
    public long getRemoteFileSize() {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(ComUrl.ComUrl + item2.getPath()).head().build();

        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();
            long contentLength = Long.parseLong(response.header("Content-Length"));
            LoggerUtil.i("----String-contentLength---" + contentLength);
            response.close();
            return contentLength;
        } catch (IOException | NumberFormatException e) {
            if(response != null) {
                response.close();
            }
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Looks for the entry's name in the download folder from DownLoadAppUtil. A size of 0 from a
     * failed HEAD request matches only an empty local file, so a non-empty copy is fetched again.
     * Any exception, such as a null name that File rejects with NullPointerException, gives false.
     */
    public boolean fileIsExists(long d) {
        try {
            File f = new File(DownLoadAppUtil.getPath(StudyFileActivity.this), item2.getName());
            if(f.exists() && d == f.length()) {
                LoggerUtil.i("----测试", "有这个文件" + f.getPath());
                return true;
            }
            LoggerUtil.i("----测试", "没有这个文件");
            return false;
        } catch (Exception e) {
            LoggerUtil.i("-----测试", "崩溃");
            return false;
        }
    }

    public void downLoadFile() {
        // This is set on the first progress callback and cleared in onResponse and onError. While
        // it is set, further download requests are ignored.
        if(isClickDownload) {
            return;
        }
        // Fetches the same URL the size check used and saves it under the entry's name in the
        // download folder, where fileIsExists and openFile look for it later; the request is
        // tagged with this activity.
        OkHttpUtils.get().url(ComUrl.ComUrl + item2.getPath()).tag(this).build().execute(new FileCallBack(DownLoadAppUtil.getPath(StudyFileActivity.this), item2.getName()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(StudyFileActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                // A failed download frees the screen for the next one.
                isClickDownload = false;
                if(dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                isClickDownload = true;
                // progress is a fraction of the whole; for example 0.375 gives 37, because the int
                // cast drops the remainder.
                int percent = (int) (progress * 100);

                // The first callback only creates and shows the dialog, and downLoadDialog stores
                // its views in the fields; later callbacks update the bar and the text.
                if(dialog == null) {
                    downLoadDialog();
                } else {
                    progressBar.setProgress(percent);
                    progress_text.setText("正在下载--[" + percent + "%]");
                }
            }

            @Override
            public void onResponse(File downloadFile, int id) {
                LoggerUtil.i("--------onResponse------");
                isClickDownload = false;
                if(dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                // A finished download is reported as read before the file is opened, and the
                // report's result does not affect opening.
                okhttpScore();
                LoggerUtil.d("onResponse！---path----" + downloadFile.getPath());
                LoggerUtil.d("onResponse！---name----" + downloadFile.getName());
                item2.setLocatePath(downloadFile.getPath());
                openFile();
            }
        });
    }

    /**
     * Inflates the progress layout and keeps its bar and label in fields for inProgress. The
     * dialog cannot be dismissed by back or an outside touch, so it stays until onResponse or
     * onError closes it.
     */
    public void downLoadDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder;
        builder = new androidx.appcompat.app.AlertDialog.Builder(StudyFileActivity.this);
        View view = LayoutInflater.from(StudyFileActivity.this).inflate(R.layout.downapp_view, null);
        progressBar = (ProgressBar) view.findViewById(R.id.my_progress);
        progress_text = (TextView) view.findViewById(R.id.progress_text);
        builder.setView(view);
        dialog = builder.create();
        //不可以被取消
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Posts the token and the entry's path to READ_POINT; the reply is only parsed and logged.
     */
    private void okhttpScore() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        map.put("path", item2.getPath());
        commonOkhttp.execute(ComUrl.READ_POINT, map, new MyStringCallback(StudyFileActivity.this, false) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ComEntity comEntity = gson.fromJson(response, ComEntity.class);
                LoggerUtil.i("onSuccess" + comEntity.getMsg());
            }

            // Other statuses are only logged here, without a call to the base handler.
            @Override
            public void onOther(String info, int status, String msg) {
                LoggerUtil.i("onOther" + msg);
            }
        });
    }

    //打开安卓本地文件
    private void openFile() {
        // The file is found by the entry's name in the download folder, not by the locatePath
        // stored after a download.
        try {
            File f = new File(DownLoadAppUtil.getPath(StudyFileActivity.this), item2.getName());
            if(!f.exists()) {
                Toast.makeText(StudyFileActivity.this, "文件路径不对，请重新下载...", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(StudyFileActivity.this, getApplicationInfo().packageName + ".provider", f);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, GeneralTools.getMIMEType(f));
            } else {
                intent.setDataAndType(Uri.fromFile(f), GeneralTools.getMIMEType(f));
            }
            startActivity(intent);
        } catch (Exception e) {
            // Any failure, including no installed app able to handle the MIME type, ends in the
            // same "no app to open the file" message.
            e.printStackTrace();
            showMessage("没有打开文件的应用！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the app settings screen rechecks the permission, so a grant made there
        // goes straight on to start.
        if(requestCode == StaticDateUtils.NOT_NOTICE) {
            initPermission();
        }
    }

    //动态申请多权限
    private void initPermission() {
        // Only read storage is checked; when it is already granted, start runs at once without a
        // request.
        String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE};
        ArrayList<String> toApplyList = new ArrayList<>();
        for(String perm : permissions) {
            if(ContextCompat.checkSelfPermission(StudyFileActivity.this, perm) != PackageManager.PERMISSION_GRANTED) {
                toApplyList.add(perm);
            }
        }
        String[] tmpList = new String[toApplyList.size()];
        if(!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(StudyFileActivity.this, toApplyList.toArray(tmpList), StaticDateUtils.PERMISSION);
        } else {
            start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == StaticDateUtils.PERMISSION) {
            // noPermission marks a denial the system will no longer prompt for (no rationale), and
            // b marks a denial that may be asked again. A re-askable denial wins and shows the
            // rationale dialog, a permanent one leads to settings, and no denial at all, including
            // an empty result, starts the download flow.
            boolean noPermission = false, b = false;
            for(int i = 0; i < permissions.length; i++) {
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    LoggerUtil.i("权限" + permissions[i] + "申请成功");
                } else {
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        noPermission = true;
                    } else {
                        b = true;
                    }
                }
            }
            if(b) {
                showDialog();
            } else {
                if(noPermission) {
                    //没有权限，提示跳转应用详情设置界面
                    showDialogGoSet();
                } else {
                    //有权限
                    start();
                }
            }
        }
    }

    //询问是否允许权限
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.permission_storage))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.allow), new DialogInterface.OnClickListener() {
            // Allowing goes back through initPermission, which asks the system again.
            public void onClick(DialogInterface dialog, int id) {
                if(alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                initPermission();
            }
        });
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false); //外部点击不可取消
        alertDialog.show();
    }

    //提示跳转应用详情设置界面
    private void showDialogGoSet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限")
                .setMessage(getString(R.string.permission_storage_set))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.open), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if(mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // Opens this app's details page in system settings; the result under NOT_NOTICE
                // makes onActivityResult recheck the permission.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, StaticDateUtils.NOT_NOTICE);
            }
        });
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(false); //外部点击不可取消
        mDialog.show();
    }
}
