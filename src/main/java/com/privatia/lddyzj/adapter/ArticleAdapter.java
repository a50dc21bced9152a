/*
 * Binds one article row per list item, choosing among a small left cover with date, one big cover,
 * a strip of two or three pictures, or no picture. The choice comes from the entity's typesetting
 * value together with its cover path. Because the list reuses row views, convert sets the
 * visibility of every cover area on each bind, so a row never keeps the layout of the article it
 * showed before.
 */
package com.privatia.lddyzj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.entity.ArticleEntity;
import com.privatia.lddyzj.utils.LoggerUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * Function: 文章列表适配器
 */
public class ArticleAdapter extends CommonAdapter<ArticleEntity> {
    //是否是编辑
    boolean isEdit;

    /**
     * The layout passed in must contain every view id that convert looks up, since each one is
     * used without a check.
     */
    public ArticleAdapter(Context context, int layoutId, List<ArticleEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, ArticleEntity t, int position) {
        ImageView itemArticleIvLeft = viewHolder.getView(R.id.item_article_iv_left);
        TextView itemArticleTvTitle = viewHolder.getView(R.id.item_article_tv_title);
        TextView itemArticleTvDate = viewHolder.getView(R.id.item_article_tv_date);
        ImageView itemArticleIvBig = viewHolder.getView(R.id.item_article_iv_big);
        LinearLayout itemArticleLlBottom = viewHolder.getView(R.id.item_article_ll_bottom);
        ImageView itemArticleIvBottom1 = viewHolder.getView(R.id.item_article_iv_bottom1);
        ImageView itemArticleIvBottom2 = viewHolder.getView(R.id.item_article_iv_bottom2);
        ImageView itemArticleIvBottom3 = viewHolder.getView(R.id.item_article_iv_bottom3);

        //标题
        itemArticleTvTitle.setText(t.getTitle());
        //根据排版显示
        String typesetting = t.getTypesetting();
        String fmPath = t.getFmPath();
        // A layout is only applied when both values are present, so for example "leftOne" with an
        // empty cover path falls to the no-picture branch below.
        if (!TextUtils.isEmpty(typesetting) && !TextUtils.isEmpty(fmPath)) {
            //左侧文章
            if (typesetting.equals("leftOne")) {
                itemArticleIvLeft.setVisibility(View.VISIBLE);
                itemArticleTvDate.setVisibility(View.VISIBLE);
                itemArticleIvBig.setVisibility(View.GONE);
                itemArticleLlBottom.setVisibility(View.GONE);
                // The left cover shares the row with the date, which is why the date is shown here
                // but hidden for the big and strip layouts.
                Glide.with(mContext).load(fmPath).into(itemArticleIvLeft);
            } else if (typesetting.equals("bottomOne")) {
                //大图
                itemArticleIvLeft.setVisibility(View.GONE);
                itemArticleTvDate.setVisibility(View.GONE);
                itemArticleIvBig.setVisibility(View.VISIBLE);
                itemArticleLlBottom.setVisibility(View.GONE);
                Glide.with(mContext).load(fmPath).into(itemArticleIvBig);
            } else if (typesetting.equals("three")) {
                //三图
                itemArticleIvLeft.setVisibility(View.GONE);
                itemArticleTvDate.setVisibility(View.GONE);
                itemArticleIvBig.setVisibility(View.GONE);
                itemArticleLlBottom.setVisibility(View.VISIBLE);
                // In the "three" layout fmPath is a comma list. For example "a.jpg,b.jpg" fills
                // two slots and hides the third. Any other count is logged and shows no pictures.
                String[] imgs = fmPath.split(",");
                if (imgs.length == 2) {
                    Glide.with(mContext).load(imgs[0]).into(itemArticleIvBottom1);
                    Glide.with(mContext).load(imgs[1]).into(itemArticleIvBottom2);
                    itemArticleIvBottom3.setVisibility(View.GONE);
                } else if (imgs.length == 3) {
                    Glide.with(mContext).load(imgs[0]).into(itemArticleIvBottom1);
                    Glide.with(mContext).load(imgs[1]).into(itemArticleIvBottom2);
                    Glide.with(mContext).load(imgs[2]).into(itemArticleIvBottom3);
                    // The third slot must be made visible again here because a reused row may have
                    // hidden it while it showed a two-picture article.
                    itemArticleIvBottom3.setVisibility(View.VISIBLE);
                } else {
                    // The strip was made visible just above, so it is hidden again here to avoid
                    // empty slots.
                    itemArticleLlBottom.setVisibility(View.GONE);
                    LoggerUtil.d("----------path-------" + fmPath);
                    LoggerUtil.d("----------imgs.length-------" + imgs.length);
                }
            }
        } else {
            //无图
            itemArticleIvLeft.setVisibility(View.GONE);
            // Without a cover the date is the only extra line in the row, so it stays visible.
            itemArticleTvDate.setVisibility(View.VISIBLE);
            itemArticleIvBig.setVisibility(View.GONE);
            itemArticleLlBottom.setVisibility(View.GONE);
        }
        //日期：发布日期优先，其次发布时间，最后创建日期
        String date = "";
        // For example, with an empty publish date and fbsj set, fbsj is shown, and if all three
        // are empty the text becomes "" so the reused view shows no old date.
        if (!TextUtils.isEmpty(t.getPubDate())) {
            date = t.getPubDate();
        } else if (!TextUtils.isEmpty(t.getFbsj())) {
            date = t.getFbsj();
        } else if (!TextUtils.isEmpty(t.getCreatDate())) {
            date = t.getCreatDate();
        }
        // The text is set even when the date view is hidden, so it is correct if a later bind
        // shows it.
        itemArticleTvDate.setText(date);

    }
}
