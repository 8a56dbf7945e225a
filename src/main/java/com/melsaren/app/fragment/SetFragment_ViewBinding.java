/*
 * Binds the top bar field of SetFragment and attaches listeners to the five button ids listed in
 * the viewClick annotation. Each listener forwards the clicked view, so viewClick can switch on
 * its id. Every lookup is required, so a layout missing any of these ids fails during binding
 * instead of when a button is tapped.
 */
package com.melsaren.app.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.jeggjd.kbdwry.R;

public class SetFragment_ViewBinding implements Unbinder {
  @UiThread
  public SetFragment_ViewBinding(final SetFragment target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    View view;
    // Only the click method is bound for these buttons, so the fragment holds no field for them;
    // the description string appears in the missing-view error.
    view = Utils.findRequiredView(source, R.id.qib_feedback, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_about, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_share, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_ad_set, "method 'viewClick'");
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
  }

  /**
   * unbind leaves the top bar reference and all listeners in place.
   */
  @Override
  public void unbind() {
  }
}
