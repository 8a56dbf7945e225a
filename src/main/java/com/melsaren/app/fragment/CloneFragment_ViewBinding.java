/*
 * Butter Knife binding for CloneFragment: it assigns fl_feed to flFeed and routes clicks on
 * qib_new and qib_old to target.onClick.
 */
package com.melsaren.app.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsaren.R;

public class CloneFragment_ViewBinding implements Unbinder {
    @UiThread
    public CloneFragment_ViewBinding(CloneFragment target, View source) {
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        // DebouncingOnClickListener filters out repeated clicks in quick succession before
        // forwarding a click to doClick.
        Utils.findRequiredView(source, R.id.qib_new, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.qib_old, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

  /**
   * Empty, so both click listeners stay attached after unbind.
   */
  @Override
  public void unbind() {
  }
}
