/*
 * Binds the user's own articles, with edit and delete buttons and a review status, into reused
 * list rows. The cover layout comes from the shape of the cover path. An empty path gives no
 * picture, a path without a comma gives one left picture, and a comma-separated list fills a strip
 * of two or three pictures. Taps on edit and delete call back through MyArticleCallback with the
 * row position. The status code is mapped to display text and written into the date view, and the
 * creation date goes into the edit bar.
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

public class MyArticleAdapter extends CommonAdapter<ArticleEntity> {
    /**
     * This must be set before any row is tapped, because the click listeners call it without a
     * check.
     */
    private MyArticleCallback myArticleCallback;

    public void setMyArticleCallback(MyArticleCallback myArticleCallback) {
        this.myArticleCallback = myArticleCallback;
    }

    public MyArticleAdapter(Context context, int layoutId, List<ArticleEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, ArticleEntity t, int position) {
        LinearLayout itemArticleLlEdt = viewHolder.getView(R.id.item_article_ll_edt);
        TextView itemArticleTvEdtTime = viewHolder.getView(R.id.item_article_tv_edt_time);
        ImageView itemArticleIvEdit = viewHolder.getView(R.id.item_article_iv_edit);
        ImageView itemArticleIvDel = viewHolder.getView(R.id.item_article_iv_del);
        //点击回调
        itemArticleIvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myArticleCallback.onClickEdit(position);
            }
        });
        itemArticleIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myArticleCallback.onClickDel(position);
            }
        });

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
        //有无封面图
        String fmPath = t.getFmPath();
        if (TextUtils.isEmpty(fmPath)) {
            //封面图都不显示
            itemArticleIvLeft.setVisibility(View.GONE);
            itemArticleIvBig.setVisibility(View.GONE);
            itemArticleLlBottom.setVisibility(View.GONE);
            // The date view holds the status text in this adapter, so it is hidden along with the
            // covers here and in the multi-picture branch, and is shown only beside a single left
            // picture.
            itemArticleTvDate.setVisibility(View.GONE);
        } else {
            //有封面图，可能是逗号分隔的多张图
            if (fmPath.contains("'")) {
                // Quotes are stripped before splitting, so "'a.jpg','b.jpg'" becomes "a.jpg,b.jpg"
                // and loads as two clean paths.
                fmPath = fmPath.replace("'","");
            }
            if (fmPath.indexOf(",") != -1) {
                //有，多图
                String[] imgs = fmPath.split(",");
                // For example "a,b" gives 2 images and hides the third slot. One trailing comma
                // ("a,") splits to 1, and such a count, or 4 or more paths, is logged and shows no
                // pictures.
                if (imgs.length == 2) {
                    Glide.with(mContext).load(imgs[0]).into(itemArticleIvBottom1);
                    Glide.with(mContext).load(imgs[1]).into(itemArticleIvBottom2);
                    itemArticleIvBottom3.setVisibility(View.GONE);
                } else if (imgs.length == 3) {
                    Glide.with(mContext).load(imgs[0]).into(itemArticleIvBottom1);
                    Glide.with(mContext).load(imgs[1]).into(itemArticleIvBottom2);
                    Glide.with(mContext).load(imgs[2]).into(itemArticleIvBottom3);
                    // A reused row may have hidden the third slot for a two-picture article, so it
                    // is shown again here.
                    itemArticleIvBottom3.setVisibility(View.VISIBLE);
                } else {
                    LoggerUtil.d("----------path-------" + fmPath);
                    LoggerUtil.d("----------imgs.length-------" + imgs.length);
                }
                //-----------三图模式-----
                //只显示底部多图
                itemArticleIvLeft.setVisibility(View.GONE);
                itemArticleIvBig.setVisibility(View.GONE);
                // The strip shows only when the count matched a case above. For example, "a,b,c,d"
                // gives 4 and hides it.
                itemArticleLlBottom.setVisibility(imgs.length == 2 || imgs.length == 3 ? View.VISIBLE : View.GONE);
                itemArticleTvDate.setVisibility(View.GONE);
            } else {
                //-----------一张左侧图------------------
                itemArticleIvLeft.setVisibility(View.VISIBLE);
                // The single path is loaded only after the quote stripping above, so a quoted
                // single path loads without its quotes.
                Glide.with(mContext).load(fmPath).into(itemArticleIvLeft);
                itemArticleIvBig.setVisibility(View.GONE);
                itemArticleLlBottom.setVisibility(View.GONE);
                itemArticleTvDate.setVisibility(View.VISIBLE);
            }
        }
        //编辑显示
        String date = "";
        // The edit bar is shown on every row, because all articles in this list belong to the user
        // and can be edited or deleted.
        itemArticleLlEdt.setVisibility(View.VISIBLE);
        //审核状态：CG：草稿，TG：已通过，WTG:未通过，TJ:已提交
        String wzStatus = t.getWzStatus();
        // An unknown code, for example "XX", is shown as it stands. An empty or missing status
        // leaves the text as "", which clears the reused view.
        if (!TextUtils.isEmpty(wzStatus)) {
            if (wzStatus.equals("CG")) {
                //草稿
                wzStatus = "草稿";
            } else if (wzStatus.equals("TJ")) {
                //已提交
                wzStatus = "审核中";
            } else if (wzStatus.equals("TG")) {
                //已通过
                wzStatus = "已通过";
            } else if (wzStatus.equals("WTG")) {
                //未通过
                wzStatus = "未通过";
            }
            date = wzStatus;
        }
        // The edit bar shows the creation date, while the row's date view shows the status text
        // set on the next line.
        itemArticleTvEdtTime.setText(t.getCreatDate());
        itemArticleTvDate.setText(date);
    }

    /**
     * Both methods receive the adapter position captured when the row was last bound.
     */
    public interface MyArticleCallback {
        void onClickEdit(int position);

        void onClickDel(int position);
    }
}
