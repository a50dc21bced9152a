/*
 * Form for adding or editing an Rcjb entry. onCreate treats a non-empty "id" extra as edit mode,
 * then getDetail requests ComUrl.RCJB_DETAIL in either mode. The response fills listType with the
 * selectable types and, in edit mode, also prefills the form. The type and date dialogs write jblx
 * and sjsj, which save sends with the two text fields to ComUrl.RCJB_SAVA. On success the activity
 * returns RESULT_OK and finishes.
 */
package com.privatia.lddyzj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.entity.RcjbDetailEntity;
import com.privatia.lddyzj.entity.YjTypeEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.view.CustomDialog;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人才简报添加、修改
 */
public class RcjbAddActivity extends MyBaseActivity {

    /**
     * Key of the selected type, sent on save. It stays null until it is chosen in the dialog or
     * matched in setView.
     */
    private String jblx;
    /**
     * Id of the record being edited. It is null in add mode, and both the detail and save requests
     * send it.
     */
    private String id;
    /**
     * Date string sent on save. It is set either from getSjsjStr in edit mode or from the date
     * dialog.
     */
    private String sjsj;

    @BindView(R.id.rcjb_add_edt_name)
    EditText edtName;
    @BindView(R.id.rcjb_add_tv_type)
    TextView tvType;
    @BindView(R.id.rcjb_add_tv_date)
    TextView tvTime;
    @BindView(R.id.rcjb_add_edt_content)
    EditText edtContent;

    CustomDialog mDialogDate;
    CustomDialog mDialogType;

    /**
     * Type options parsed from the detail response. The type row ignores taps until this list is
     * non-empty.
     */
    private ArrayList<YjTypeEntity.DataBean> listType = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_rcjb_add);
        ButterKnife.bind(this);
        setIvBack();
        // A missing or empty "id" extra leaves id null, and the later code uses that null to tell
        // add mode from edit mode.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            id = getIntent().getStringExtra("id");
            setTvTitle("修改");
        } else {
            setTvTitle("添加");
        }
        // Runs in add mode too, because the type options come from this same response.
        getDetail();
    }


    @OnClick({R.id.rcjb_add_ll_type, R.id.rcjb_add_ll_date, R.id.rcjb_add_tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rcjb_add_ll_type:
                if (listType.size() > 0) {
                    showDialogType();
                }
                break;
            case R.id.rcjb_add_ll_date:
                showDialogDate();
                break;
            case R.id.rcjb_add_tv_save:
                save();
                break;
        }
    }

    private void getDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        map.put("id", id);
        commonOkhttp.execute8(ComUrl.RCJB_DETAIL, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // getType must run before setView, since setView looks up the display text of the
                // saved key in listType.
                getType(response);
                if (id != null) {
                    RcjbDetailEntity entity = gson.fromJson(response, RcjbDetailEntity.class);
                    setView(entity.getData().getRcjb());
                }
            }
        });
    }

    private void setView(RcjbDetailEntity.DataBean.RcjbBean bean) {
        edtName.setText(bean.getJbmc());
        edtContent.setText(bean.getJbnr());
        tvTime.setText(bean.getSjsjStr());
        sjsj = bean.getSjsjStr();

        // Matches the saved key against listType. If no option matches, jblx stays unset and
        // tvType keeps its current text.
        for (YjTypeEntity.DataBean type : listType
        ) {
            if (type.getKey().equals(bean.getJblx())) {
                jblx = bean.getJblx();
                tvType.setText(type.getValue());
                break;
            }
        }

        edtName.setText(bean.getJbmc());
    }

    /**
     * Reads data.lxs as a JSON array of objects and turns each key and value pair of each object
     * into one option. For example, [{"1":"A","2":"B"}] yields two options with keys 1 and 2.
     * Parse errors are rethrown as RuntimeException.
     */
    private void getType(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String data = object.getString("data");

            JSONObject object1 = new JSONObject(data);
            String lxs = object1.getString("lxs");

            JSONArray jsonArray = new JSONArray(lxs);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object2 = jsonArray.getJSONObject(i);

                Iterator<String> iterator = object2.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String name = object2.getString(key);
                    listType.add(new YjTypeEntity.DataBean(key, name));

                }

            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }


    /**
     * The name and content are trimmed; id, jblx and sjsj are sent as currently held. Any success
     * callback shows the server message, returns RESULT_OK and closes the form.
     */
    private void save() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        map.put("id", id);
        map.put("jbmc", edtName.getText().toString().trim());
        map.put("jbnr", edtContent.getText().toString().trim());
        map.put("jblx", jblx);
        map.put("sjsj", sjsj);
        commonOkhttp.execute(ComUrl.RCJB_SAVA, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ComEntity entity = gson.fromJson(response, ComEntity.class);
                showMessage(entity.getMsg());
                setResult(RESULT_OK);
                finishActivity();
            }
        });
    }


    private void showDialogDate() {
        // A new dialog is built on each tap. Nothing is written until confirm is pressed, and
        // cancel only dismisses.
        mDialogDate = new CustomDialog(this, R.layout.dialog_sel_date);
        DatePicker datePicker = mDialogDate.findViewById(R.id.dialog_sel_date);
        mDialogDate.show();
        TextView tvConfirm = mDialogDate.findViewById(R.id.dialog_tv_confirm);
        tvConfirm.setText("确定");
        tvConfirm.setOnClickListener(v -> {
            mDialogDate.dismiss();
            String month;
            // DatePicker months are zero-based, so 1 is added. Single-digit values get a leading
            // zero: getMonth() 2 becomes "03" and day 5 becomes "05", giving a year-month-day
            // string.
            if (("" + (datePicker.getMonth() + 1)).length() < 2) {
                month = "0" + (datePicker.getMonth() + 1);
            } else {
                month = (datePicker.getMonth() + 1) + "";
            }

            String dayOfMonth;
            if (("" + datePicker.getDayOfMonth()).length() < 2) {
                dayOfMonth = "0" + datePicker.getDayOfMonth();
            } else {
                dayOfMonth = datePicker.getDayOfMonth() + "";
            }
            // sjsj and tvTime are set together so that the value saved matches what is shown.
            sjsj = datePicker.getYear() + "-" + month + "-" + dayOfMonth;
            tvTime.setText(sjsj);
            System.out.println("----Year-----" + datePicker.getYear() + "-----Month------" + datePicker.getMonth() + "---DayOfMonth----" + datePicker.getDayOfMonth());

        });
        mDialogDate.findViewById(R.id.dialog_tv_cancel).setOnClickListener(v -> {
            mDialogDate.dismiss();
        });
    }

    private void showDialogType() {
        // Builds a new dialog over the shared listType each time. Picking a row shows its value
        // and stores its key in jblx.
        mDialogType = new CustomDialog(this, R.layout.item_xxzl_fl);

        ListView listView = mDialogType.findViewById(R.id.item_xxzl_fl_lv);

        listView.setAdapter(new CommonAdapter<YjTypeEntity.DataBean>(this, R.layout.item_xxzl_fl_item, listType) {
            @Override
            protected void convert(ViewHolder viewHolder, YjTypeEntity.DataBean dataBean, int position) {
                TextView textView = viewHolder.getView(R.id.item_xxzl_fl_item_tv);
                textView.setText(dataBean.getValue());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDialogType.dismiss();
                tvType.setText(listType.get(position).getValue());
                jblx = listType.get(position).getKey() + "";

            }
        });
        mDialogType.show();
    }


}
