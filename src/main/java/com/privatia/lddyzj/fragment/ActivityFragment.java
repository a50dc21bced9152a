/*
 * Lists activities fetched page by page from ComUrl.DJHD and lets the user act on each row
 * according to its getAnzt code. onCreateView binds the views, wires pull-to-refresh to getData
 * and load-more to okhttp, then starts the first load. page and isLoad are shared by getData,
 * okhttp and setData to pick the next page and hold off overlapping reloads. Code "0" offers a
 * confirm dialog posting to ComUrl.HDBM, "1" a QR code plus a confirm posting to ComUrl.HDQJ, and
 * "2" a QR code built with isQt true. Confirming checks READ_PHONE_STATE on API 23+ before
 * okhttpBM sends the stored request.
 */
package com.privatia.lddyzj.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseFragment;
import com.privatia.lddyzj.entity.ActivityEntity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.GeneralTools;
import com.privatia.lddyzj.utils.LoggerUtil;
import com.privatia.lddyzj.utils.QRCodeUtil;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.view.CustomDialog;
import com.privatia.lddyzj.view.NestingListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityFragment extends MyBaseFragment {

    /**
     * Set once onCreateView inflates the layout; getData and setData do nothing while it is still
     * null.
     */
    private View view;
    @BindView(R.id.activity_nlv)
    NestingListView nlv;
    @BindView(R.id.activity_refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.layout_no_data_tv)
    TextView tvNoData;
    private CommonAdapter<ActivityEntity.DataBeanX.DataBean> adapter;
    private List<ActivityEntity.DataBeanX.DataBean> list = new ArrayList<>();
    /**
     * Next page number to request. It is reset to StaticDateUtils.PAGE on each full reload and
     * raised by one in setData only when a reply brings rows.
     */
    private int page = StaticDateUtils.PAGE;
    /**
     * True from getData until the reply to that first-page request is handled, so a second full
     * reload is refused meanwhile; load-more goes straight to okhttp and neither checks nor sets
     * it.
     */
    private boolean isLoad;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_activity, container, false);
        // Binding must come before initLv, which sets listeners and the adapter on the bound
        // refresh and nlv fields.
        ButterKnife.bind(this, view);
        initLv();
        getData();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh.autoRefresh();
        }
    }

    private void getData() {
        if (view == null || isLoad) {
            return;
        }
        // Resetting page first makes okhttp ask for the first page and makes setData take its
        // replace-the-list branch.
        page = StaticDateUtils.PAGE;
        isLoad = true;
        okhttp();
    }


    private void initLv() {
        // 下拉刷新与上拉加载事件
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses the current page value without resetting it, so after a first
                // page it asks for StaticDateUtils.PAGE + 1.
                okhttp();
            }
        });
        // The adapter keeps this same list object, so setData must change list in place and then
        // notify; assigning a new list would leave the adapter showing the old one.
        adapter = new CommonAdapter<ActivityEntity.DataBeanX.DataBean>(getActivity(), R.layout.item_activity, list) {
            @Override
            protected void convert(ViewHolder viewHolder, final ActivityEntity.DataBeanX.DataBean item, int position) {
                viewHolder.setText(R.id.activity_tv_year, item.getNd() + "年");
                viewHolder.setText(R.id.activity_tv_title, item.getName());
                viewHolder.setText(R.id.activity_tv_date, item.getHdsj());
                viewHolder.setText(R.id.activity_tv_address, item.getHddd());
                TextView viewDes = viewHolder.getView(R.id.activity_tv_des);
                if (TextUtils.isEmpty(item.getHdjs())) {
                    viewDes.setVisibility(View.GONE);
                } else {
                    viewDes.setVisibility(View.VISIBLE);
                    viewDes.setText(item.getHdjs());
                }
                viewHolder.setText(R.id.activity_tv_num, "报名人数：" + item.getYbmrs() + "/" + item.getZdrs());
                TextView viewBtn = viewHolder.getView(R.id.activity_tv_btn);
                TextView viewBtn2 = viewHolder.getView(R.id.activity_tv_btn2);
                // The list view reuses row views, so both buttons are reset here before the state
                // branches; otherwise a button hidden or shown for an earlier row would carry
                // over.
                viewBtn.setVisibility(View.VISIBLE);
                viewBtn2.setVisibility(View.GONE);
                // An empty or missing anzt hides the main button, and any code other than "0" to
                // "3" does the same.
                if (!TextUtils.isEmpty(item.getAnzt())) {
                    if (item.getAnzt().equals("0")) {
                        viewBtn.setText(getString(R.string.bm));
                        viewBtn.setBackgroundResource(R.drawable.bg_btn_small);
                        viewBtn.setTextColor(getResources().getColor(android.R.color.white));

                        viewBtn.setOnClickListener(v -> {
                            // The full check uses the counts from the last load; for example 10 of
                            // 10 shows the message and sends nothing.
                            if (item.getYbmrs() >= item.getZdrs()) {
                                showMessage("当前活动报名人数已满!");
                            } else {
                                showDialog(item.getId(), "确定要报名该活动吗？", ComUrl.HDBM);
                            }
                        });

                    } else if (item.getAnzt().equals("1")) {
                        viewBtn.setText(getString(R.string.qd));
                        viewBtn.setBackgroundResource(R.drawable.bg_btn_small);
                        viewBtn.setTextColor(getResources().getColor(android.R.color.white));
                        // The main button of the "1" branch builds the code with isQt false; the
                        // "2" branch builds it with isQt true.
                        viewBtn.setOnClickListener(v -> showDialogCode(item.getId(), false));
                        viewBtn2.setVisibility(View.VISIBLE);
                        // The second button reuses the confirm dialog and request path of the "0"
                        // branch, asking about leave and passing ComUrl.HDQJ as the URL.
                        viewBtn2.setOnClickListener(v -> showDialog(item.getId(), "确定要请假吗？", ComUrl.HDQJ));
                    } else if (item.getAnzt().equals("2")) {
                        viewBtn.setText(getString(R.string.qt));
                        viewBtn.setBackgroundResource(R.drawable.bg_btn_small);
                        viewBtn.setTextColor(getResources().getColor(android.R.color.white));
                        viewBtn.setOnClickListener(v -> showDialogCode(item.getId(), true));
                    } else if (item.getAnzt().equals("3")) {
                        viewBtn.setText("已结束");
                        viewBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                        viewBtn.setBackgroundResource(android.R.color.white);
                        // Clearing the listener keeps a click handler left from a reused row from
                        // firing on an ended activity.
                        viewBtn.setOnClickListener(null);
                    } else {
                        viewBtn.setVisibility(View.GONE);
                    }
                } else {
                    viewBtn.setVisibility(View.GONE);
                }


            }
        };
        nlv.setAdapter(adapter);
    }

    // --------------报名-----------
    CustomDialog customDialogBM;
    /**
     * Written by showDialog and read by okhttpBM, which may run only after the permission round
     * trip; opening another confirm before then overwrites both.
     */
    String dId, dUrl;

    private void showDialog(String id, String msg, String url) {
        this.dId = id;
        this.dUrl = url;
        // A new dialog is built on each call, and customDialogBM keeps only the latest, which
        // okhttpBM later dismisses.
        customDialogBM = new CustomDialog(getActivity(), R.layout.dialog_login);
        TextView viewContent = customDialogBM.findViewById(R.id.dialog_tv_content);
        viewContent.setText(msg);
        customDialogBM.show();
        ((TextView) customDialogBM.findViewById(R.id.dialog_tv_confirm)).setText("确定");
        customDialogBM.findViewById(R.id.dialog_tv_confirm).setOnClickListener(v -> {
            // From API 23 READ_PHONE_STATE is a runtime permission, so it is checked or requested
            // first; on older versions the request goes out at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                initPermission();
            } else {
                start();
            }
        });
        customDialogBM.findViewById(R.id.dialog_tv_cancel).setOnClickListener(v -> customDialogBM.dismiss());
    }

    /**
     * The single way into okhttpBM. It is reached from the confirm button, from initPermission
     * when nothing is missing, and from onRequestPermissionsResult when nothing was refused.
     */
    private void start() {
        okhttpBM();

    }


    // --------------二维码---------------
    CustomDialog customDialogCode;

    private void showDialogCode(String id, boolean isQt) {
        int dp_150 = getResources().getDimensionPixelSize(R.dimen.dp_150);
        customDialogCode = new CustomDialog(getActivity(), R.layout.dialog_code);
        ImageView ivCode = customDialogCode.findViewById(R.id.dialog_code_iv);
        String dyId = SPUtils.getPreference(getActivity(), StaticDateUtils.SP_DYID);
        String deviceId = GeneralTools.getDeviceId(getActivity());
        // Comma-joined payload of activity id, stored dyId, device id, 1 or 0 for isQt, and the
        // current time in milliseconds. With id "7" and isQt false it reads
        // 7,<dyId>,<deviceId>,0,<millis>, so each opening yields a different code.
        String str = id + "," + dyId + "," + deviceId + "," + (isQt ? "1" : "0") + "," + System.currentTimeMillis();
        LoggerUtil.d("生成二维码：" + str);
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(str, dp_150, dp_150);
        ivCode.setImageBitmap(bitmap);
        // A tap outside closes it; no button in this code closes it.
        customDialogCode.setCanceledOnTouchOutside(true);
        customDialogCode.show();
    }


    /**
     * Sends token, hdId and client to whichever URL showDialog stored, so one method serves both
     * sign-up and leave.
     */
    private void okhttpBM() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SPUtils.getPreference(getActivity(), StaticDateUtils.SP_TOKEN));
        param.put("hdId", dId);
        param.put("client", GeneralTools.getDeviceId(getActivity()));
        commonOkhttp.execute(dUrl, param, new MyStringCallback(getActivity(), false) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Only onSuccess is overridden here, so the confirm dialog stays open on other
                // replies and on errors.
                if (customDialogBM != null) {
                    if (customDialogBM.isShowing()) {
                        customDialogBM.dismiss();
                    }
                }
                ComEntity comEntity = gson.fromJson(result, ComEntity.class);
                showMessage(comEntity.getMsg());
                // Reloading from the first page picks up the new counts and anzt codes; the reload
                // is skipped if a first-page load is already running.
                getData();
            }
        });


    }


    private void okhttp() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SPUtils.getPreference(getActivity(), StaticDateUtils.SP_TOKEN));
        param.put("pageSize", "10");
        param.put("pageNumber", "" + page);
        // A reply to a later page that arrives after a first-page reload has reset page belongs to
        // the old list: it neither replaces the list nor clears isLoad.
        final int sentPage = page;
        commonOkhttp.execute(ComUrl.DJHD, param, new MyStringCallback(getActivity(), false) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Every outcome for the current page clears isLoad. Otherwise getData would refuse
                // all later refreshes.
                commonOkhttp.refreshComplete(sentPage, refresh);
                if (sentPage != page) {
                    return;
                }
                // Cleared before parsing, so an exception from fromJson cannot leave reloads
                // blocked.
                isLoad = false;
                ActivityEntity activityEntity = gson.fromJson(result, ActivityEntity.class);
                setData(activityEntity);

            }

            @Override
            public void onOther(String result, int status, String msg) {
                super.onOther(result, status, msg);
                commonOkhttp.refreshComplete(sentPage, refresh);
                if (sentPage == page) isLoad = false;
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                commonOkhttp.refreshCompleteF(sentPage, refresh);
                if (sentPage == page) isLoad = false;
            }
        });
    }

    private void setData(ActivityEntity result) {
        if (view == null) {
            return;
        }
        // The inner list may be null or empty; both are treated below as no rows.
        List<ActivityEntity.DataBeanX.DataBean> data = result.getData().getData();
        // A reply counts as a first page while page still holds its start value: the first page
        // replaces the list, and later pages are appended to it. For example, 10 rows on the first
        // page fill the list and move page to StaticDateUtils.PAGE + 1 for the next load-more.
        if (page == StaticDateUtils.PAGE) {
            list.clear();
            if (data != null && data.size() > 0) {
                list.addAll(data);
                page++;
                tvNoData.setVisibility(View.GONE);
                if (refresh != null) {
                    refresh.setEnableLoadMore(true);
                }
            } else {
                // An empty first page leaves the list cleared, disables load-more and shows the
                // no-data text; tvNoData is hidden again only when a first page brings rows.
                if (refresh != null) {
                    refresh.setEnableLoadMore(false);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

        } else {
            if (data != null && data.size() > 0) {
                list.addAll(data);
                page++;
            } else {
                // An empty later page leaves page unchanged, so the next load-more asks for the
                // same page again.
                showMessage(getString(R.string.list_bottom));
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Request code passed to startActivityForResult when the app settings screen is opened.
     */
    private static final int NOT_NOTICE = 3;
    private static final int PERMISSION = 123;
    private AlertDialog mDialog;
    private AlertDialog alertDialog;

    /**
     * Collects only the permissions not yet granted and asks for them through the fragment's own
     * requestPermissions, so the answer comes to this fragment's onRequestPermissionsResult; with
     * nothing missing, the request is sent at once.
     */
    public void initPermission() {

        String permissions[] = {Manifest.permission.READ_PHONE_STATE};
        List<String> mPermissionList = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(getActivity(), permissions[i]) !=
                    PackageManager.PERMISSION_GRANTED) {//选择未授权的权限
                mPermissionList.add(permissions[i]);
            }
        }

        String[] permissionsGet = new String[mPermissionList.size()];
        if (!mPermissionList.isEmpty()) {
            //请求权限方法
            requestPermissions(mPermissionList.toArray(permissionsGet), PERMISSION);
        } else {
            //已授权
            start();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION) {
            boolean hasPermissionDismiss = false;//有权限没有通过，需要到设置打开
            boolean isNeedRationale = false;//是点击禁止权限了

            // For each refused permission, shouldShowRequestPermissionRationale returning false
            // marks one the system will no longer prompt for, which needs the settings screen;
            // true marks one that can be asked for again.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {//已授权
                    LoggerUtil.i("权限" + permissions[i] + "申请成功");
                } else {
                    //禁止时点击两次，判断还有禁止后再次出现时点击
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        hasPermissionDismiss = true;//有权限没有通过，需要到设置打开
                    } else {//只禁止了一次弹出，再次弹出时
                        isNeedRationale = true;//是点击禁止权限了
                    }
                }
            }

            // A permission that can still be asked for takes precedence, so the explanation dialog
            // shows even if another permission needs settings; only when nothing was refused does
            // the request go out.
            if (isNeedRationale) {//是第一次禁止，会提示再次申请

                showDialog();

            } else if (hasPermissionDismiss) {

                showDialogGoSet();

            } else {
                start();
            }
        }
    }

    /**
     * No-argument overload, separate from the three-argument confirm dialog; its positive button
     * runs initPermission again, which asks for whatever is still missing.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.permission_info_ac)).
                setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog; the stored dId and dUrl stay, and no
                        // request is sent.
                        alertDialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.allow), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (alertDialog != null) {
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        }
                        initPermission();

                    }
                });
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    //权限被禁止，去设置打开
    private void showDialogGoSet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("权限")
                .setMessage(getString(R.string.permission_info_set_ac))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (mDialog != null) {
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, NOT_NOTICE);
                    }
                });
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }
}
