/*
 * Butter Knife binding for ArticleFragment: the constructor looks up each of the six annotated
 * views in source by id and assigns it to the matching field on target.
 */
package com.melsaren.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import com.melsaren.R;

public class ArticleFragment_ViewBinding implements Unbinder {
    @UiThread
    public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted string names the field in that error.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        target.qibSearch = Utils.findRequiredViewAsType(source, R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
        target.qtvMore = Utils.findRequiredViewAsType(source, R.id.qtv_more, "field 'qtvMore'", QMUIAlphaTextView.class);


    }

  /**
   * Nothing is released here, so the bound fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
