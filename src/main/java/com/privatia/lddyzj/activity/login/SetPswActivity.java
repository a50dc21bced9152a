/*
 * Lets the user set a new password and, unless the screen was opened in forgot mode, also enter
 * the current one. The input is checked locally first. Then two requests run in a fixed order: one
 * fetches a public key from the server, and the other sends the new password RSA-encrypted with
 * that key, together with the phone number and an MD5 digest of the old-password field. The
 * isForget and phone extras, read once in onCreate, decide which fields are checked and what is
 * sent. On success the activity returns RESULT_OK to its caller and finishes.
 */
package com.privatia.lddyzj.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.ComUtils;
import com.privatia.lddyzj.utils.LoggerUtil;
import com.privatia.lddyzj.utils.MD5Utils;
import com.privatia.lddyzj.utils.NoCopyAndPaste;
import com.privatia.lddyzj.utils.RSAUtil2;

import java.util.HashMap;

public class SetPswActivity extends MyBaseActivity {
    /**
     * Read once from the intent and false when the extra is absent; when true the old-password row
     * is hidden and its empty check is skipped.
     */
    private boolean isForget;
    /**
     * May be null if the caller passed no phone extra; it is put into the request map unchanged.
     */
    private String phone;

    @BindView(R.id.set_psw_edt_psw_old)
    EditText setPswEdtPswOld;
    @BindView(R.id.set_psw_edt_psw_new)
    EditText setPswEdtPswNew;
    @BindView(R.id.set_psw_edt_psw_next)
    EditText setPswEdtPswNext;
    @BindView(R.id.set_psw_tv_confirm)
    TextView setPswTvConfirm;
    @BindView(R.id.set_psw_ll_psw_old)
    LinearLayout setPswLlPswOld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_set_psw);
        // Binding must happen after the layout is set and before any bound field is used, because
        // the fields stay null until then.
        ButterKnife.bind(this);

        isForget = getIntent().getBooleanExtra("isForget", false);
        phone = getIntent().getStringExtra("phone");

        // Hides the old-password row and picks the forgot-mode title when isForget is true;
        // otherwise shows the row with the set-password title.
        if (isForget) {
            setPswLlPswOld.setVisibility(View.GONE);
            setTvTitle("忘记密码");
        } else {
            setPswLlPswOld.setVisibility(View.VISIBLE);
            setTvTitle("设置密码");
        }
        setIvBack();

        new NoCopyAndPaste().disableCopyAndPaste(setPswEdtPswOld);
        new NoCopyAndPaste().disableCopyAndPaste(setPswEdtPswNew);
    }

    @OnClick(R.id.set_psw_tv_confirm)
    public void onViewClicked() {
        // Network work starts only when isEmply returns false, meaning every check passed.
        if (!isEmply())
            okhttpGetPublickey();
    }

    /**
     * Stops at the first failing check, shows one message for it and returns true; returns false
     * only when all checks pass. The order is: old password (skipped in forget mode), new password
     * present, verifyPsw, confirmation present, then both entries equal. Trimmed text is compared,
     * so "abc123 " and "abc123" count as equal.
     */
    private boolean isEmply() {
        if (!isForget && TextUtils.isEmpty(setPswEdtPswOld.getText().toString().trim())) {
            // The field's hint text is reused as the prompt shown to the user.
            showMessage(setPswEdtPswOld.getHint().toString());
            return true;
        }

        String psw = setPswEdtPswNew.getText().toString().trim();
        if (TextUtils.isEmpty(psw)) {
            showMessage(setPswEdtPswNew.getHint().toString());
            return true;
        }

        if (!new ComUtils().verifyPsw(psw)) {
            showMessage(getString(R.string.psw_error));
            return true;
        }

        String pswNext = setPswEdtPswNext.getText().toString().trim();
        if (TextUtils.isEmpty(pswNext)) {
            showMessage(setPswEdtPswNext.getHint().toString());
            return true;
        }

        // Example: new "abc123" with confirmation "abc124" fails here. The confirmation never goes
        // through verifyPsw itself, because passing this equality check means it matches a
        // password that already did.
        if (!psw.equals(pswNext)) {
            showMessage("两次密码输入不一致！");
            return true;
        }
        return false;
    }

    /**
     * The key request has an empty body. Its response's msg field is passed straight to
     * okhttpSetPsw, so the password request always comes after the key has arrived.
     */
    private void okhttpGetPublickey() {
        HashMap<String, String> map = new HashMap<>();

        commonOkhttp.execute(ComUrl.GET_PUBLICKEY, map, new MyStringCallback(this){
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ComEntity entity = gson.fromJson(response,ComEntity.class);
                LoggerUtil.i("加密公钥："+response);

                okhttpSetPsw(entity.getMsg());
            }
        });
    }

    /**
     * 设置新密码
     */
    private void okhttpSetPsw(String publicKey) {
        // The trimmed new password is encrypted with the key parsed from the server text. Any
        // parsing or encryption exception is rethrown unchecked, so the empty check below only
        // handles an empty return value.
        String psw = "";
        try {
            psw = RSAUtil2.publicEncrypt(setPswEdtPswNew.getText().toString().trim(),RSAUtil2.getPublicKey(publicKey));
            LoggerUtil.i("加密后："+psw);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (TextUtils.isEmpty(psw)){
            showMessage("密码加密异常！");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", psw);
        // The old password goes out as an MD5 digest of the trimmed field text. In forgot mode the
        // row is hidden, and the digest is taken of whatever text the field currently holds.
        map.put("oldPassword", MD5Utils.MD5(setPswEdtPswOld.getText().toString().trim()));

        commonOkhttp.execute(ComUrl.SET_PSW, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The result is set and finishing is requested before the response message is
                // parsed and shown.
                setResult(RESULT_OK);
                finishActivity();
                ComEntity entity = gson.fromJson(response, ComEntity.class);
                showMessage(entity.getMsg());
            }
        });
    }
}
