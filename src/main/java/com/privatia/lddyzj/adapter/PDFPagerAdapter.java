/*
 * Shows the pages of a PDF file in a ViewPager, rendering each page to a bitmap when the pager
 * builds that page. No renderer is kept between calls: getCount and instantiateItem each open the
 * file, read from it and close it again. The view that instantiateItem returns also serves as the
 * page key, which isViewFromObject and destroyItem rely on.
 */
package com.privatia.lddyzj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.privatia.lddyzj.R;

import java.io.File;
import java.io.IOException;

public class PDFPagerAdapter extends PagerAdapter {

    private Context context;
    private File pdfFile;

    public PDFPagerAdapter(Context context, File pdfFile) {
        this.context = context;
        this.pdfFile = pdfFile;
    }

    @Override
    public int getCount() {
        // The file is opened again on each call, and an IOException returns 0, so an unreadable
        // file gives an empty pager.
        int pageCount = 0;
        try {
            try (ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fileDescriptor)) {
                pageCount = renderer.getPageCount();
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            return 0;
        }
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_page_pdf_see, container, false);
        ImageView imageView = view.findViewById(R.id.item_page_pdf_see_pic);
        try {
            // Resources close in reverse order of declaration, so the page closes before the
            // renderer and the renderer before the descriptor, as PdfRenderer requires. The bitmap
            // stays valid after they close.
            try (ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fileDescriptor);
                 PdfRenderer.Page page = renderer.openPage(position)) {
                // The bitmap uses the page size in points, one pixel per point. For example, an A4
                // page of 595 by 842 gives 595 × 842 × 4 = 2,003,960 bytes in ARGB_8888.
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                // With no clip and no transform, the page is scaled to fill the whole bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                imageView.setImageBitmap(bitmap);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        // The view is added even when rendering fails, so the page then shows as an empty image
        // instead of being skipped.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
