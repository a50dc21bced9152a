/*
 * Shows the profile returned for the stored token as a list of titled sections. onCreate sets the
 * layout, binds views and sets the back button and title, then posts the token to ComUrl.GRXX. On
 * success the JSON is parsed into PersonEntity, and only when its data is non-null does setView
 * build the sections. setView then installs a two-level adapter: an outer ListView of sections,
 * each holding a NestingListView of label and value rows.
 */
package com.privatia.lddyzj.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.PersonEntity;
import com.privatia.lddyzj.entity.local.PersonItemEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.view.NestingListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人信息
 */
public class PersonInfoActivity extends MyBaseActivity {


    @BindView(R.id.person_info_lv)
    ListView personInfoLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_person_info);
        // Binding runs after setBaseContentView so that the layout holding personInfoLv is already
        // in place.
        ButterKnife.bind(this);

        setIvBack();
        setTvTitle("个人信息");
        okhttp();
    }

    private void okhttp() {
        HashMap<String, String> map = new HashMap<>();
        // The token is read from shared preferences under StaticDateUtils.SP_TOKEN and is the only
        // request parameter.
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        commonOkhttp.execute(ComUrl.GRXX, map, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                PersonEntity entity = gson.fromJson(response, PersonEntity.class);
                // When data is null, no adapter is set and the list stays blank.
                if (entity.getData() != null) {
                    PersonEntity.DataBean dataBean = entity.getData();
                    setView(dataBean);

                }

            }
        });
    }

    /**
     * The section from the five fixed getters is always added first. The getKnxxDate section is
     * added only when that object is non-null. The getBzcfDate section is added only when that
     * list is non-null, so an empty list still shows its title with no rows.
     */
    private void setView(PersonEntity.DataBean dataBean) {
        List<PersonItemEntity> list = new ArrayList<>();
        ArrayList<PersonItemEntity.ItemEntity> jcList = new ArrayList<>();
        jcList.add(new PersonItemEntity.ItemEntity("姓        名", dataBean.getName()));
        jcList.add(new PersonItemEntity.ItemEntity("身  份  证", dataBean.getSfz()));
        jcList.add(new PersonItemEntity.ItemEntity("出生日期", dataBean.getCsrq()));
        jcList.add(new PersonItemEntity.ItemEntity("手  机  号", dataBean.getSjh()));
        jcList.add(new PersonItemEntity.ItemEntity("电子邮件", dataBean.getDzyj()));

        list.add(new PersonItemEntity("基础信息", jcList));


        ArrayList<PersonItemEntity.ItemEntity> knList = new ArrayList<>();
        if (dataBean.getKnxxDate() != null) {
            PersonEntity.DataBean.KnxxDateBean knxx = dataBean.getKnxxDate();
            knList.add(new PersonItemEntity.ItemEntity("困难原因", knxx.getKnyy()));
            knList.add(new PersonItemEntity.ItemEntity("帮助政策", knxx.getBfzc()));
            knList.add(new PersonItemEntity.ItemEntity("登记时间", knxx.getDjsj()));
            list.add(new PersonItemEntity("党员困难信息", knList));
        }

        ArrayList<PersonItemEntity.ItemEntity> bzList = new ArrayList<>();
        if (dataBean.getBzcfDate() != null) {
            List<PersonEntity.DataBean.BzcfDateBean> bzcfDate = dataBean.getBzcfDate();

            // Each record yields four rows. The first three pass true for the no-line flag, so
            // only the fourth row draws a divider, which groups each record visually. For example,
            // two records give eight rows, with dividers under rows 4 and 8.
            for (PersonEntity.DataBean.BzcfDateBean date : bzcfDate
            ) {
                bzList.add(new PersonItemEntity.ItemEntity("记录时间", date.getJlsj(), true));
                bzList.add(new PersonItemEntity.ItemEntity("记录内容", date.getJlnr(), true));
                bzList.add(new PersonItemEntity.ItemEntity("记录类型", date.getJllx(), true));
                bzList.add(new PersonItemEntity.ItemEntity("记录级别", date.getJljb()));
            }

            list.add(new PersonItemEntity("表彰 | 处分", bzList, false));
        }


        // The outer convert builds a new inner adapter on every call, so a recycled outer row
        // always shows the rows of its own section.
        personInfoLv.setAdapter(new CommonAdapter<PersonItemEntity>(this, R.layout.item_person_nlv, list) {
            @Override
            protected void convert(ViewHolder viewHolder, PersonItemEntity item, int position) {
                TextView tvTitle = viewHolder.getView(R.id.item_person_tv);
                NestingListView nlv = viewHolder.getView(R.id.item_person_nlv);
                tvTitle.setText(item.getTitle());


                nlv.setAdapter(new CommonAdapter<PersonItemEntity.ItemEntity>(PersonInfoActivity.this, R.layout.item_person, item.getList()) {
                    @Override
                    protected void convert(ViewHolder viewHolder, PersonItemEntity.ItemEntity item, int position) {
                        // The label gets a full-width colon appended and the value goes in the
                        // second TextView.
                        viewHolder.setText(R.id.person_tv, item.getName() + "：");
                        viewHolder.setText(R.id.person_tv2, item.getContent());
                        LinearLayout layout = viewHolder.getView(R.id.person_ll);
                        // A true isNoLine gives a plain white background. Otherwise the
                        // bg_line_bottom drawable supplies the separator line.
                        if (item.isNoLine()) {
                            layout.setBackgroundResource(android.R.color.white);
                        } else {
                            layout.setBackgroundResource(R.drawable.bg_line_bottom);
                        }
                    }
                });
            }
        });

    }


}
