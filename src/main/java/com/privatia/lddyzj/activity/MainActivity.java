/*
 * Runs the app's main screen: a bottom bar of tabs that switches between six fragments in one
 * container, a role check that unlocks the sixth tab, and a double-back-press exit. onCreate first
 * sends two requests carrying the stored token, then builds the fragments and shows the first,
 * then starts DownLoadAppUtil's check. Tab taps set index and call fragmentControl, which hides
 * the current fragment, adds the chosen one on its first visit and shows it, while setBottomColor
 * restyles the bar to match. The role request answers asynchronously, so the sixth tab stays
 * locked until its response arrives.
 */
package com.privatia.lddyzj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.SfEntity;
import com.privatia.lddyzj.fragment.ActivityFragment;
import com.privatia.lddyzj.fragment.FeeFragment;
import com.privatia.lddyzj.fragment.HomeFragment;
import com.privatia.lddyzj.fragment.PersonFragment;
import com.privatia.lddyzj.fragment.SchoolFragment;
import com.privatia.lddyzj.fragment.ZbFragment;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.ScreenManagerUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.utils.downloadApp.DownLoadAppUtil;
import com.privatia.lddyzj.utils.downloadApp.InstallAppUtil;

import java.util.HashMap;

public class MainActivity extends MyBaseActivity {


    @BindView(R.id.main_ll_1)
    LinearLayout mainLl1;
    @BindView(R.id.main_ll_2)
    LinearLayout mainLl2;
    @BindView(R.id.main_ll_3)
    LinearLayout mainLl3;
    @BindView(R.id.main_ll_4)
    LinearLayout mainLl4;
    @BindView(R.id.main_ll_5)
    LinearLayout mainLl5;
    @BindView(R.id.main_iv_1)
    ImageView mainIv1;
    @BindView(R.id.main_tv_1)
    TextView mainTv1;
    @BindView(R.id.main_iv_2)
    ImageView mainIv2;
    @BindView(R.id.main_tv_2)
    TextView mainTv2;
    @BindView(R.id.main_iv_3)
    ImageView mainIv3;
    @BindView(R.id.main_tv_3)
    TextView mainTv3;
    @BindView(R.id.main_iv_4)
    ImageView mainIv4;
    @BindView(R.id.main_tv_4)
    TextView mainTv4;
    @BindView(R.id.main_iv_5)
    ImageView mainIv5;
    @BindView(R.id.main_tv_5)
    TextView mainTv5;
    @BindView(R.id.main_ll_bottom)
    LinearLayout mainLlBottom;
    @BindView(R.id.main_fl_content)
    FrameLayout mainFlContent;
    @BindView(R.id.main_iv_33)
    ImageView mainIv33;
    @BindView(R.id.main_tv_33)
    TextView mainTv33;


    /**
     * index is the tab asked for and currentTabIndex the one shown, with -1 meaning nothing has
     * been shown yet; both are positions in fragments, 0 to 5.
     */
    private int index = 0;
    private int currentTabIndex = -1;

    private long exitTime = 0; //点击返回的时间戳

    private HomeFragment homeFragment;
    private FeeFragment feeFragment;
    private PersonFragment myFragment;
    private ZbFragment zbFragment;


    private ActivityFragment activityFragment;
    private SchoolFragment schoolFragment;


    private Fragment[] fragments;
    /**
     * Starts false and is set to true only by getSf's response.
     */
    private boolean isZbsj;     //用户身份是否为 SP_ZBSJ

    private DownLoadAppUtil downLoadAppUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved state keeps FragmentActivity from restoring earlier
        // fragments, so after recreation the fresh fragments from initData are the only ones added
        // to the container.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setLx();        //字典列表
        getSf();
        initData();

        downLoadAppUtil = new DownLoadAppUtil();
        downLoadAppUtil.okhttpCheckApp(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for this request code whatever resultCode is, installing again from the path held
        // in DownLoadAppUtil.destPath.
        if (requestCode == InstallAppUtil.REQUEST_INSTALL) {
            InstallAppUtil.installApp(this, DownLoadAppUtil.destPath);
        }
    }


