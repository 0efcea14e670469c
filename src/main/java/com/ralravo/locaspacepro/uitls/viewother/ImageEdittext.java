/*
 * Edit text whose right compound drawable works as a button. setImageResource installs or removes
 * the image, and onTouchEvent turns a release over it into an imageClick callback.
 */
package com.ralravo.locaspacepro.uitls.viewother;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 右侧带图片的输入框：点击图片时回调 ImageClickListener。
 */
public class ImageEdittext extends AppCompatEditText {

    public ImageClickListener imageClickListener;

    public ImageEdittext(Context context) {
        super(context);
    }

    public ImageEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ImageClickListener {
        void imageClick();
    }

    public void setImageClickListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }

    //右侧的图片
    public void setImageResource(Drawable drawable) {
        // A null drawable skips sizing and just clears the right slot. A non-null one gets its
        // intrinsic size, which setCompoundDrawables needs.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable image = getCompoundDrawables()[2];
        // Any release to the right of width minus the total right padding counts, including the
        // padding beside the image. Only ACTION_UP is checked, so the press itself still reaches
        // the base class.
        if (image != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            if (imageClickListener != null) {
                imageClickListener.imageClick();
            }
            // The release is consumed even when no listener is set.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
