/*
 * Scans QR codes with the camera and turns each decoded text into an attendance sign-in or
 * sign-out on the server. onCreate sets up the scanner delegate and starts spotting once camera
 * permission is held; on M and later that waits for onRequestPermissionsResult. The isAll intent
 * extra picks one of two routes for each result. On the first, the whole text is checked against
 * the SM endpoint and confirmed through QD_QT, after which the screen finishes. On the second,
 * qiandaoAdmin parses it, the member is looked up through XXQR and confirmed through HDQD or HDQT,
 * after which scanning restarts. The second route keeps hdId, dyId, client, isQt and type in
 * fields between the scan and the confirming request.
 */
package com.privatia.lddyzj.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.entity.ScanResultEntity;
import com.privatia.lddyzj.entity.SmEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.DateUtils;
import com.privatia.lddyzj.utils.LoggerUtil;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ScanActivity extends MyBaseActivity {

    @BindView(R.id.title_ibtn_back)
    ImageButton titleIbtnBack;
    @BindView(R.id.title_tv_title)
    TextView titleTvTitle;
    @BindView(R.id.zxingview)
    ZXingView mQRCodeView;
    @BindView(R.id.start_spot)
    Button startSpot;
    @BindView(R.id.stop_spot)
    Button stopSpot;
    @BindView(R.id.open_flashlight)
    Button openFlashlight;
    @BindView(R.id.close_flashlight)
    Button closeFlashlight;

    /**
     * Settings-redirect dialog from showDialogGoSet; its buttons dismiss it through this field.
     */
    private AlertDialog mDialog;
    /**
     * Dialog of the isAll route; each call of showDialog(showMsg, ...) replaces it, so only the
     * newest one is reachable here.
     */
    CustomDialog mDialogQdqt;
    /**
     * hdId, dyId and client hold the first three fields of the last code qiandaoAdmin split, even
     * one that then fails the time check; okhttp and okhttpQd read them later.
     */
    private String hdId = "";
    private String dyId = "";
    private String client = "";
    /**
     * Member confirmation dialog; okhttpQd dismisses it when the sign request succeeds.
     */
    private CustomDialog customDialog;
    /**
     * Attendance type sent as attType. Each sign-in dialog sets it to the normal value it shows
     * ticked; the choice rows change it.
     */
    private String type = "正常";
    /**
     * True when the last parsed code asked for sign-out; it picks the dialog title and HDQT over
     * HDQD.
     */
    private boolean isQt;
    /**
     * Permission rationale dialog built by showDialog(); its dismiss listener finishes the
     * activity.
     */
    private AlertDialog alertDialog;
    /**
     * Read from the isAll intent extra, default false; checked on each decoded code to pick the
     * route.
     */
    boolean isAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("活动签到");
        initView();
        // Runtime permissions only exist from M on; below that the camera permission is granted at
        // install, so spotting starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPermission();
        } else {
            mQRCodeView.startSpot();// 开始识别
        }
        // The delegate reads isAll when a code is decoded, not when it is set, so assigning it
        // here still steers every result, since decoding only reports back after onCreate returns.
        isAll = getIntent().getBooleanExtra("isAll", false);
    }

    /**
     * Buttons drive the scanner directly: flashlight on or off and start or stop spotting, each
     * echoed with a short message.
     */
    @OnClick({R.id.start_spot, R.id.stop_spot, R.id.open_flashlight, R.id.close_flashlight, R.id.title_ibtn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_flashlight:
                mQRCodeView.closeFlashlight();// 关闭闪光灯
                showMessage("closeFlashlight");
                break;
            case R.id.open_flashlight:
                mQRCodeView.openFlashlight();// 打开闪光灯
                showMessage("openFlashlight");
                break;
            case R.id.start_spot://开始识别

                mQRCodeView.startSpot();
                showMessage("startSpot");

                break;
            case R.id.stop_spot://停止扫码

                mQRCodeView.stopSpot();
                showMessage("stoptSpot");
                break;
            default:
                break;
        }
    }

    private void initView() {
        // Uses the library's QR-code scan frame style.
        mQRCodeView.changeToScanQRCodeStyle();
        mQRCodeView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {//获取结果
                LoggerUtil.d("二维码扫描结果result:" + result);
                // Vibrates before any network call starts, so feedback comes even if the request
                // is slow.
                vibrate();//震动提示
                // On the isAll route the raw text goes straight to the server; otherwise it must
                // be the comma-separated form that qiandaoAdmin checks locally.
                if (isAll) {
                    qiandaoqiantuiEverySao(result);
                } else {
                    qiandaoAdmin(result);
                }
            }


            @Override
            public void onScanQRCodeOpenCameraError() {
                showMessage("打开相机错误！");
            }
        });
    }

    /**
     * Expects "hdId,dyId,client[,flag[,time]]". For example "A,B,C,1,T" gives hdId A, dyId B,
     * client C, sets sign-out, and T is parsed as a long. A code without a numeric fifth field
     * always reports as expired, and so does one with fewer than three fields.
     */
    private void qiandaoAdmin(String result) {
        // Fewer than three fields, for example "A,B", goes straight to the expired message without
        // touching the fields.
        if (result.contains(",") && result.split(",").length > 2) {//二维码包含","
            // Splitting again gives the same array the check used, so indexes 0 to 2 are safe from
            // here.
            String[] strings = result.split(",");
            hdId = strings[0];
            dyId = strings[1];
            client = strings[2];
            LoggerUtil.i("-------------" + client + "-------------");
            // Only the exact fourth field "1" means sign-out; each code sets the mode afresh.
            isQt = strings.length > 3 && strings[3].equals("1");//值为"1"时签退
            // The regex keeps parseLong from throwing: at most 18 digits stays below
            // Long.MAX_VALUE, which has 19. The code then passes only if DateUtils.getSecond of
            // that number is under 60; letters, a sign or 19 digits all fall to the expired
            // branch.
            if (strings.length > 4 && strings[4].matches("\\d{1,18}") && DateUtils.getSecond((Long.parseLong(strings[4]))) < 60) {//二维码扫描有效期
                // Looks up the member first; the actual sign request waits for the confirm button.
                okhttp();
            } else {
                showMessage("二维码已失效");
            }
        } else {
            showMessage("二维码已失效");
        }


    }

    /**
     * 验证是否存在签退/签到状态
     */
    private void qiandaoqiantuiEverySao(String result) {
        // The whole scanned text goes as hdId, with no parsing or time check.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", SPUtils.getPreference(ScanActivity.this, StaticDateUtils.SP_TOKEN));
        map.put("hdId", result);
        commonOkhttp.execute(ComUrl.SM, map, new MyStringCallback(ScanActivity.this, false) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                SmEntity entity = gson.fromJson(response, SmEntity.class);
                String showMsg = entity.getShowMsg();
                String sfzx = entity.getSfzx();
                // TextUtils.isEmpty covers null too, so the equals call below never sees null.
                // Only "Y" gives the confirm-and-sign dialog; empty, missing or any other value
                // shows an information-only dialog.
                if (TextUtils.isEmpty(sfzx)) {//未返回状态
                    showDialog(showMsg, false, result);
                } else {
                    showDialog(showMsg, sfzx.equals("Y"), result);


                }

            }
        });
    }

    /**
     * 根据签到/签退状态显示对话框
     */
    private void showDialog(String showMsg, boolean isQdqt, String result) {


        // A fresh dialog is built on every call and shown before its buttons get listeners.
        mDialogQdqt = new CustomDialog(ScanActivity.this, R.layout.dialog_qdqt);
        TextView tvContent = mDialogQdqt.findViewById(R.id.dialog_tv_content);
        tvContent.setText(showMsg);
        mDialogQdqt.show();

        TextView tvConfirm = mDialogQdqt.findViewById(R.id.dialog_tv_confirm);
        tvConfirm.setText("确定");
        tvConfirm.setOnClickListener(v1 -> {
            // With isQdqt the dialog stays open while QD_QT runs, and that request's success
            // finishes the activity. Without it the only action is to close the screen.
            if (isQdqt) {
                qiandaoqiantuiEvery(result);

            } else {
                mDialogQdqt.dismiss();
                finishActivity();
            }

        });

        TextView tvCancel = mDialogQdqt.findViewById(R.id.dialog_tv_cancel);
        // Cancel exists only in the actionable case; the information-only dialog has just the
        // confirm button.
        tvCancel.setVisibility(isQdqt ? View.VISIBLE : View.GONE);

        tvCancel.setOnClickListener(v1 -> {
            // Closing here leaves the activity open on the scanner.
            mDialogQdqt.dismiss();
        });

    }

    /**
     * 签到签退
     */
    private void qiandaoqiantuiEvery(String result) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", SPUtils.getPreference(ScanActivity.this, StaticDateUtils.SP_TOKEN));
        // Sends the same raw text that SM already checked.
        map.put("hdId", result);
        commonOkhttp.execute(ComUrl.QD_QT, map, new MyStringCallback(ScanActivity.this, false) {
            // This result is the response body; it shadows the scanned text of the outer method.
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                ComEntity entity = gson.fromJson(result, ComEntity.class);
                showMessage(entity.getMsg());
                // Unlike the other route, this one ends the screen after every successful sign.
                finishActivity();
            }
        });
    }

    private void okhttp() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", SPUtils.getPreference(ScanActivity.this, StaticDateUtils.SP_TOKEN));
        // Uses the fields qiandaoAdmin just set, so this call must follow that parse.
        map.put("dyId", dyId);
        map.put("hdId", hdId);
        commonOkhttp.execute(ComUrl.XXQR, map, new MyStringCallback(ScanActivity.this, false) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // The data block fills the name, ID card and phone lines of the confirmation
                // dialog.
                ScanResultEntity scanResultEntity = gson.fromJson(result, ScanResultEntity.class);
                ScanResultEntity.DataBean dataBean = scanResultEntity.getData();
                showDialog(dataBean);
            }
        });

    }

    private void showDialog(ScanResultEntity.DataBean dataBean) {
        customDialog = new CustomDialog(this, R.layout.dialog_scan_result);
        LinearLayout llChoice = customDialog.findViewById(R.id.dialog_ll_choice);
        TextView title = customDialog.findViewById(R.id.dialog_tv_title);
        // Sign-out has no attendance choice: the row is hidden and type keeps whatever the last
        // sign-in dialog left, which okhttpQd still sends as attType.
        if (isQt) {
            title.setText("确认签退信息");
            llChoice.setVisibility(View.GONE);
        } else {
            title.setText("确认签到信息");
            llChoice.setVisibility(View.VISIBLE);
            type = "正常";
            ImageView ivNor = customDialog.findViewById(R.id.dialog_iv_nor);
            ImageView ivLate = customDialog.findViewById(R.id.dialog_iv_late);
            LinearLayout llLate = customDialog.findViewById(R.id.dialog_ll_late);
            LinearLayout llNor = customDialog.findViewById(R.id.dialog_ll_nor);
            // The two rows act as a radio pair: each ticks its own icon, clears the other and sets
            // type.
            llLate.setOnClickListener(v -> {
                ivNor.setImageResource(R.drawable.no_selected);
                ivLate.setImageResource(R.drawable.selected);
                type = "迟到";
            });
            llNor.setOnClickListener(v -> {
                ivNor.setImageResource(R.drawable.selected);
                ivLate.setImageResource(R.drawable.no_selected);
                type = "正常";
            });
        }

        TextView tv = customDialog.findViewById(R.id.dialog_tv_content);
        tv.setText(getString(R.string.name) + "：" + dataBean.getDyxm() + "\n" + getString(R.string.idcard) + "：" + dataBean.getSfzh() + "\n" + getString(R.string.phone) + "：" + dataBean.getSjh());
        customDialog.show();
        // Confirm leaves the dialog open; okhttpQd closes it only after the server answers with
        // success.
        customDialog.findViewById(R.id.dialog_tv_confirm).setOnClickListener(v -> {
            okhttpQd();

        });

        customDialog.findViewById(R.id.dialog_tv_cancel).setOnClickListener(v -> {
            // Cancel gives up on this member and closes the whole screen.
            customDialog.dismiss();
            finishActivity();
        });
    }

    private void okhttpQd() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", SPUtils.getPreference(ScanActivity.this, StaticDateUtils.SP_TOKEN));
        map.put("hdId", hdId);
        map.put("attType", type);
        map.put("dyId", dyId);
        map.put("client", client);

        // isQt picks sign-out (HDQT) or sign-in (HDQD), and every other parameter is shared.
        // Example: "A,B,C,1,T" within the time limit posts hdId A, dyId B and client C to HDQT.
        commonOkhttp.execute8(isQt ? ComUrl.HDQT : ComUrl.HDQD, map, new MyStringCallback(ScanActivity.this, false) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoggerUtil.i("---------customDialog--------------------");
                // Guarded so a dialog the user already closed is left alone.
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }

                ComEntity comEntity = gson.fromJson(result, ComEntity.class);
                showMessage(comEntity.getMsg());
                // Scanning resumes so the next member's code can be read on the same screen.
                mQRCodeView.startSpot();
            }
        });
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // One 200 ms pulse through the plain vibrate(long) call.
        vibrator.vibrate(200);
    }

    @Override
    public void onDestroy() {
        // Releases the scanner's resources before the activity itself is torn down.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // The preview opens each time the screen becomes visible and closes in onStop, so
        // returning from the settings screen reopens it; spotting is started separately.
        mQRCodeView.startCamera();//打开摄像头预览
        mQRCodeView.showScanRect();//显示扫描框
        super.onStart();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();// 关闭摄像头预览
        super.onStop();
    }

    private void initPermission() {
        // Only the camera is needed; the array form lets the loop collect whichever entries are
        // missing.
        String permissions[] = {
                Manifest.permission.CAMERA,
        };
        ArrayList<String> toApplyList = new ArrayList<>();

        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                toApplyList.add(perm);
                //进入到这里代表没有权限.

            }
        }
        // Sized to the list so toArray fills it rather than allocating another array.
        String[] tmpList = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            // The answer arrives in onRequestPermissionsResult under the same request code, and
            // spotting waits until then.
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), StaticDateUtils.PERMISSION);

        } else {
            mQRCodeView.startSpot();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored here.
        if (requestCode == StaticDateUtils.PERMISSION) {
            boolean needRequest = false;
            boolean neverAsk = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    LoggerUtil.i("权限" + permissions[i] + "申请成功");

                } else {
                    // A denial without rationale means the system will not ask again, so only
                    // Settings can grant it; a denial with rationale can be asked once more.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        // 授权失败！并且用户点击了'以后不再提示'按钮

                        neverAsk = true;
                    } else {
                        //再次申请拒绝
                        needRequest = true;
                    }
                }
            }

            //有权限没有通过，需要申请
            if (needRequest) {
                // A retryable denial outranks a permanent one. An empty permissions array leaves
                // both flags false and so falls to the start-spotting branch.
                showDialog();
            } else {
                if (neverAsk) {
                    //引导用户去设置中手动授权

                    showDialogGoSet();
                } else {
                    //所有权限通过，开始识别
                    mQRCodeView.startSpot();
                }
            }

        }


    }

    private void showDialog() {//拒绝权限弹框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Cancel dismisses the dialog, and the dismiss listener below then finishes the screen.
        builder.setMessage(getString(R.string.permission_camera))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.allow), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            // Asking again keeps the screen open.
                            alertDialog.setOnDismissListener(null);
                            alertDialog.dismiss();
                        }
                        //再次申请
                        initPermission();
                    }
                });
        alertDialog = builder.create();
        // An outside tap would otherwise dismiss it and so finish the activity unasked.
        alertDialog.setCanceledOnTouchOutside(false);
        // Every other way this dialog closes, cancel and back included, finishes the activity.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ScanActivity.this.finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Explains that camera access must be turned on in Settings. Unlike the rationale dialog,
     * cancelling leaves the activity open with no scanning started.
     */
    private void showDialogGoSet() {//去手动授权
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限").setMessage(getString(R.string.permission_camera_set))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        //引导用户到设置中去进行设置
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI opens this app's own details page in system Settings.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // Uses the NOT_NOTICE request code; onStart reopens the camera preview
                        // when the user comes back.
                        startActivityForResult(intent, StaticDateUtils.NOT_NOTICE);
                    }
                });
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }
}
