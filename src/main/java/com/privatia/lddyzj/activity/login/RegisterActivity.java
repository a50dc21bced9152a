/*
 * Runs the sign-up screen: it collects phone, verification code, ID card number, name and
 * password, checks them locally, and submits them with the password RSA-encrypted. Tapping
 * get-code validates only the phone and posts it to the send-code endpoint, and a countdown on the
 * button starts after a successful reply. Tapping register validates every field, then on Android
 * 6.0 and up makes sure READ_PHONE_STATE is granted, offering a rationale dialog or the app
 * settings page when it is refused. start then fetches a public key, and that callback encrypts
 * the password and sends the registration, closing the screen on success.
 */
package com.privatia.lddyzj.activity.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.activity.ContactUsActivity;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.ComUtils;
import com.privatia.lddyzj.utils.CountDownTimerUtils;
import com.privatia.lddyzj.utils.GeneralTools;
import com.privatia.lddyzj.utils.LoggerUtil;
import com.privatia.lddyzj.utils.NoCopyAndPaste;
import com.privatia.lddyzj.utils.RSAUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description:   注册界面
 */
public class RegisterActivity extends MyBaseActivity {

    @BindView(R.id.register_edt_phone)
    EditText registerEdtPhone;
    @BindView(R.id.register_edt_code)
    EditText registerEdtCode;
    @BindView(R.id.register_tv_get_code)
    TextView registerTvGetCode;
    @BindView(R.id.register_edt_idcard)
    EditText registerEdtIdcard;
    @BindView(R.id.register_edt_name)
    EditText registerEdtName;
    @BindView(R.id.register_edt_psw)
    EditText registerEdtPsw;
    @BindView(R.id.register_tv_register)
    TextView registerTvRegister;
    @BindView(R.id.register_tv_us)
    TextView registerTvUs;
    @BindView(R.id.register_iv_see)
    ImageView registerIvSee;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored there.
     */
    private static final int PERMISSION = 123;
    /**
     * Request code for the app-settings screen; onActivityResult checks the permission again when
     * a result with this code comes back.
     */
    private static final int NOT_NOTICE = 3;    // 永久禁止
    /**
     * Rationale dialog, held in a field so its own button handlers can dismiss it; each showDialog
     * call replaces it.
     */
    private AlertDialog alertDialog;
    /**
     * Settings-redirect dialog, held in a field for the same reason by showDialogGoSet.
     */
    private AlertDialog mDialog;