    @OnClick({R.id.main_ll_1, R.id.main_ll_2, R.id.main_ll_3, R.id.main_ll_4, R.id.main_ll_5, R.id.main_iv_33, R.id.main_ll_33})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_ll_1:
                index = 0;
                fragmentControl();
                break;
            case R.id.main_ll_2:
                index = 1;
                fragmentControl();
                break;
            case R.id.main_ll_3:
                index = 2;
                fragmentControl();
                break;
            case R.id.main_ll_4:
                index = 3;
                fragmentControl();
                break;
            case R.id.main_ll_5:
                index = 4;
                fragmentControl();
                break;
            // Both the layout and the icon of this tab open the sixth fragment, and only for users
            // whose role matched in getSf; for others the tap does nothing.
            case R.id.main_ll_33:
            case R.id.main_iv_33:
                if (isZbsj) {
                    index = 5;
                    fragmentControl();
                }
                break;
        }
    }


    /**
     * 初始化数据
     */
    public void initData() {
        homeFragment = new HomeFragment();
        activityFragment = new ActivityFragment();
        schoolFragment = new SchoolFragment();
        feeFragment = new FeeFragment();
        myFragment = new PersonFragment();
        zbFragment = new ZbFragment();

        // The array order fixes the tab numbers used by onViewClicked, and position 5 is
        // zbFragment, the role-gated tab.
        fragments = new Fragment[]{homeFragment, activityFragment, schoolFragment, feeFragment, myFragment, zbFragment};
        fragmentControl();
    }

    public void fragmentControl() {
        // Tapping the tab already shown skips the transaction. Example: at start currentTabIndex
        // is -1 and index 0, so nothing is hidden and homeFragment is added and shown; a later tap
        // on main_ll_3 sets index 2, hides homeFragment and adds schoolFragment.
        if (currentTabIndex != index) {
            // Must run before currentTabIndex is updated, because removeBottomColor resets the tab
            // that currentTabIndex still names.
            setBottomColor();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            if (currentTabIndex != -1) {
                transaction.hide(fragments[currentTabIndex]);
            }

            // A fragment is added once and afterwards only hidden and shown, so each tab keeps its
            // views and state between visits.
            if (!fragments[index].isAdded()) {
                transaction.add(R.id.main_fl_content, fragments[index]);
            }
            transaction.show(fragments[index]).commit();
        }
        currentTabIndex = index;
    }

    /**
     * 改变底部bar的颜色
     */
    private void setBottomColor() {
        removeBottomColor();

        // Tab 2 changes only its text color, and index 5 has no case, so choosing the sixth tab
        // just clears the previous highlight.
        switch (index) {
            case 0:
                mainIv1.setImageResource(R.mipmap.tab_home_selected);
                mainTv1.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                mainIv2.setImageResource(R.mipmap.tab_activity_selected);
                mainTv2.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                mainTv3.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 3:
                mainIv4.setImageResource(R.mipmap.tab_dues_selected);
                mainTv4.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 4:
                mainIv5.setImageResource(R.mipmap.tab_person_selected);
                mainTv5.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }


    /**
     * 移除底部bar的颜色
     */
    private void removeBottomColor() {
        // On the first show currentTabIndex is -1, which matches no case, so nothing is reset.
        switch (currentTabIndex) {
            case 0:
                mainIv1.setImageResource(R.mipmap.tab_home);
                mainTv1.setTextColor(getResources().getColor(R.color.c_333333));
                break;
            case 1:
                mainIv2.setImageResource(R.mipmap.tab_activity);
                mainTv2.setTextColor(getResources().getColor(R.color.c_333333));
                break;
            case 2:
                mainTv3.setTextColor(getResources().getColor(R.color.c_333333));
                break;
            case 3:
                mainIv4.setImageResource(R.mipmap.tab_dues);
                mainTv4.setTextColor(getResources().getColor(R.color.c_333333));
                break;
            case 4:
                mainIv5.setImageResource(R.mipmap.tab_person);
                mainTv5.setTextColor(getResources().getColor(R.color.c_333333));
                break;


        }
    }


    /**
     * 键盘事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: with exitTime 0, a press at 10000 ms is more than 2000 ms later, so the
            // hint shows and 10000 is stored; a second press at 11500 ms is only 1500 ms later and
            // closes all activities. Returning true consumes the key, so default back handling
            // never finishes the activity.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showMessage("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                ScreenManagerUtils.getInstance().finishAllActivityAndClose();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 获取用户身份
     */
    public void getSf() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        commonOkhttp.execute(ComUrl.YHSF, map, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                SfEntity sfEntity = gson.fromJson(response, SfEntity.class);
                // isZbsj becomes true only when the role is non-empty and equals
                // StaticDateUtils.SP_ZBSJ; any other response, including one that parses to null,
                // hides the sixth tab's label and leaves isZbsj unchanged.
                if (sfEntity != null && sfEntity.getData() != null && !TextUtils.isEmpty(sfEntity.getData().getYhsf()) && sfEntity.getData().getYhsf().equals(StaticDateUtils.SP_ZBSJ)) {
                    isZbsj = true;
                    mainTv33.setVisibility(View.VISIBLE);
                } else {
                    mainTv33.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 设置类型
     */
    private void setLx() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        map.put("lx", "AZ");
        // Sends type AZ with the token; the response is only passed on to the base callback.
        commonOkhttp.execute(ComUrl.ZDLX, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
            }
        });
    }
}
