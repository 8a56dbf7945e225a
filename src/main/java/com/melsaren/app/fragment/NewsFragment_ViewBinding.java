/*
 * Connects NewsFragment to its layout. Required views are looked up by id and cast into rv,
 * flFeed, search, qibSearch, img and qibTool. The tool button and the "more" link get listeners
 * that forward to onClick. The search button is bound only as a field here, and its click handler
 * is set in initView.
 */
package com.melsaren.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import jzfd.jeggjd.kbdwry.R;

public class NewsFragment_ViewBinding implements Unbinder {
  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.qibSearch = Utils.findRequiredViewAsType(source, R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
    View view;
    // qibTool is both a field and an onClick target, so one lookup serves both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.qib_tool, "field 'qibTool' and method 'onClick'");
    target.qibTool = Utils.castView(view, R.id.qib_tool, "field 'qibTool'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    // The "more" link has no field, so only the listener is attached; a missing id still fails at
    // bind time.
    view = Utils.findRequiredView(source, R.id.qtv_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nothing is cleared here; the fragment keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
