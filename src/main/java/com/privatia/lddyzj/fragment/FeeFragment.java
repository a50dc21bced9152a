/*
 * Shows the signed-in member's fee status and starts payment. onCreateView binds the views, sends
 * a profile request with the stored token, and builds the hint text. A pull-down refresh or a tap
 * on the underlined link in the hint repeats that same request. The pay button asks the server for
 * a signed payload and passes it to a WeChat mini program through the WeChat open SDK. Two other
 * buttons open the payment-details and contact screens.
 */
package com.privatia.lddyzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.activity.ContactUsActivity;
import com.privatia.lddyzj.activity.PaymentDetailsActivity;
import com.privatia.lddyzj.base.MyBaseFragment;
import com.privatia.lddyzj.entity.PayEntity;
import com.privatia.lddyzj.entity.PersonEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class FeeFragment extends MyBaseFragment {

    private View view;
    @BindView(R.id.fee_sv)
    ScrollView feeSv;
    @BindView(R.id.fee_tv_name)
    TextView feeTvName;
    @BindView(R.id.fee_tv_idcard)
    TextView feeTvIdcard;
    @BindView(R.id.fee_tv_phone)
    TextView feeTvPhone;
    @BindView(R.id.fee_tv_payment)
    TextView feeTvPayment;
    @BindView(R.id.fee_tv)
    TextView feeTv;
    @BindView(R.id.fee_tv_pay)
    TextView feeTvPay;
    @BindView(R.id.fee_tv_refresh)
    TextView feeTvRefresh;
    @BindView(R.id.fee_tv_lxwm)
    TextView feeTvLxwm;
    /**
     * Refresh container around the content; the okhttp callbacks end its refresh state.
     */
    @BindView(R.id.fee_refresh)
    SmartRefreshLayout feeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fee, container, false);
        // Binding has to come before okhttp and initView, because both write to or attach
        // listeners on the bound fields.
        ButterKnife.bind(this, view);
        okhttp();
        initView();
        return view;
    }

    private void initView() {
        // Only pull-down refresh is used, since this screen shows one record and has no further
        // pages to load.
        feeRefresh.setEnableLoadMore(false);
        feeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                okhttp();
            }
        });
        SpannableString ss = new SpannableString("点此刷新");
        // autoRefresh plays the refresh animation and fires the OnRefreshListener above, so the
        // link and the pull gesture both reach okhttp by the same path.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                feeRefresh.autoRefresh();
            }
        };
        // Each span covers the whole string, from 0 to length. EXCLUSIVE_EXCLUSIVE keeps text
        // added at either edge from taking on the link, underline or color.
        ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        ss.setSpan(underlineSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置下划线文字
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        ss.setSpan(colorSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字颜色
        String s = "温馨提示：" +
                "<br/>" +
                "<font color='#cc0000'>1.党费缴至日期及缴费明细以本App为准。</font>" +
                "<br/>" +
                "2.如缴费完成后此处缴费截止日期未及时更新，请稍候再查看，或";
        // The hint is built in three pieces: an HTML part with a line break and a red first item,
        // then the clickable span, then plain text. The plain text uses "\n" because append does
        // not parse HTML.
        feeTvRefresh.setText(Html.fromHtml(s));
        feeTvRefresh.append(ss);
        feeTvRefresh.append("。" +
                "\n" +
                "3.补缴2020年8月份及之前党费，点击“我要缴费”进入交费界面后，请选择“补缴党费”期次，进行缴费。2020年9月及以后的缴费账单将按月缴纳，期次202009（代表2020年9月）。");
        // Without LinkMovementMethod, the ClickableSpan would get no taps and the link text would
        // do nothing.
        feeTvRefresh.setMovementMethod(LinkMovementMethod.getInstance());
        feeTvPayment.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PaymentDetailsActivity.class);
            startActivity(intent);
        });
        // Payment takes two steps: okhttpPay fetches the signed data, then Pay launches the mini
        // program with it.
        feeTvPay.setOnClickListener(v -> okhttpPay());
        feeTvLxwm.setText(Html.fromHtml("请<u>联系我们</u>！"));
        feeTvLxwm.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ContactUsActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the scroll view jumps back to the top.
        if (!hidden) {
            feeSv.scrollTo(0, 0);
        }
    }

    /**
     * Posts the saved token to ComUrl.GRZX and fills the header from the PersonEntity data. Each
     * of the three callbacks ends the refresh state, so the spinner never stays running.
     */
    private void okhttp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(getActivity(), StaticDateUtils.SP_TOKEN));
        commonOkhttp.execute(ComUrl.GRZX, map, new MyStringCallback(getActivity(), false) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // finishRefresh(0) ends the refresh at once as a success; the onError branch
                // passes false to mark it as failed.
                feeRefresh.finishRefresh(0);
                PersonEntity entity = gson.fromJson(result, PersonEntity.class);
                PersonEntity.DataBean bean = entity.getData();
                feeTvName.setText(bean.getName());
                // The ID value is wrapped in parentheses; for example, a value X shows as "(X)".
                feeTvIdcard.setText("(" + bean.getSfzh() + ")");
                feeTvPhone.setText(bean.getSjh());
                // The fixed prefix and two spaces come before the paid-through date from getJfrq.
                feeTv.setText("党费已缴至  " + bean.getJfrq());
            }

            @Override
            public void onOther(String result, int tag, String msg) {
                super.onOther(result, tag, msg);
                feeRefresh.finishRefresh(0);
            }

            @Override
            public void onError(String result) {
                super.onError(result);
                feeRefresh.finishRefresh(false);
            }
        });
    }

    /**
     * Posts the token to ComUrl.SIGN. Only onSuccess is overridden, so other and error outcomes
     * fall to MyStringCallback's handling and Pay is not reached.
     */
    private void okhttpPay() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(getActivity(), StaticDateUtils.SP_TOKEN));
        commonOkhttp.execute(ComUrl.SIGN, map, new MyStringCallback(getActivity(), false) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                PayEntity entity = gson.fromJson(result, PayEntity.class);
                PayEntity.DataBean bean = entity.getData();
                Pay(bean);
            }
        });
    }

    private void Pay(PayEntity.DataBean bean) {
        // A null data object skips the launch without any message.
        if (bean != null) {
            // appId 填应用自己在微信开放平台申请到的 AppID
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            // The encrypted business value and the signature go into the page path's query string
            // exactly as the server returned them.
            req.path = "pages/init/init?encryptBody=" + bean.getEncryptBusiness() + "&sign=" + bean.getSign(); // 拉起小程序页面的带参路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 0线上版、1开发版、2体验版
            // sendReq hands the request to the installed WeChat client, which opens the released
            // mini program at that path.
            api.sendReq(req);
        }
    }
}