    /**
     * Starts false to match the masked password field; each tap on the eye icon flips it.
     */
    boolean mPasswordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_register);
        // Must follow setBaseContentView so the annotated fields can find their views; initView
        // and the copy-paste block below both read those fields.
        ButterKnife.bind(this);
        initView();

        //禁止输入框复制粘贴功能
        NoCopyAndPaste ncp = new NoCopyAndPaste();
        // Applied only to the password field; the other inputs keep normal copy and paste.
        ncp.disableCopyAndPaste(registerEdtPsw);
    }

    private void initView() {
        setTvTitle("快速注册");
        setIvBack();

        // 有下滑线
        SpannableString spannable = new SpannableString("联系我们");
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // 联系我们
                startActivity(new Intent(RegisterActivity.this, ContactUsActivity.class));
            }
        };
        // Each span runs from 0 to the full length of the link text, so a tap anywhere on the
        // appended words opens the contact screen.
        spannable.setSpan(cs, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        registerTvUs.setText("温馨提示：注册失败的原因可能是您留档的身份证号、姓名、手机号有误，如遇此情况可点击");
        // Appended after the plain notice so that only the link words carry the spans.
        registerTvUs.append(spannable);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        registerTvUs.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.register_tv_register, R.id.register_tv_get_code, R.id.register_iv_see})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_iv_see:
                // Example: on the first tap mPasswordVisible goes from false to true, the field
                // shows plain text and the icon changes; a second tap restores masking.
                boolean isEnabled = !mPasswordVisible;
                mPasswordVisible = isEnabled;
                if (isEnabled) {
                    // 原文
                    registerEdtPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    registerIvSee.setImageResource(R.drawable.ic_see_num);
                } else {
                    // 密文
                    registerEdtPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    registerIvSee.setImageResource(R.drawable.ic_no_vi);
                }
                // Changing the input type can move the cursor, so it is put back after the last
                // character.
                registerEdtPsw.setSelection(registerEdtPsw.getText().length());
                break;
            case R.id.register_tv_get_code:
                // Only the phone is checked before a code is sent; the other fields may still be
                // empty.
                String strPhone = registerEdtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(strPhone)) {
                    showMessage(registerEdtPhone.getHint().toString());
                    return;
                }
                // The trimmed length must be exactly 11, so ten or twelve characters are rejected;
                // the characters themselves are not checked here.
                if (strPhone.length() != 11) {
                    showMessage(getString(R.string.phone_error));
                    return;
                }

                okhttpSendCode();
                break;
            case R.id.register_tv_register:
                // isEmply has already shown the reason when it returns true, so this branch only
                // has to stop.
                if (isEmply()) return;
                // Runtime permissions exist only from API 23 (M); older devices go straight to the
                // public-key request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initPermission();
                } else {
                    start();
                }
                break;
        }
    }

    /**
     * 判断输入框是否为空
     *
     * @return
     */
    private boolean isEmply() {
        // Checks run in a fixed order and stop at the first failure, whose hint or error string is
        // shown. True means some input is missing or invalid; false means every field passed.
        String strPhone = registerEdtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(strPhone)) {
            showMessage(registerEdtPhone.getHint().toString());
            return true;
        }
        if (strPhone.length() != 11) {
            showMessage(getString(R.string.phone_error));
            return true;
        }
        if (TextUtils.isEmpty(registerEdtCode.getText())) {
            showMessage(registerEdtCode.getHint().toString());
            return true;
        }
        // The length test uses the trimmed text and requires exactly 18 characters, while the
        // emptiness test just below uses the raw text.
        String strIdCard = registerEdtIdcard.getText().toString().trim();
        if (TextUtils.isEmpty(registerEdtIdcard.getText())) {
            showMessage(registerEdtIdcard.getHint().toString());
            return true;
        }
        if (strIdCard.length() != 18) {
            showMessage(getString(R.string.idcard_error));
            return true;
        }
        if (TextUtils.isEmpty(registerEdtName.getText())) {
            showMessage(registerEdtName.getHint().toString());
            return true;
        }
        String strPassword = registerEdtPsw.getText().toString().trim();
        if (TextUtils.isEmpty(strPassword)) {
            showMessage(registerEdtPsw.getHint().toString());
            return true;
        }
        // The password rule itself lives in ComUtils.verifyPsw; only a trimmed, non-empty password
        // reaches it.
        ComUtils comUtils = new ComUtils();
        boolean isPsw = comUtils.verifyPsw(strPassword);
        if (!isPsw) {
            showMessage(getString(R.string.psw_error));
            return true;
        }
        return false;
    }

    /**
     * okhttp请求数据
     * 发验证码
     */
    private void okhttpSendCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", registerEdtPhone.getText().toString().trim());
        commonOkhttp.execute(ComUrl.SEND_CODE, map, new MyStringCallback(RegisterActivity.this) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The countdown on the get-code text starts only after a success reply, with 60000
                // and 1000 as its arguments; a failed request leaves the text as it was.
                new CountDownTimerUtils(registerTvGetCode, 60000, 1000).start();// 开启倒计时

                // The msg field of the reply is shown to the user unchanged.
                ComEntity entity = gson.fromJson(data, ComEntity.class);
                showMessage(entity.getMsg());
            }
        });
    }

    /**
     * Start of the registration chain. It is reached directly on pre-M devices, and otherwise only
     * after the permission check passes.
     */
    private void start() {
        okhttpGetPublickey();
    }

    /**
     * 获取加密公钥
     */
    private void okhttpGetPublickey() {
        HashMap<String, String> map = new HashMap<>();
        // Sent with an empty parameter map; the key arrives in the msg field of the reply and goes
        // straight to okhttpRegister.
        commonOkhttp.execute(ComUrl.GET_PUBLICKEY, map, new MyStringCallback(RegisterActivity.this) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                ComEntity entity = gson.fromJson(data, ComEntity.class);
                LoggerUtil.i("加密公钥：" + data);
                okhttpRegister(entity.getMsg());
            }
        });
    }

    /**
     * 请求数据，注册
     */
    private void okhttpRegister(String publickey) {
        // Any exception from parsing the key or encrypting is rethrown as a RuntimeException. Only
        // an encryption that returns empty without throwing reaches the message below.
        String strPassword = "";
        try {
            //RSA加密
            strPassword = RSAUtil2.publicEncrypt(registerEdtPsw.getText().toString().trim(), RSAUtil2.getPublicKey(publickey));
            LoggerUtil.i("加密后：" + strPassword);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (TextUtils.isEmpty(strPassword)) {
            showMessage("密码加密异常！");
            return;
        }

        // Phone, code, ID number and name are sent trimmed as typed; only the password is replaced
        // by its encrypted form.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", registerEdtPhone.getText().toString().trim());
        map.put("code", registerEdtCode.getText().toString().trim());
        map.put("sfzh", registerEdtIdcard.getText().toString().trim());
        map.put("name", registerEdtName.getText().toString().trim());
        map.put("password", strPassword);

        map.put("client", GeneralTools.getDeviceId(this));
        commonOkhttp.execute8(ComUrl.REGISTER, map, new MyStringCallback(RegisterActivity.this) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                ComEntity entity = gson.fromJson(data, ComEntity.class);
                showMessage(entity.getMsg());
                // The screen closes only on success; onOther below shows the server's message and
                // leaves the form filled in for another try.
                finishActivity();
            }

            @Override
            public void onOther(String data, int msgCode, String msgStr) {
                showMessage(msgStr);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Returning from the settings page carries no grant result, so the permission is
            // checked again, and the system request appears again if it is still missing.
            case NOT_NOTICE:
                // 由于不知道是否选择了允许所以需要再次判断
                initPermission();
                break;
        }
    }

    /**
     * 授权开始
     */
    public void initPermission() {
        // READ_PHONE_STATE is the only permission required; the loop collects it if it is not yet
        // granted.
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};

        List<String> mPermissionList = new ArrayList<>();// 存放没有通过的权限

        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        // Sized to the denied list so that toArray fills this array in place.
        String[] mPermissions = new String[mPermissionList.size()];
        // Example: if the permission is already granted, the list is empty and start runs at once.
        // Otherwise the system prompt appears and its answer arrives in
        // onRequestPermissionsResult.
        if (mPermissionList.isEmpty()) {
            //未授予的权限为空，表示都授予了
            start();
        } else {
            // 请求权限方法
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(mPermissions), PERMISSION);
        }
    }

    /**
     * 权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean deniedFlag = false;
        boolean neverAD = false;// 永久拒绝了，不能再次弹出
        // Example with the one permission refused: if the system would still show a rationale,
        // deniedFlag is set and showDialog asks again. If not, the permission was refused with
        // do-not-ask-again, and neverAD leads to the settings dialog. deniedFlag wins if both are
        // set. If every result is granted, or the arrays are empty, start runs.
        if (requestCode == PERMISSION) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    LoggerUtil.i("权限" + permissions[i] + "申请成功");
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        neverAD = true;
                    } else {
                        deniedFlag = true;
                    }
                }
            }
            if (deniedFlag) {
                showDialog();// 显示获取权限
            } else if (neverAD) {
                showDialogGoSet();
            } else {
                start();
            }
        }
    }

    private void showDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        // Cancel only dismisses, so registration does not start. Allow dismisses and calls
        // initPermission, which asks the system again.
        normalDialog.setMessage(getString(R.string.permission_info))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.allow), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                initPermission();
            }
        });
        // 显示
        alertDialog = normalDialog.create();
        // Taps outside cannot close the dialog, so the user has to pick one of the two buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 权限被永久拒绝时，引导去应用设置页开启权限
     */
    private void showDialogGoSet() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle("权限").setMessage(getString(R.string.permission_info_set))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mDialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.open), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
                // Opens this app's page in system settings; the return arrives in onActivityResult
                // with the NOT_NOTICE code.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, NOT_NOTICE);
            }
        });
        mDialog = normalDialog.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }
}
