/*
 * Builds the home screen: a fixed five-entry shortcut grid, a tab strip over a pager of article
 * lists, a banner, a rotating text switcher and a pull-to-refresh container with load-more.
 * onCreateView binds the views and prepares the grid, the tabs and the listeners before it calls
 * okhttpIndex, because the response handler writes into listGv, adapterGv, mTabVps and adapter.
 * The index response fills the score subtitle, rebuilds the tabs from lmList, feeds the switcher
 * and the banner, and may turn the whole window gray. Refresh, search and load-more pass the
 * trimmed search text to the pager's current fragment, which loads the articles itself.
 */
package com.privatia.lddyzj.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.activity.ArticleDetailActivity;
import com.privatia.lddyzj.activity.ArticleListActivity;
import com.privatia.lddyzj.activity.MainActivity;
import com.privatia.lddyzj.activity.MyCreationActivity;
import com.privatia.lddyzj.activity.RcjbActivity;
import com.privatia.lddyzj.activity.ScoreActivity;
import com.privatia.lddyzj.activity.ServiceConsultActivity;
import com.privatia.lddyzj.activity.StudyFile2Activity;
import com.privatia.lddyzj.adapter.FragPagerAdapter;
import com.privatia.lddyzj.base.MyBaseFragment;
import com.privatia.lddyzj.entity.HomeEntity;
import com.privatia.lddyzj.entity.local.ScoreItemEntity;
import com.privatia.lddyzj.entity.local.TabVpEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.GlideImageLoader;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.view.CustomTextSwitcher;
import com.privatia.lddyzj.view.NestingGridView;
import com.privatia.lddyzj.view.ViewPagerForScrollView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends MyBaseFragment {

    /**
     * Bound views are set by ButterKnife.bind in onCreateView and set back to null by
     * HomeFragment_ViewBinding.unbind, so they may only be used between those two calls.
     */
    @BindView(R.id.fragment_home_banner)
    Banner banner;
    @BindView(R.id.fragment_home_ll_search)
    LinearLayout llSearch;
    @BindView(R.id.fragment_home_edt_search)
    EditText edtSearch;
    @BindView(R.id.fragment_home_gv)
    NestingGridView homeGv;
    @BindView(R.id.fragment_home_tab)
    TabLayout tab;
    @BindView(R.id.fragment_home_vp)
    ViewPagerForScrollView vp;
    @BindView(R.id.fragment_home_sv)
    ScrollView sv;
    @BindView(R.id.fragment_home_refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.fragment_home_ll_top)
    LinearLayout llTop;
    @BindView(R.id.fragment_home_tv_title)
    TextView tvTitle;
    @BindView(R.id.fragment_home_testSwitcher)
    CustomTextSwitcher customTextSwitcher;

    private CommonAdapter adapterGv;
    /**
     * Order matters: the grid click handler maps positions 0 to 4 to activities in this order, and
     * okhttpIndex writes the score into the last entry.
     */
    private ArrayList<ScoreItemEntity> listGv;
    /**
     * Handed to FragPagerAdapter at construction; okhttpIndex refills it and then calls
     * adapter.notifyDataSetChanged(), and every search, refresh or load-more first checks that it
     * is not empty.
     */
    private ArrayList<TabVpEntity> mTabVps;
    private FragPagerAdapter adapter;
    private int currentPos;
    /**
     * Read once in onCreate and sent with every index request made by this fragment instance.
     */
    private String token;
    /**
     * Kept so the search handler can take its window token when it hides the keyboard.
     */
    private View view;
    /**
     * Stays "0" until an index response arrives; an empty grjf in the response turns it into "".
     */
    private String score = "0";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the token is already set when okhttpIndex first sends it.
        token = SPUtils.getPreference(getActivity(), StaticDateUtils.SP_TOKEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Lets the content lay out under a transparent status bar. The translucent flag must be
        // cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, or setStatusBarColor has no effect.
        // These flags change the host activity's window, not only this fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // The order is required: listGv, adapterGv, mTabVps and adapter must exist before
        // okhttpIndex runs, since its success callback uses all four.
        initGv();
        initTabVps();
        initView();
        okhttpIndex();
        return view;
    }

    @OnClick({R.id.fragment_home_fl_msg, R.id.fragment_home_ll_lxwm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_home_fl_msg:
                // Opens the article list in notice mode by setting the "isNotice" extra.
                startActivity(new Intent(getActivity(), ArticleListActivity.class).putExtra("isNotice", true).putExtra("title", "通知"));
                break;
            case R.id.fragment_home_ll_lxwm:
                startActivity(new Intent(getActivity(), ServiceConsultActivity.class));
                break;
        }
    }

    private void initGv() {
        listGv = new ArrayList<>();
        listGv.add(new ScoreItemEntity(R.drawable.gv1, "网上党校"));
        listGv.add(new ScoreItemEntity(R.drawable.gv2, "学习资料"));
        listGv.add(new ScoreItemEntity(R.drawable.pic_xxjb, "人才简报"));
        listGv.add(new ScoreItemEntity(R.drawable.gv3, "我的创作"));
        listGv.add(new ScoreItemEntity(R.drawable.hdjf, "我的积分"));
        homeGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Each cell shows the entry's drawable and title, plus its subtitle, which only the score
        // entry gets.
        adapterGv = new CommonAdapter<ScoreItemEntity>(getActivity(), R.layout.item_home_gv, listGv) {
            @Override
            protected void convert(ViewHolder holder, ScoreItemEntity entity, int position) {
                ImageView imageView = holder.getView(R.id.item_home_gv_iv);
                TextView tvSubTitle = holder.getView(R.id.item_home_gv_tv_center);
                TextView tvTitle = holder.getView(R.id.item_home_gv_tv);
                imageView.setImageResource(entity.getPic());
                tvTitle.setText(entity.getTitle());
                // The subtitle is reset to "" when empty, so a reused cell does not keep text from
                // another entry.
                if (!TextUtils.isEmpty(entity.getSubTitle()))
                    tvSubTitle.setText(entity.getSubTitle());
                else tvSubTitle.setText("");
            }
        };
        homeGv.setAdapter(adapterGv);
        homeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // These positions must follow the order of listGv; adding or moving an entry means
                // changing both places.
                if (i == 0) {
                    startActivity(new Intent(getActivity(), ArticleListActivity.class).putExtra("type", "zyds").putExtra("title", "网上党校"));
                } else if (i == 1) {
                    startActivity(new Intent(getActivity(), StudyFile2Activity.class));
                } else if (i == 2) {
                    startActivity(new Intent(getActivity(), RcjbActivity.class));
                } else if (i == 3) {
                    startActivity(new Intent(getActivity(), MyCreationActivity.class));
                } else if (i == 4) {
                    startActivity(new Intent(getActivity(), ScoreActivity.class));
                }
            }
        });
        // OnScrollChangeListener needs API 23, so on older devices the header keeps the background
        // its layout gives it. For example, scrollY 49 gives a transparent header and 50 gives
        // colorPrimary.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY >= 50) {
                        llTop.setBackgroundResource(R.color.colorPrimary);
                    } else {
                        llTop.setBackgroundResource(android.R.color.transparent);
                    }
                }
            });
        }
    }

    private void initTabVps() {
        // Starts with no pages; tabs appear only after okhttpIndex adds entries and calls
        // notifyDataSetChanged.
        mTabVps = new ArrayList<>();
        adapter = new FragPagerAdapter(getActivity().getSupportFragmentManager(), mTabVps);
        vp.setAdapter(adapter);
        tab.setupWithViewPager(vp);
        vp.resetHeight(0);
        // On selection the pager is resized for that page and switched to it. The search box is
        // cleared so the query of one tab is not carried over to the next, but no reload is
        // triggered here.
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab masterTab) {
                int currentItem = masterTab.getPosition();
                currentPos = currentItem;
                vp.resetHeight(currentItem);
                vp.setCurrentItem(currentItem);
                edtSearch.setText("");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab masterTab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab masterTab) {
            }
        });
    }

    private void initView() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is handled; for any other action it returns false, so
                // the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Tabs exist only after an index response with a non-empty lmList; until then
                    // a search only hides the keyboard.
                    if (mTabVps.size() > 0) {
                        adapter.getCurrentFragment().getData(edtSearch.getText().toString().trim());
                    }
                    // The keyboard is hidden even when there are no tabs to search.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reloads the index and then calls getSf on the host, which must be a
                // MainActivity or the cast throws ClassCastException. It then reloads the current
                // tab using the text in the search box.
                okhttpIndex();
                ((MainActivity) getActivity()).getSf();
                if (mTabVps.size() > 0) {
                    adapter.getCurrentFragment().getData(edtSearch.getText().toString().trim());
                }
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (mTabVps.size() > 0) {
                    // Paging goes to the current tab's fragment with the same query, so the next
                    // page matches the list already shown.
                    adapter.getCurrentFragment().getDataMore(edtSearch.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Posts the token to ComUrl.INDEX. Each outcome ends the refresh animation: success and
     * onOther report success, and onError reports failure. refresh is null-checked because the
     * reply can arrive after unbind has cleared the bound fields.
     */
    public void okhttpIndex() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", token);
        commonOkhttp.execute(ComUrl.INDEX, param, new MyStringCallback(getActivity(), false) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (refresh != null) refresh.finishRefresh(true);
                HomeEntity homeEntity = gson.fromJson(data, HomeEntity.class);
                if (homeEntity != null && homeEntity.getData() != null) {
                    HomeEntity.DataBeanX dataBeanX = homeEntity.getData();
                    if (TextUtils.isEmpty(dataBeanX.getGrjf()))
                        score = "";
                    else score = dataBeanX.getGrjf();
                    // With five grid entries this writes to index 4, the score entry.
                    listGv.get(listGv.size() - 1).setSubTitle(score);
                    adapterGv.notifyDataSetChanged();
                    List<HomeEntity.DataBeanX.LmListBean> lmList = dataBeanX.getLmList();
                    // Tabs are replaced only when lmList has entries; a missing or empty list
                    // keeps the tabs already shown. Each HomeArticleFragment gets the shared
                    // pager, refresh layout and scroll view, plus the item's id and its index i.
                    if (lmList != null && lmList.size() > 0) {
                        mTabVps.clear();
                        for (int i = 0; i < lmList.size(); i++) {
                            mTabVps.add(new TabVpEntity(lmList.get(i).getName(), new HomeArticleFragment(vp, refresh, sv, lmList.get(i).getId(), i)));
                        }
                        adapter.notifyDataSetChanged();
                    }
                    ArrayList<HomeEntity.DataBeanX.TzlbsListBean> tzlbsListBean = homeEntity.getData().getTzlbs();
                    // The switcher is rebound and restarted on every successful response,
                    // including each pull-to-refresh.
                    customTextSwitcher.bindData(tzlbsListBean).startSwitch(3000);
                    // Called even when jdwzList is null, in which case setBanner starts an empty
                    // banner.
                    setBanner(dataBeanX.getJdwzList());
                    setGray(dataBeanX.getSfhs());
                }
            }

            @Override
            public void onOther(String data, int code, String msg) {
                super.onOther(data, code, msg);
                if (refresh != null) refresh.finishRefresh(true);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                if (refresh != null) refresh.finishRefresh(false);
            }
        });
    }

    /**
     * Only the exact value "Y" applies the filter. A saturation of 0 turns every color gray, and
     * setting it as the decor view's hardware-layer paint grays the whole window, including views
     * outside this fragment. Any other value leaves the window's current layer paint untouched.
     */
    private void setGray(String sfhs) {
        if (!TextUtils.isEmpty(sfhs) && sfhs.equals("Y")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            getActivity().getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }


    }

    /**
     * Builds titles and images as parallel lists in the same order as jdwzListBean, so a banner
     * position indexes all three. Each image URL is ComUrl.COMIMG followed by the item's focusPic.
     * A null or empty list gives two empty lists, and the banner is still started.
     */
    private void setBanner(List<HomeEntity.DataBeanX.JdwzListBean> jdwzListBean) {
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();
        if (jdwzListBean != null && jdwzListBean.size() > 0) {
            for (HomeEntity.DataBeanX.JdwzListBean entity : jdwzListBean
            ) {
                titles.add(entity.getTitle());
                images.add(ComUrl.COMIMG + entity.getFocusPic());
            }
        }
        banner.setBannerTitles(titles);
        banner.setImages(images);
        /**
         * 设置加载器
         */
        banner.setImageLoader(new GlideImageLoader());
        /**
         * 设置动画效果
         */
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(false);
        banner.setDelayTime(2000);
        banner.setIndicatorGravity(4);
        banner.start();

        // The click reads the id and lx of jdwzListBean at the clicked position; this only works
        // because the lists above keep the same order.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                startActivity(new Intent(getActivity(), ArticleDetailActivity.class).putExtra("id", jdwzListBean.get(position).getId()).putExtra("type", jdwzListBean.get(position).getLx()));
            }
        });
    }

}
