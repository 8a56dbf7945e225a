/*
 * Connects ToolFragment to its layout. flFeed is the only field bound. The seven tappable views,
 * iv and qib1 to qib6, are each found by id and given a listener that forwards to onClick, which
 * maps the id to a pendingAction number. Each lookup is required, so a layout missing any of these
 * ids fails here during binding instead of at click time.
 */
package com.melsaren.app.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jzfd.jeggjd.kbdwry.R;

public class ToolFragment_ViewBinding implements Unbinder {
  @UiThread
  public ToolFragment_ViewBinding(final ToolFragment target, View source) {
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    View view;
    // The listener instances are separate but all call the same onClick. The clicked view they
    // pass along is what lets onClick tell the buttons apart.
    view = Utils.findRequiredView(source, R.id.iv, "method 'onClick'");
    // The debouncing listener collapses rapid repeated taps, so one burst triggers one ad request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib5, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib6, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Empty unbind: the listeners and flFeed stay attached to the views.
   */
  @Override
  public void unbind() {
  }
}
