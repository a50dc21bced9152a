/*
 * Logs a user in with a phone number and password. A login click validates the fields; on Android
 * M and later it then makes sure READ_PHONE_STATE is granted before start(). start fetches a
 * public key from GET_PUBLICKEY, and okhttpLogin encrypts the password with it through RSAUtil2
 * and posts it with the phone and the device id from GeneralTools. A response with an access token
 * stores the token and dyId in SPUtils and opens MainActivity. A denied permission leads either to
 * a dialog that asks again or to the app's system settings, and returning from settings re-runs
 * the check.
 */
package com.privatia.lddyzj.activity.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.activity.ContactUsActivity;
import com.privatia.lddyzj.activity.MainActivity;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.entity.LoginEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.GeneralTools;
import com.privatia.lddyzj.utils.LoggerUtil;
import com.privatia.lddyzj.utils.NoCopyAndPaste;
import com.privatia.lddyzj.utils.RSAUtil2;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginAccountActivity extends MyBaseActivity {

    @BindView(R.id.login_edt_phone)
    EditText loginEdtPhone;
    @BindView(R.id.login_edt_psw)
    EditText loginEdtPsw;
    @BindView(R.id.login_tv_register)
    TextView loginTvRegister;
    @BindView(R.id.login_tv_forget_psw)
    TextView loginTvForgetPsw;
    @BindView(R.id.login_tv_login)
    TextView loginTvLogin;
    @BindView(R.id.login_tv_lx)
    TextView loginTvLx;

    /**
     * Request codes: PERMISSION tags the runtime permission request, and NOT_NOTICE tags the trip
     * to the system settings screen.
     */
    private static final int PERMISSION = 123;
    private static final int NOT_NOTICE = 3;
    /**
     * Separate dialogs for asking again and for sending the user to settings, kept in fields so
     * their button handlers can dismiss them.
     */
    private AlertDialog alertDialog;
    private AlertDialog mDialog;
    /**
     * The last parsed login response, set in okhttpLogin's success callback.
     */
    private LoginEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_account);
        ButterKnife.bind(this);

        new NoCopyAndPaste().disableCopyAndPaste(loginEdtPsw);

        loginTvLx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        loginTvLx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginAccountActivity.this, ContactUsActivity.class));
            }
        });

    }


    /**
     * The single entry to the network part of login, reached only after validation and, on M and
     * later, once the phone-state permission is held.
     */
    private void start() {
        okhttpGetPublickey();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.login_tv_forget_psw, R.id.login_tv_login, R.id.login_tv_register})
    public void onViewClicked(View view) {

        String phone;
        switch (view.getId()) {
            case R.id.login_tv_forget_psw://忘记密码
                startActivity(new Intent(this, ForgetPswActivity.class));
                break;

            case R.id.login_tv_login://登录
                phone = loginEdtPhone.getText().toString().trim();

                // Checks run in order and stop at the first failure: an empty phone shows the
                // field hint, a length other than 11 shows phone_error, and an empty password
                // shows the password hint.
                if (TextUtils.isEmpty(phone)) {
                    showMessage(loginEdtPhone.getHint().toString());
                    return;
                } else if (phone.length() != 11) {
                    showMessage(getString(R.string.phone_error));
                    return;
                } else if (TextUtils.isEmpty(loginEdtPsw.getText())) {
                    showMessage(loginEdtPsw.getHint().toString());
                    return;
                }

                // Below Android M permissions are granted at install time, so the request can
                // start directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initPermission();
                } else {
                    start();
                }

                break;

            case R.id.login_tv_register://注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /**
     * 获取publickey
     */
    private void okhttpGetPublickey() {
        // The key request carries no parameters. The key comes back in the response's msg field
        // and is passed straight on to okhttpLogin.
        HashMap<String, String> params = new HashMap<>();

        commonOkhttp.execute(ComUrl.GET_PUBLICKEY, params, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                ComEntity entity = gson.fromJson(response, ComEntity.class);
                LoggerUtil.i("加密公钥：" + response);
                okhttpLogin(entity.getMsg());

            }
        });

    }

    /**
     * 登录
     */
    private void okhttpLogin(String publicKeyStr) {

        // The trimmed password is encrypted with the key fetched for this attempt. Any failure
        // while parsing the key or encrypting is rethrown as an unchecked exception rather than
        // shown to the user.
        String jmPsw = "";
        try {
            jmPsw = RSAUtil2.publicEncrypt(loginEdtPsw.getText().toString().trim(),RSAUtil2.getPublicKey(publicKeyStr));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // An empty result stops the login with a message instead of sending an empty password.
        if (TextUtils.isEmpty(jmPsw)) {
            showMessage("密码加密异常！");
            return;
        }


        HashMap<String, String> params = new HashMap<>();
        params.put("client", GeneralTools.getDeviceId(this));
        params.put("phone", loginEdtPhone.getText().toString().trim());
        params.put("password",jmPsw);

        commonOkhttp.execute(ComUrl.LOGIN_ACOUNT, params, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                entity = gson.fromJson(response, LoginEntity.class);
                showMessage(entity.getMsg());

                // Only a non-empty access token counts as a login; otherwise the user stays on
                // this screen after seeing the server's msg.
                if (null != entity && !TextUtils.isEmpty(entity.getAccess_token())) {
                    // Saved before MainActivity starts, so later screens such as
                    // ZbWorkDetailActivity can read the token under SP_TOKEN.
                    SPUtils.savePreference(LoginAccountActivity.this, StaticDateUtils.SP_TOKEN, entity.getAccess_token());
                    SPUtils.savePreference(LoginAccountActivity.this, StaticDateUtils.SP_DYID, entity.getDyId());
                    startActivity(new Intent(LoginAccountActivity.this, MainActivity.class));
                    finishActivity();
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Coming back from the app settings screen re-runs the permission check, which either goes
        // on with login or asks again.
        if (requestCode == NOT_NOTICE) {
            initPermission();
        }
    }

    public void initPermission() {
        // Collects the permissions not yet granted; with only READ_PHONE_STATE listed, the list
        // ends up with zero or one entry.
        String permissions[] = {Manifest.permission.READ_PHONE_STATE};

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                toApplyList.add(perm);
            }
        }
        String[] tmpList = new String[toApplyList.size()];
        // Asks only for the missing permissions; when none are missing, login goes on without a
        // prompt.
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), PERMISSION);
        } else {
            start();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION) {
            boolean shouldShowRequestPermissionRationale = false;
            boolean otherShouldShowRequestPermissionRationale = false;
            // Sorts each denied permission by whether the system would still show a rationale. If
            // it would, the user can be asked again; if not, as after a denial with
            // don't-ask-again, only the settings screen can grant it. For example,
            // READ_PHONE_STATE denied once usually gives rationale true and leads to showDialog,
            // while a permanent denial gives false and leads to showDialogGoSet.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    LoggerUtil.i("权限" + permissions[i] + "申请成功");  //这里就是权限打开
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            permissions[i])) {
                        otherShouldShowRequestPermissionRationale = true;
                    } else {
                        shouldShowRequestPermissionRationale = true;
                    }
                }
            }
            // A rationale case takes priority over a settings case, and login starts only when
            // nothing was denied.
            if (shouldShowRequestPermissionRationale) {
                showDialog();
            } else if (otherShouldShowRequestPermissionRationale) {
                showDialogGoSet();
            } else {
                start();
            }
        }
    }

    private void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.permission_info))
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                alertDialog.dismiss();
                            }
                        })
                .setPositiveButton(getString(R.string.allow),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The allow button re-runs initPermission, which brings up the
                                // system prompt again for the permission that is still missing.
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                initPermission();
                            }
                        });
        alertDialog = builder.create();
        // Outside touches do not close the dialog, so it closes through its buttons or the back
        // key.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void showDialogGoSet() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("权限").setMessage(
                getString(R.string.permission_info_set))
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                mDialog.dismiss();
                            }
                        })
                .setPositiveButton(getString(R.string.open),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                Intent intent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // Opens this app's details page in system settings, where the
                                // permission can be switched on by hand. Request code NOT_NOTICE
                                // brings control back to onActivityResult afterwards.
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, NOT_NOTICE);
                            }
                        });
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

}
