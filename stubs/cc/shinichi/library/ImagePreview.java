/*
 * Replacement for the BigImageViewPager preview (not served): shows one image full screen in a
 * dialog. L sets the image, M lets a tap close it, N hides the status bar, O shows it.
 */
package cc.shinichi.library;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Activity context;
    private String image;
    private boolean closeOnClick;
    private boolean fullScreen;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void L(String image) {
        this.image = image;
    }

    public void M(boolean closeOnClick) {
        this.closeOnClick = closeOnClick;
    }

    public void N(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void O() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
        ImageView view = new ImageView(context);
        view.setContentDescription(image);
        Glide.with(context).load(image).into(view);
        if (closeOnClick) view.setOnClickListener(v -> dialog.dismiss());
        if (fullScreen) dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(view);
        dialog.show();
    }
}
