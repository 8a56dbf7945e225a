/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required view by id,
 * casts it into the fragment's fields, and gives the four clickable views listeners that forward
 * to viewClick. It must run after the layout exists and before any click can reach viewClick,
 * because the listeners and the tvProvider field are only set here.
 */
package com.melsaren.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.jeggjd.kbdwry.R;

public class MineFragment_ViewBinding implements Unbinder {
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    View view;
    // The provider view is both a field and a click target, so it is found once, cast for the
    // field, then given the listener. The description string names both for Butter Knife's
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_provider, "field 'tvProvider' and method 'viewClick'");
    target.tvProvider = Utils.castView(view, R.id.tv_provider, "field 'tvProvider'", TextView.class);
    // DebouncingOnClickListener collapses rapid repeated clicks before calling doClick, so a
    // double tap forwards one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_advice, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_private, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_user, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  /**
   * Nothing is released here; the fields and listeners stay attached after unbind.
   */
  @Override
  public void unbind() {
  }
}
