/*
 * Handles two flows on one screen, chosen by the isChangePhone Intent extra: resetting a forgotten
 * password and changing the account's phone number. Both flows need a phone number and an SMS
 * code. The get-code button calls SEND_CODE and starts a 60-second countdown on that button. The
 * next button checks the phone and code, then either posts to XGSJH with the stored token and
 * closes with RESULT_OK, or verifies the code at VERIFY_CODE and opens SetPswActivity. When
 * SetPswActivity returns RESULT_OK for request 444, this screen closes as well.
 */
package com.privatia.lddyzj.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.CountDownTimerUtils;
import com.privatia.lddyzj.utils.SPUtils;

import java.util.HashMap;

public class ForgetPswActivity extends MyBaseActivity {


    @BindView(R.id.forget_psw_edt_phone)
    EditText forgetPswEdtPhone;
    @BindView(R.id.forget_psw_edt_code)
    EditText forgetPswEdtCode;
    @BindView(R.id.forget_psw_tv_get_code)
    TextView forgetPswTvGetCode;
    @BindView(R.id.forget_psw_tv_next)
    TextView forgetPswTvNext;

    private boolean isChangePhone;//是否是修改手机号 true=修改手机号、false=忘记密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_forget_psw);
        ButterKnife.bind(this);

        // Defaults to false, so a launch without the extra shows the forgot-password flow.
        isChangePhone = getIntent().getBooleanExtra("isChangePhone", false);
        if (isChangePhone) {//修改手机号
            setTvTitle("修改手机号");
            forgetPswTvNext.setText("修改");
        } else {
            setTvTitle("忘记密码");
        }

        setIvBack();
    }

    /**
     * Both buttons arrive here through the debounced listeners set up in the binding class, and
     * the view id picks the branch.
     */
    @OnClick({R.id.forget_psw_tv_get_code, R.id.forget_psw_tv_next})
    public void onViewClicked(View view) {

        String phone;
        switch (view.getId()) {

            case R.id.forget_psw_tv_get_code://获取验证码
                phone = forgetPswEdtPhone.getText().toString().trim();

                // The checks stop at the first failure. Empty input shows the field's hint. Only
                // the length is checked after that, so exactly 11 characters pass, while 10 or 12
                // show phone_error.
                if (TextUtils.isEmpty(phone)) {
                    showMessage(forgetPswEdtPhone.getHint().toString());
                    return;
                } else if (phone.length() != 11) {
                    showMessage(getString(R.string.phone_error));
                    return;
                }

                okhttpSendCode();

                break;

            case R.id.forget_psw_tv_next://下一步
                phone = forgetPswEdtPhone.getText().toString().trim();

                // Applies the same phone checks as for sending a code, plus a required non-empty
                // code; whether the code is correct is left to the server.
                if (TextUtils.isEmpty(phone)) {
                    showMessage(forgetPswEdtPhone.getHint().toString());
                    return;
                } else if (phone.length() != 11) {
                    showMessage(getString(R.string.phone_error));
                    return;
                } else if (TextUtils.isEmpty(forgetPswEdtCode.getText())) {
                    showMessage(forgetPswEdtCode.getHint().toString());
                    return;
                }

                if (isChangePhone) {//修改手机号
                    okhttpChangePhone();
                } else {//忘记密码
                    okhttpVerifyCode();
                }

        }

    }

    /**
     * 获取验证码
     */
    private void okhttpSendCode() {

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", forgetPswEdtPhone.getText().toString().trim());

        commonOkhttp.execute(ComUrl.SEND_CODE, params, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The countdown is created only after a successful response, here 60000 ms in
                // total with a 1000 ms interval.
                new CountDownTimerUtils(forgetPswTvGetCode, 60000, 1000).start();
                ComEntity entity = gson.fromJson(response, ComEntity.class);
                showMessage(entity.getMsg());

            }
        });
    }

    /**
     * 忘记密码-验证验证码
     */
    private void okhttpVerifyCode() {

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", forgetPswEdtPhone.getText().toString().trim());
        params.put("code", forgetPswEdtCode.getText().toString().trim());

        commonOkhttp.execute(ComUrl.VERIFY_CODE, params, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                // Passes the trimmed phone and isForget=true to SetPswActivity. Request code 444
                // is matched in onActivityResult, so this screen closes once the new password is
                // set.
                startActivityForResult(new Intent(ForgetPswActivity.this, SetPswActivity.class)
                        .putExtra("phone", forgetPswEdtPhone.getText().toString().trim())
                        .putExtra("isForget", true), 444);

            }

            // Overrides MyStringCallback's onOther to show the server's msg. No navigation
            // happens, so the user can correct the code and try again.
            @Override
            public void onOther(String response, int status, String msg) {
                showMessage(msg);
            }
        });


    }

    /**
     * 修改手机号
     */
    private void okhttpChangePhone() {

        HashMap<String, String> params = new HashMap<>();
        // Ties the change to the logged-in account through the stored token, unlike the
        // forgot-password requests, which send only the phone and code.
        params.put("token", SPUtils.getPreference(this, "token"));
        params.put("phone", forgetPswEdtPhone.getText().toString().trim());
        params.put("code", forgetPswEdtCode.getText().toString().trim());

        commonOkhttp.execute(ComUrl.XGSJH, params, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ComEntity entity = gson.fromJson(response, ComEntity.class);
                showMessage(entity.getMsg());
                // RESULT_OK tells the caller that the phone number changed before this screen
                // closes.
                setResult(RESULT_OK);
                finishActivity();
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a cancelled SetPswActivity, leaves this screen open.
        if (requestCode == 444 && resultCode == RESULT_OK) {
            finishActivity();
        }
    }

}
