// Stand-in for the ARE rich-text editor library's ARE_ToolItem_Image (the library is served by no
// registry): only what the app calls, written from its callers.
package com.chinalwb.are.styles.toolitems;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.styles.IARE_Style;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;

/**
 * Inserts an image: its button opens the image chooser, and the picked image goes to the
 * editor's ImageStrategy.
 */
public class ARE_ToolItem_Image extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_Image() {
        super("图片");
    }

    @Override
    protected IARE_Style createStyle(ImageView imageView) {
        return new ARE_Style_Image(getEditText(), imageView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ARE_Style_Image.REQUEST_CODE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        ImageStrategy imageStrategy = getEditText().getImageStrategy();
        if (imageStrategy != null) {
            imageStrategy.uploadAndInsertImage(data.getData(), (ARE_Style_Image) getStyle());
        }
    }
}
