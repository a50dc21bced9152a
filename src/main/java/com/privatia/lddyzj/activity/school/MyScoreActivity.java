/*
 * Shows one year's score summary: the title bar doubles as a year picker, and each confirmed year
 * triggers a request whose reply fills a total-score label and a four-cell grid. selYearStr is the
 * shared state: initView seeds it with the current year, the wheel dialog rewrites it, and okhttp
 * strips its trailing 年 to send the bare year. onCreate binds views and builds the adapter before
 * the first request, because setView writes into both.
 */
package com.privatia.lddyzj.activity.school;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.MyScoreEntity;
import com.privatia.lddyzj.entity.local.ScoreItemEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.view.CustomDialog;
import com.privatia.lddyzj.view.CycleWheelView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 我的成绩
 **/

public class MyScoreActivity extends MyBaseActivity {

    @BindView(R.id.score_tv_score)
    TextView scoreTvScore;
    @BindView(R.id.my_score_gv)
    GridView myScoreGv;
    private ArrayList<String> listYear;
    private TextView tvTitle;
    private String selYearStr = "";
    private CommonAdapter<ScoreItemEntity> adapter;
    /**
     * Backing list handed to the adapter; setView refills this same instance so the adapter sees
     * the new rows.
     */
    private ArrayList<ScoreItemEntity> list;
    @BindView(R.id.score_ll)
    LinearLayout scoreLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_my_score);
        ButterKnife.bind(this);
        initView();
        initGv();
        okhttp();
    }

    private void initView() {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        listYear = new ArrayList<>();
        // Labels run from 2017 through 99 years past the current year; with current year Y that is
        // Y − 1917 entries. Each label is the number plus 年, the same form selYearStr uses, so
        // indexOf in showYear can match it.
        for (int i = 2017; i < year + 100; i++) {
            listYear.add(i + "年");
        }
        setIvBack();
        setTitleIvTitle();
        tvTitle = getTvTitle();
        // Seeds the selection with the current year in label form, so the first request and the
        // dialog's default both use it.
        selYearStr = year + "年";
        tvTitle.setText(selYearStr);
        tvTitle.setOnClickListener(v -> {
            showYear();
        });
    }

    private void initGv() {
        list = new ArrayList<>();
        adapter = new CommonAdapter<ScoreItemEntity>(this, R.layout.item_score, list) {
            @Override
            protected void convert(ViewHolder holder, ScoreItemEntity entity, int position) {
                LinearLayout ll = holder.getView(R.id.item_score_ll);
                // A zero picture marks a padding cell; INVISIBLE keeps its space in the grid, and
                // the else branch is needed because recycled item views may arrive still hidden.
                if (entity.getPic() == 0) {
                    ll.setVisibility(View.INVISIBLE);
                } else {
                    ll.setVisibility(View.VISIBLE);
                }
                TextView tvTitle = holder.getView(R.id.item_score_tv_title);
                TextView tvSubTitle = holder.getView(R.id.item_score_tv_subtitle);
                ImageView ivPic = holder.getView(R.id.item_score_iv);
                tvTitle.setText(entity.getTitle());
                tvSubTitle.setText(entity.getSubTitle());
                ivPic.setImageResource(entity.getPic());
            }
        };
        myScoreGv.setAdapter(adapter);
    }

    /**
     * 选择年
     */
    private void showYear() {
        CustomDialog d = new CustomDialog(this, R.layout.dialog_year, true);
        CycleWheelView cv = d.findViewById(R.id.dialog_year_cv);
        d.findViewById(R.id.dialog_year_tv_cancel).setOnClickListener(v -> {
            // Cancel keeps the year the title shows.
            selYearStr = tvTitle.getText().toString();
            d.dismiss();
        });
        // The wheel listener has already written the chosen label into selYearStr, so the request
        // goes out for the new year before the title is updated to match.
        d.findViewById(R.id.dialog_year_tv_confirm).setOnClickListener(v -> {
            okhttp();
            tvTitle.setText(selYearStr);
            d.dismiss();
        });
        cv.setLabels(listYear);
        //默认选中当前所选年份
        int index = 0;
        if (listYear.contains(selYearStr)) {
            index = listYear.indexOf(selYearStr);
        }
        cv.setSelection(index);
        cv.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                // The field changes as soon as the wheel scrolls; cancel puts the title's year back.
                selYearStr = label;
            }
        });
        d.show();
    }

    private void okhttp() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        // Drops the last character, so "2017年" is sent as "2017"; selYearStr must be non-empty
        // here or substring throws.
        map.put("year", selYearStr.substring(0, selYearStr.length() - 1));
        commonOkhttp.execute(ComUrl.JFXQ, map, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                MyScoreEntity entity = gson.fromJson(result, MyScoreEntity.class);
                // A reply without data leaves the grid and score as they were.
                if (entity.getData() != null) {
                    MyScoreEntity.DataBean data = entity.getData();
                    setView(data);
                }
            }
        });
    }

    private void setView(MyScoreEntity.DataBean data) {
        String isNull = data.getIsNull();
        // Only an exact "N" counts as having records; null, empty or any other value hides the
        // score block and shows the no-record message.
        if (!TextUtils.isEmpty(isNull) && isNull.equals("N")) {
            scoreLl.setVisibility(View.VISIBLE);
            String wzs = data.getWzs();
            // A missing total displays as "0"; the other fields are shown as received.
            String scoreString = TextUtils.isEmpty(data.getZjf()) ? "0" : data.getZjf();
            String xxsc = data.getXxsc();
            String wzjf = data.getWzjf();
            // Clearing first keeps a second year from adding to the first year's rows.
            list.clear();
            list.add(new ScoreItemEntity(R.drawable.xs, "学习学时", xxsc));
            list.add(new ScoreItemEntity(R.drawable.fbs, "发表文章数", wzs + "篇"));
            list.add(new ScoreItemEntity(R.drawable.hdjf, "文章获得积分", wzjf + "分"));
            // A zero-picture entry fills the fourth grid cell; convert renders it invisible.
            list.add(new ScoreItemEntity(0, "", ""));
            adapter.notifyDataSetChanged();
            scoreTvScore.setText(scoreString);
        } else {
            scoreLl.setVisibility(View.GONE);
            showMessage("这一年没有积分记录");
        }

    }
}
