/*
 * Builds the study tab: onCreateView inflates the layout and wires four entry rows, initLv binds
 * two NestingListViews to adapters over two field lists, and okhttp posts the token to WSDX. The
 * reply is parsed into SchoolEntity, and setData replaces both lists and the points text, then
 * notifies the adapters. Both lists share one row layout through setRow, and a tap on either opens
 * ArticleDetailActivity through toDetail. The adapters hold the same list objects that setData
 * refills, so the adapters must exist before any reply arrives.
 */
package com.privatia.lddyzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.activity.ArticleDetailActivity;
import com.privatia.lddyzj.activity.school.ArticleListActivity;
import com.privatia.lddyzj.activity.school.MindActivity;
import com.privatia.lddyzj.activity.school.MyScoreActivity;
import com.privatia.lddyzj.activity.school.TestActivity;
import com.privatia.lddyzj.base.MyBaseFragment;
import com.privatia.lddyzj.entity.SchoolEntity;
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
 * The 学习 tab: the member's points, entries to the school screens, and the latest 网上党校 and
 * 学习心得 articles from WSDX. It has no checked-in binding, so views are found with
 * findViewById.
 */
public class SchoolFragment extends MyBaseFragment implements View.OnClickListener {

    private View view;
    private TextView tvJf;
    private NestingListView nlvWsdx;
    private NestingListView nlvXdwz;
    /**
     * Backing lists owned by the fragment and handed to the adapters by reference; they are
     * cleared and refilled in place, never reassigned, so the adapters and click handlers always
     * see the same data.
     */
    private List<SchoolEntity.DataBean.WsdxBean> wsdxList = new ArrayList<>();
    private List<SchoolEntity.DataBean.XdwzBean> xdwzList = new ArrayList<>();
    private CommonAdapter<SchoolEntity.DataBean.WsdxBean> wsdxAdapter;
    private CommonAdapter<SchoolEntity.DataBean.XdwzBean> xdwzAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_school, container, false);
        tvJf = view.findViewById(R.id.school_tv_jf);
        nlvWsdx = view.findViewById(R.id.school_nlv_wsdx);
        nlvXdwz = view.findViewById(R.id.school_nlv_xdwz);
        view.findViewById(R.id.school_ll_article).setOnClickListener(this);
        view.findViewById(R.id.school_ll_mind).setOnClickListener(this);
        view.findViewById(R.id.school_ll_test).setOnClickListener(this);
        view.findViewById(R.id.school_ll_score).setOnClickListener(this);

        // initLv runs before okhttp so the adapters exist by the time setData calls
        // notifyDataSetChanged on them.
        initLv();
        okhttp();
        return view;
    }

    /**
     * The tab is shown and hidden rather than rebuilt, so the points and lists are reloaded each
     * time it is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            okhttp();
        }
    }

    @Override
    public void onClick(View v) {
        // Each entry row opens its screen with no extras; ids not listed here fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.school_ll_article://学习资料
                startActivity(new Intent(getActivity(), ArticleListActivity.class));
                break;
            case R.id.school_ll_mind://学习心得
                startActivity(new Intent(getActivity(), MindActivity.class));
                break;
            case R.id.school_ll_test://在线测评
                startActivity(new Intent(getActivity(), TestActivity.class));
                break;
            case R.id.school_ll_score://我的积分
                startActivity(new Intent(getActivity(), MyScoreActivity.class));
                break;
        }
    }

    private void initLv() {
        wsdxAdapter = new CommonAdapter<SchoolEntity.DataBean.WsdxBean>(getActivity(), R.layout.item_article, wsdxList) {
            @Override
            protected void convert(ViewHolder viewHolder, SchoolEntity.DataBean.WsdxBean item, int position) {
                // Network school articles pass their focusPic, so setRow may show a cover.
                setRow(viewHolder, item.getTitle(), item.getPubDate(), item.getFocusPic());
            }
        };
        nlvWsdx.setAdapter(wsdxAdapter);
        nlvWsdx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the adapter's own backing list, so the id and lx
                // passed on belong to the row shown.
                toDetail(wsdxList.get(position).getId(), wsdxList.get(position).getLx());
            }
        });

        xdwzAdapter = new CommonAdapter<SchoolEntity.DataBean.XdwzBean>(getActivity(), R.layout.item_article, xdwzList) {
            @Override
            protected void convert(ViewHolder viewHolder, SchoolEntity.DataBean.XdwzBean item, int position) {
                // These rows pass null as the picture, so setRow always hides the left cover for
                // them.
                setRow(viewHolder, item.getTitle(), item.getFbsj(), null);
            }
        };
        nlvXdwz.setAdapter(xdwzAdapter);
        nlvXdwz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toDetail(xdwzList.get(position).getId(), xdwzList.get(position).getLx());
            }
        });
    }

    /**
     * Fills an item_article row: title, date and, when there is one, the cover on the left
     * (focusPic is relative to COMIMG, as on the home banner). Every picture view is set, as rows
     * are reused.
     */
    private void setRow(ViewHolder viewHolder, String title, String date, String pic) {
        viewHolder.setText(R.id.item_article_tv_title, title);
        viewHolder.setText(R.id.item_article_tv_date, date);
        viewHolder.getView(R.id.item_article_tv_date).setVisibility(View.VISIBLE);
        // Only the title, date and left cover are used here; the big picture and bottom bar are
        // hidden on every bind.
        viewHolder.getView(R.id.item_article_iv_big).setVisibility(View.GONE);
        viewHolder.getView(R.id.item_article_ll_bottom).setVisibility(View.GONE);
        ImageView ivLeft = viewHolder.getView(R.id.item_article_iv_left);
        if (TextUtils.isEmpty(pic)) {
            ivLeft.setVisibility(View.GONE);
        } else {
            ivLeft.setVisibility(View.VISIBLE);
            // The URL is plain concatenation with no separator added: COMIMG followed directly by
            // "a.jpg" for a focusPic of "a.jpg".
            Glide.with(getActivity()).load(ComUrl.COMIMG + pic).into(ivLeft);
        }
    }

    private void toDetail(String id, String lx) {
        // lx travels as the "type" extra, and isTime is always true from this tab.
        startActivity(new Intent(getActivity(), ArticleDetailActivity.class)
                .putExtra("id", id)
                .putExtra("type", lx)
                .putExtra("isTime", true));
    }

    private void okhttp() {
        HashMap<String, String> map = new HashMap<>();
        // The token is read afresh on every request.
        map.put("token", SPUtils.getPreference(getActivity(), StaticDateUtils.SP_TOKEN));
        commonOkhttp.execute(ComUrl.WSDX, map, new MyStringCallback(getActivity(), false) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // super.onSuccess runs first; the reply is then parsed whole and only its data
                // object is used.
                SchoolEntity entity = gson.fromJson(result, SchoolEntity.class);
                setData(entity.getData());
            }
        });
    }

    private void setData(SchoolEntity.DataBean data) {
        // Returns without touching views when the reply had no data; a null wsdx or xdwz array
        // below simply leaves that list empty.
        if (view == null || data == null) {
            return;
        }
        tvJf.setText(data.getDyjf());
        // Clearing before adding makes each reload replace the list instead of appending, which
        // matters because the tab reloads every time it is shown.
        wsdxList.clear();
        if (data.getWsdx() != null) {
            wsdxList.addAll(data.getWsdx());
        }
        xdwzList.clear();
        if (data.getXdwz() != null) {
            xdwzList.addAll(data.getXdwz());
        }
        wsdxAdapter.notifyDataSetChanged();
        xdwzAdapter.notifyDataSetChanged();
    }
}
