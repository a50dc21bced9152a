/*
 * Creates or edits an article through title and content fields, a two-option status choice and a
 * publish button. When launched with a non-empty "id" extra, okhttpGet loads that article and
 * fills the fields and status; the same id is sent as cognitionId on publish, and stays an empty
 * string for a new article. status is the shared state that setStatus writes and okhttp sends; a
 * successful publish returns RESULT_OK to the caller and closes the screen.
 */
package com.privatia.lddyzj.activity.school;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ArticleDetailEntity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;

import java.util.HashMap;

/**
 * <P>描述:发表文章</P>
 **/
public class PublishActivity extends MyBaseActivity {
    @BindView(R.id.publish_edt_title)
    EditText publishEdtTitle;
    @BindView(R.id.publish_edt_content)
    EditText publishEdtContent;
    @BindView(R.id.publish_iv_tj)
    ImageView publishIvTj;
    @BindView(R.id.publish_ll_tj)
    LinearLayout publishLlTj;
    @BindView(R.id.publish_iv_cg)
    ImageView publishIvCg;
    @BindView(R.id.publish_ll_cg)
    LinearLayout publishLlCg;
    @BindView(R.id.publish_tv_publish)
    TextView publishTvPublish;
    /**
     * Starts as "TJ" until a tap or a loaded article changes it; the icons are not updated until
     * setStatus runs.
     */
    private String status = "TJ";
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("发布");
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            id = getIntent().getStringExtra("id");
            okhttpGet();
        }
    }

    @OnClick({R.id.publish_ll_tj, R.id.publish_ll_cg, R.id.publish_tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publish_ll_tj:
                setStatus("TJ");
                break;
            case R.id.publish_ll_cg:
                setStatus("CG");
                break;
            case R.id.publish_tv_publish:
                // The title is checked first, so at most one message appears; an empty field shows
                // its own hint as the message and nothing is sent.
                if (TextUtils.isEmpty(publishEdtTitle.getText())) {
                    showMessage(publishEdtTitle.getHint().toString());
                } else if (TextUtils.isEmpty(publishEdtContent.getText())) {
                    showMessage(publishEdtContent.getHint().toString());
                } else {
                    okhttp();
                }
                break;
            default:
                break;
        }
    }

    private void setStatus(String states) {
        // The value is stored even when it is empty or unrecognised; then both icons show
        // unselected while status still holds that value.
        status = states;
        if (TextUtils.isEmpty(states)) {
            publishIvTj.setImageResource(R.drawable.no_selected);
            publishIvCg.setImageResource(R.drawable.no_selected);
        } else {
            switch (states) {
                case "TJ":
                    publishIvTj.setImageResource(R.drawable.selected);
                    publishIvCg.setImageResource(R.drawable.no_selected);
                    break;
                case "CG":
                    publishIvTj.setImageResource(R.drawable.no_selected);
                    publishIvCg.setImageResource(R.drawable.selected);
                    break;
                default:
                    publishIvTj.setImageResource(R.drawable.no_selected);
                    publishIvCg.setImageResource(R.drawable.no_selected);
                    break;
            }
        }
    }

    private void okhttp() {
        // Title and content are sent trimmed, along with the current status and the article id.
        HashMap<String, String> map = new HashMap<>();
        map.put("cognitionId", id);
        map.put("token", SPUtils.getPreference(this, "token"));
        map.put("title", publishEdtTitle.getText().toString().trim());
        map.put("content", publishEdtContent.getText().toString().trim());
        map.put("status", status);
        commonOkhttp.execute(ComUrl.FBWZ, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                ComEntity entity = gson.fromJson(result, ComEntity.class);
                showMessage(entity.getMsg());
                // Reports success to the launching activity before this screen closes.
                setResult(RESULT_OK);
                finishActivity();
            }
        });
    }

    private void okhttpGet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, "token"));
        map.put("cognitionId", id);
        commonOkhttp.execute(ComUrl.HQXDWZ, map, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                ArticleDetailEntity entity = gson.fromJson(result, ArticleDetailEntity.class);
                // A reply without data leaves the fields empty and the status unchanged.
                if (entity.getData() != null) {
                    ArticleDetailEntity.DataBean data = entity.getData();
                    publishEdtContent.setText(data.getXdwznr());
                    publishEdtTitle.setText(data.getXdwzbt());
                    String xdwzzt = data.getXdwzzt();
                    setStatus(xdwzzt);

                    data.getSfxs();
                }
            }
        });
    }
}
