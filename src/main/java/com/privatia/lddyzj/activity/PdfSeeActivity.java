/*
 * Downloads a PDF to a temporary file on a background thread, then pages it in a ViewPager through
 * PDFPagerAdapter. Previous/next buttons and a page-number field are kept in step with the pager
 * through goReadPage. The intent chooses the entry mode. A dz extra gives only a URL path. A data
 * extra gives an XxzlListEntity.DataBean whose saved page is restored, whose details appear in a
 * dialog, and whose reading progress updateJd posts to the server on page changes.
 */
package com.privatia.lddyzj.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.adapter.PDFPagerAdapter;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.XxzlListEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.LoggerUtil;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.view.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * 查看pdf
 */
public class PdfSeeActivity extends MyBaseActivity {

    @BindView(R.id.pdf_see_viewPager)
    ViewPager viewPager;
    @BindView(R.id.pdf_see_qian)
    TextView tvQian;
    @BindView(R.id.pdf_see_hou)
    TextView tvHou;
    @BindView(R.id.pdf_see_edt_page)
    EditText edtPage;
    @BindView(R.id.pdf_see_tv_total_page)
    TextView tvTotalPage;
    @BindView(R.id.pdf_see_ll_bottom)
    LinearLayout llBottom;

    private String url;
    private Bitmap[] bitmaps;
    private int pageCount;
    private File file;
    private XxzlListEntity.DataBean dataBean;
    private boolean isRcjb;//是否日常教备跳转
    CustomDialog mDialog, mDialogProgress;

    /**
     * A 1-based page number; goReadPage keeps the pager's item index at currentPage - 1.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_pdf_see);
        ButterKnife.bind(this);
        initViewInfo();
        // The progress dialog must exist before the download starts, because both the success and
        // failure paths dismiss it.
        showDialogProgress();
        downloadPdfAndShow();
    }

    private void initViewInfo() {
        setIvBack();
        setTvTitle("查看");

        // A non-empty dz extra opens a document from that path. Otherwise the data extra must hold
        // an XxzlListEntity.DataBean, which supplies the path, the saved page and the dialog text.
        if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra("dz"))) {
            setXxzlView();
        } else {//日常教备跳转的
            edtPage.setText(currentPage+"");
            setRcjbView();
        }

        tvQian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous and next do nothing at the first or last page. pageCount is 0 until the
                // download finishes, so next does nothing until then.
                if (currentPage > 1) {
                    goReadPage(currentPage - 1, true);
                }
            }
        });
        tvHou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPage < pageCount) {
                    goReadPage(currentPage + 1, true);
                }
            }
        });

        // A typed page from 1 to pageCount opens that page; goReadPage's own setText gives the
        // current page and so does nothing here.
        edtPage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Up to nine digits keeps parseInt within int range, since 999999999 is below
                // Integer.MAX_VALUE. Empty or longer text is ignored.
                if (s.toString().matches("\\d{1,9}")) {
                    int page = Integer.parseInt(s.toString());
                    if (page >= 1 && page <= pageCount && page != currentPage) {
                        goReadPage(page, true);
                    }
                }
            }
        });
    }

    private void setRcjbView() {
        url = getIntent().getStringExtra("dz");
        isRcjb = true;
    }

    private void setXxzlView() {
        dataBean = (XxzlListEntity.DataBean) getIntent().getSerializableExtra("data");
        url = dataBean.getZldz();

        getTitleIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    /**
     * 阅读进度
     */
    private void goReadPage(int ydys, boolean isUpdata) {
        currentPage = ydys;
        // A saved page of 0 is shown as page 1.
        if (ydys == 0) {
            currentPage = 1;
        }
        // A page change is saved once: when it changes the pager's page, onPageSelected calls back
        // into this method with the same page number, and that call saves.
        if (!isRcjb && isUpdata && viewPager.getCurrentItem() == currentPage - 1) {
            updateJd();
        }
        edtPage.setText(currentPage + "");
        viewPager.setCurrentItem(currentPage - 1);
    }

