/*
 * A screen for writing a titled rich-text piece in an AREditText that is driven by a toolbar of
 * formatting items. When it is launched with a non-empty "id" extra, it loads that piece's title
 * and HTML for editing. Tapping the image item first checks the storage read permission, then
 * opens the chooser. The chosen file is uploaded, and the server's returned path is inserted as a
 * URL image span. Saving writes the HTML through DemoUtil and posts the title, HTML, id and
 * videoPath to the save endpoint, then finishes with RESULT_OK once the server replies
 * successfully.
 */
package com.privatia.lddyzj.are;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.AreImageSpan;
import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentCenter;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentLeft;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentRight;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_At;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_FontColor;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_FontSize;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Hr;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Image;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Italic;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.CommonOkhttpFile;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.LoggerUtil;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.utils.UriToPath;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreationActivity extends MyBaseActivity {

    /**
     * Assigned only in initToolbar, so any code that touches the editor must run after that call,
     * as the loading step in onCreate does.
     */
    private AREditText mEditText;

    private IARE_Toolbar mToolbar;
    /**
     * Kept as a field because both the click handler and start() need this item's style to open
     * the image chooser.
     */
    IARE_ToolItem image;


    /**
     * Filled in by ButterKnife.bind in onCreate through CreationActivity_ViewBinding.
     */
    @BindView(R.id.creation_edt_title)
    EditText edtTitle;

    /**
     * Stays empty for a new piece and is sent as cognitionId on save, so the server receives an
     * empty id unless the activity was opened for editing.
     */
    private String id = "";
    private String content = "";
    private String title = "";
    private String videoPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and findViewById run, or they find no
        // views.
        setBaseContentView(R.layout.activity_are__default_toolbar);
        ButterKnife.bind(this);
        initView();
        initToolbar();
        // Only a non-empty id switches to edit mode, and the content and title extras are read
        // only in that case.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            id = getIntent().getStringExtra("id");
            content = getIntent().getStringExtra("content");
            title = getIntent().getStringExtra("title");
            edtTitle.setText(title);
            mEditText.fromHtml(content);

        }
    }

    private void initView() {
        setIvBack();
        setTvTitle("创作");
        // Sends the editor's current HTML to TextViewActivity under the key "html_text".
        getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String html = mEditText.getHtml();
                Intent intent = new Intent(CreationActivity.this, TextViewActivity.class);
                intent.putExtra("html_text", html);
                startActivity(intent);
            }
        });
        getTvRight().setVisibility(View.GONE);
        // Saving writes the HTML locally first and then uploads the whole piece with okhttpSave.
        getTvRight2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String html = mEditText.getHtml();
                DemoUtil.saveHtml(CreationActivity.this, html);
                okhttpSave();
            }
        });

    }

    private void initToolbar() {
        mToolbar = (IARE_Toolbar) this.findViewById(R.id.areToolbar);

        // The app's own bold item replaces the library one so that the toolbar shows the app's
        // icon.
        IARE_ToolItem bold = new ARE_ToolItem_MyBold();
        IARE_ToolItem italic = new ARE_ToolItem_Italic();
        IARE_ToolItem size = new ARE_ToolItem_FontSize();
        IARE_ToolItem color = new ARE_ToolItem_FontColor();
        IARE_ToolItem hr = new ARE_ToolItem_Hr();
        IARE_ToolItem left = new ARE_ToolItem_AlignmentLeft();
        IARE_ToolItem center = new ARE_ToolItem_AlignmentCenter();
        IARE_ToolItem right = new ARE_ToolItem_AlignmentRight();
        image = new ARE_ToolItem_Image();
        IARE_ToolItem at = new ARE_ToolItem_At();

        mToolbar.addToolbarItem(bold);
        mToolbar.addToolbarItem(italic);
        mToolbar.addToolbarItem(size);
        mToolbar.addToolbarItem(color);
        mToolbar.addToolbarItem(hr);
        mToolbar.addToolbarItem(left);
        mToolbar.addToolbarItem(center);
        mToolbar.addToolbarItem(right);
        mToolbar.addToolbarItem(image);
        mToolbar.addToolbarItem(at);

        mEditText = (AREditText) this.findViewById(R.id.arEditText);
        // Linking the toolbar to the editor lets the toolbar's styles act on the editor's text.
        mEditText.setToolbar(mToolbar);

        // Chosen images go through imageStrategy, so they are uploaded and inserted by URL rather
        // than inserted from the local file.
        mEditText.setImageStrategy(imageStrategy);

        // Replaces the image button's click handler so that on Android M and later, where
        // permissions are granted at runtime, the storage permission is checked before the chooser
        // opens.
        image.getStyle().getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initPermission();
                } else {
                    start();
                }

            }
        });
    }

    private ImageStrategy imageStrategy = new ImageStrategy() {
        @Override
        public void uploadAndInsertImage(Uri uri, ARE_Style_Image imageLoader) {
            UriToPath u = new UriToPath();
            String path = u.getRealPathFromUri(CreationActivity.this, uri, false);
            File file = new File(path);
            if (file.exists()) {
                okhttpFile(file, imageLoader);
            }
        }
    };

    private void start() {
        ((ARE_Style_Image) image.getStyle()).openImageChooser();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to the toolbar so that its items can handle results of
        // activities they started, such as the image chooser.
        mToolbar.onActivityResult(requestCode, resultCode, data);
        // NOT_NOTICE is the request code used when opening the app's settings screen; on return
        // the permission is checked again, and the chooser opens if it is now granted.
        if (requestCode == StaticDateUtils.NOT_NOTICE) {
            initPermission();
        }
    }

    /**
     * Sends a multipart request with the stored token and the file under the field "file", then
     * inserts the uploaded image through the same image style that asked for it.
     */
    private void okhttpFile(File file, final ARE_Style_Image areStyleImage) {
        CommonOkhttpFile commonOkhttpFile = new CommonOkhttpFile();
        commonOkhttpFile.putParams("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        commonOkhttpFile.putFile("file", file.getName(), file);
        commonOkhttpFile.putUrl(ComUrl.IMPORT_IMG);
        commonOkhttpFile.putCallback(new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LoggerUtil.i("===okhttpFile===" + s);
                ComEntity entity = gson.fromJson(s, ComEntity.class);
                // The response data is a path appended to the base URL; for example, data
                // "/img/a.png" becomes ComUrl.ComUrl + "/img/a.png".
                String url = ComUrl.ComUrl + entity.getData();
                areStyleImage.insertImage(url, AreImageSpan.ImageType.URL);
            }

            @Override
            public void onError(String string) {
                super.onError(string);
                LoggerUtil.i("===okhttpFile===" + string);
            }
        });
        commonOkhttpFile.execute();

    }

    /**
     * The HTML is taken from the editor again at the moment of saving, and status is always sent
     * as an empty string.
     */
    private void okhttpSave() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        params.put("title", edtTitle.getText().toString());
        params.put("content", mEditText.getHtml());
        params.put("cognitionId", id);
        params.put("status", "");
        params.put("videoPath", videoPath);
        commonOkhttp.execute8(ComUrl.CZ_SAVE, params, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                ComEntity entity = gson.fromJson(s, ComEntity.class);
                showMessage(entity.getMsg());
                // RESULT_OK tells the calling screen that a save succeeded.
                setResult(RESULT_OK);
                finishActivity();
            }
        });
    }

    /**
     * 动态申请 读文件权限
     */
    private void initPermission() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // Collects only the permissions that are not yet granted, so the request asks just for
        // those.
        List<String> mPermissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int hasPermission = ContextCompat.checkSelfPermission(this, permission);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        // The array is sized to the list so that toArray fills it instead of allocating a new one.
        String[] prem = new String[mPermissionList.size()];
        // If nothing is missing, the chooser opens at once, without a request round trip.
        if (!mPermissionList.isEmpty()) {
            //去申请
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(prem), StaticDateUtils.PERMISSION);
        } else {
            start();
        }
    }

    private AlertDialog alertDialog;

    /**
     * 权限允许回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == StaticDateUtils.PERMISSION) {
            // Each denial is sorted by whether a rationale may be shown. Any denial that still
            // allows asking wins and shows the retry dialog. Otherwise any permanent denial leads
            // to the settings dialog. If there are no denials, the chooser opens. For example, one
            // denial with "don't ask again" ticked sets only shouldSet, which leads to
            // showDialogGoSet.
            boolean shouldShowRequest = false;
            boolean shouldSet = false;
            for (int i = 0; i < permissions.length; i++) {
                final int gant = grantResults[i];
                if (gant == PackageManager.PERMISSION_GRANTED) {
                    LoggerUtil.i("权限" + permissions[i] + "申请成功");
                } else {
                    boolean showRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (showRequest) {
                        shouldShowRequest = true;
                    } else {
                        shouldSet = true;
                    }

                }
            }
            if (shouldShowRequest) {
                //点了拒绝，但是没点不在提示
                showDialog();
            } else if (shouldSet) {
                //点了拒绝，勾选了不在提示
                showDialogGoSet();
            } else {//全部通过
                start();
            }
        }
    }

    /**
     * Explains why the permission is needed; "allow" calls initPermission again, which repeats the
     * system request.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.permission_picture))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.allow), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        initPermission();
                    }
                });
        // Kept in a field so that the button callbacks can dismiss this particular dialog.
        alertDialog = builder.create();
        // Touching outside does not close the dialog, so the user has to pick one of the two
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private AlertDialog mDialog;

    /**
     * For a permanent denial, the only way to grant access is the app's details screen in system
     * settings, opened for a result so that onActivityResult can check again.
     */
    private void showDialogGoSet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限").setMessage(getString(R.string.permission_picture_set))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mDialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.open), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI with this app's package name makes the settings screen
                        // open this app's page.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, StaticDateUtils.NOT_NOTICE);
                    }
                });
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

    }
}
