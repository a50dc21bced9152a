/*
 * Shows the user's points screen: a points total, a timeline of point records and a list of point
 * rules. onCreate binds the views, builds the rules adapter and then sends three separate
 * requests, each carrying the stored token. Each callback fills only its own view. The rules list
 * shares listJfx with adapterJfx, so initLvJfx must run before okhttpJFX can answer. The two
 * header layouts switch which of the timeline and the rules list is visible.
 */
package com.privatia.lddyzj.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.entity.ScoreJfxEntity;
import com.privatia.lddyzj.entity.ScoreJlEnity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.DateUtils;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.view.NestingListView;
import com.privatia.lddyzj.view.TimeLineView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScoreActivity extends MyBaseActivity implements TimeLineView.HeightLineProvider {

    /**
     * Returns false for every position, because the position % 4 branch does nothing, so no
     * timeline item is drawn highlighted.
     */
    @Override
    public boolean isHeightLine(int position) {
        if (position % 4 == 0) {


        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above the status bar becomes transparent and the content is laid out
        // behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setBaseContentView(R.layout.activity_score);
        ButterKnife.bind(this);
        setTvTitle("我的积分");
        setIvBack();
        // Must come after ButterKnife.bind, because it sets the adapter on scoreNlv, and before
        // okhttpJFX, whose callback writes into listJfx and adapterJfx.
        initLvJfx();
        // The rules list starts hidden, so the record timeline is the tab shown first.
        scoreNlv.setVisibility(View.GONE);
        okhttpGRJF();
        okhttpJL();
        okhttpJFX();

        // Resets the scroll view to the top once the content has been set up.
        sv.smoothScrollTo(0, 0);
    }

    /**
     * The adapter holds the same listJfx instance, so changing listJfx and then calling
     * notifyDataSetChanged redraws the rules list.
     */
    CommonAdapter<ScoreJfxEntity.DataBean> adapterJfx;
    ArrayList<ScoreJfxEntity.DataBean> listJfx;

    private void initLvJfx() {
        listJfx = new ArrayList<>();
        adapterJfx = new CommonAdapter<ScoreJfxEntity.DataBean>(this, R.layout.item_score_rule, listJfx) {
            @Override
            protected void convert(ViewHolder holder, ScoreJfxEntity.DataBean dataBean, int position) {
                ImageView ivImg;
                TextView tvTitle;
                TextView tvNum;

                ivImg = holder.getView(R.id.item_score_rule_iv);
                tvTitle = holder.getView(R.id.item_score_rule_tv_title);
                tvNum = holder.getView(R.id.item_score_rule_tv_num);


                // Even positions get ic_score_2, odd multiples of 3 get ic_score_3 and other odd
                // positions get ic_score_1. For example, 6 is even and so gets ic_score_2, 9 gets
                // ic_score_3 and 7 gets ic_score_1.
                if (position % 2 == 0) {
                    ivImg.setImageResource(R.drawable.ic_score_2);

                } else if (position % 3 == 0) {
                    ivImg.setImageResource(R.drawable.ic_score_3);

                } else {
                    ivImg.setImageResource(R.drawable.ic_score_1);

                }

                tvTitle.setText(dataBean.getJfnr());
                tvNum.setText("+" + dataBean.getFz());
            }
        };
        scoreNlv.setAdapter(adapterJfx);
    }

    /**
     * Each case shows one of the two views and hides the other, so exactly one of the timeline and
     * the rules list is visible after a click.
     */
    @OnClick({R.id.score_ll_record, R.id.score_ll_rule,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.score_ll_record://积分记录
                tlv.setVisibility(View.VISIBLE);
                scoreNlv.setVisibility(View.GONE);
                break;
            case R.id.score_ll_rule://积分规则
                tlv.setVisibility(View.GONE);
                scoreNlv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @BindView(R.id.score_nlv)
    NestingListView scoreNlv;
    @BindView(R.id.score_tlv)
    TimeLineView tlv;

    @BindView(R.id.score_ll_record)
    LinearLayout scoreLlRecord;
    @BindView(R.id.score_ll_rule)
    LinearLayout scoreLlRule;
    @BindView(R.id.score_sv)
    ScrollView sv;

    @BindView(R.id.score_tv_num)
    TextView scoreTvNum;

    /**
     * Fetches the user's total points and puts the data string into scoreTvNum.
     */
    private void okhttpGRJF() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));

        commonOkhttp.execute(ComUrl.SCORE_GRJF, map, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ComEntity enity = gson.fromJson(response, ComEntity.class);
                // TextUtils.isEmpty is true for both null and "", so a missing total is shown as
                // "0".
                if (TextUtils.isEmpty(enity.getData())) {
                    scoreTvNum.setText("0");
                } else {
                    scoreTvNum.setText(enity.getData());
                }
            }
        });
    }

    private void okhttpJL() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));

        commonOkhttp.execute(ComUrl.SCORE_JFJL, map, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Old rows are removed before parsing, so a repeated call replaces the rows
                // instead of appending to them. A null or empty result leaves the timeline empty.
                tlv.removeAllViews();
                ScoreJlEnity enity = gson.fromJson(response, ScoreJlEnity.class);

                if (enity == null || enity.getData() == null) {
                    return;
                }
                List<ScoreJlEnity.DataBean> list = enity.getData();
                if (list == null || list.size() <= 0) {
                    return;
                }
                // The provider is attached before the rows are added, so the timeline can ask
                // isHeightLine for each position.
                tlv.setHeightLineProvider(ScoreActivity.this);
                for (int i = 0; i < list.size(); i++) {
                    ScoreJlEnity.DataBean bean = list.get(i);
                    // Inflated with attachToRoot false, so the row takes tlv's layout params and
                    // is then added explicitly by addView.
                    View itemTimeView = LayoutInflater.from(ScoreActivity.this).inflate(R.layout.item_score_2, tlv, false);
                    ((TextView) itemTimeView.findViewById(R.id.tx_action)).setText(bean.getJfxmc());
                    ((TextView) itemTimeView.findViewById(R.id.tx_action_time)).setText(DateUtils.getDateYMD(bean.getJfsj()));
                    ((TextView) itemTimeView.findViewById(R.id.tx_action_num)).setText("+ " + bean.getFz());
                    tlv.addView(itemTimeView);
                }


            }
        });
    }

    private void okhttpJFX() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));

        commonOkhttp.execute(ComUrl.SCORE_JFX, map, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Cleared before parsing, so the new entries replace the earlier ones instead of
                // being added after them.
                listJfx.clear();
                ScoreJfxEntity enity = gson.fromJson(response, ScoreJfxEntity.class);
                if (enity == null || enity.getData() == null) {
                    return;
                }
                List<ScoreJfxEntity.DataBean> list = enity.getData();
                if (list == null || list.size() <= 0) {
                    return;
                }

                listJfx.addAll(list);
                adapterJfx.notifyDataSetChanged();
            }
        });
    }


}