    /**
     * 下载文件-解析pdf
     */
    private void downloadPdfAndShow() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                LoggerUtil.i("-----url-----"+ComUrl.ComUrl+url);
                try {
                    file = savePdfToLocal(ComUrl.ComUrl + url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A screen closed by the progress dialog's cancel button shows nothing more.
                            if (!isFinishing()) {
                                downloadAfterUpdataView();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure, such as a bad URL or an I/O error, closes the progress dialog
                    // and shows the exception message; the activity stays open with no pages.
                    runOnUiThread(() -> {
                        mDialogProgress.dismiss();
                        showMessage("下载失败：" + e.getMessage());
                    });
                }
            }
        }).start();

    }

    /**
     * 下载完成-更新ui
     */
    private void downloadAfterUpdataView() {
        // 创建PDF页面适配器-加载解析
        PDFPagerAdapter pdfPagerAdapter = new PDFPagerAdapter(PdfSeeActivity.this, file);

        // 设置适配器给ViewPager
        viewPager.setAdapter(pdfPagerAdapter);

        // 获取PDF页数
        pageCount = pdfPagerAdapter.getCount();

        // The saved page is restored before the page listener is added, so moving the pager here
        // does not reach onPageSelected. A saved page of 5 is shown without posting progress. A
        // saved 0 becomes page 1 and is posted, because isUpdata is true and the pager sits at
        // item 0.
        if (!isRcjb) {
            int ydys = dataBean.getYdys();
            goReadPage(ydys, ydys==0);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 页面滚动事件
            }

            @Override
            public void onPageSelected(int position) {
                // 页面切换事件-获取页码  page从0开始
                goReadPage(position + 1, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 页面滚动状态
            }
        });


        // The progress dialog from onCreate closes here, when the download fails, or through its
        // cancel button, which also closes the activity.
        mDialogProgress.dismiss();
        llBottom.setVisibility(View.VISIBLE);
        tvTotalPage.setText("共 " + pageCount + " 页");
        // The detail dialog reads dataBean, so it is shown only for the data-extra entry.
        if (!isRcjb) {
            showDialog();
        }
    }

    /**
     * 打开pdf时下载进度
     */
    private void showDialogProgress() {
        mDialogProgress = new CustomDialog(this, R.layout.dialog_download_progress);
        mDialogProgress.show();

        // Cancel closes the dialog and finishes the activity. The download thread keeps running,
        // and the isFinishing check drops its result.
        mDialogProgress.findViewById(R.id.dialog_download_tv_cancel).setOnClickListener(v -> {
            mDialogProgress.dismiss();
            finishActivity();
        });
    }

    /**
     * 显示详情
     */
    private void showDialog() {
        // Each call builds a new dialog; both the title bar's right icon and the end of loading
        // open one.
        mDialog = new CustomDialog(this, R.layout.dialog_pdf_detail);

        TextView tvTitle = (TextView) mDialog.findViewById(R.id.dialog_pdf_detail_tv_title);
        TextView tvJd = (TextView) mDialog.findViewById(R.id.dialog_pdf_detail_tv_jindu);
        TextView tvTime = (TextView) mDialog.findViewById(R.id.dialog_pdf_detail_tv_time);
        TextView tvJj = (TextView) mDialog.findViewById(R.id.dialog_pdf_detail_tv_jj);
        TextView tvRead = (TextView) mDialog.findViewById(R.id.dialog_pdf_detail_tv_read);
        tvTitle.setText(dataBean.getMc());
        tvJd.setText("上次阅读进度：" + dataBean.getXxjd() + "%");
        tvTime.setText("上次阅读时间：" + dataBean.getGxsj());
        tvJj.setText(dataBean.getJj());
        tvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    private void updateJd(){
        // Nothing is sent before pages exist, because pageCount stays 0 until the adapter is set.
        if (currentPage==0 || pageCount==0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        params.put("zlId", dataBean.getZlId()+"");
        params.put("ydys", currentPage + "");
        params.put("zys", pageCount + "");
        commonOkhttp.execute(ComUrl.XXZL_JD, params, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Once progress is saved, the activity returns RESULT_OK when it closes, which a
                // caller that started it for a result can read in onActivityResult.
                setResult(RESULT_OK);
            }
        });
    }

    private File savePdfToLocal(String pdfUrl) throws Exception {
        URL url = new URL(pdfUrl);
        InputStream inputStream = url.openConnection().getInputStream();

        // 创建临时文件
        File tempFile = File.createTempFile("pdf_", null);
        // 输出临时文件路径
        System.out.println("临时文件路径: " + tempFile.getAbsolutePath());
        // With a null suffix, createTempFile names the file with the pdf_ prefix and a .tmp ending
        // in the default temp directory. deleteOnExit removes it only when the virtual machine
        // exits normally.
        tempFile.deleteOnExit();

        OutputStream outputStream = new FileOutputStream(tempFile);

        // Copies in 1024-byte chunks until read returns -1. The finally block closes both streams
        // even when a read or write fails, and the exception then reaches the caller's catch.
        byte[] buffer = new byte[1024];
        int bytesRead;
        try {
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } finally {
            outputStream.close();
            inputStream.close();
        }

        return tempFile;
    }

}
