/*
 * Shows six tabs of WjFragment pages, each built with a type code, behind a storage-permission
 * check. initViews sets up the top bar and then either builds the pager at once or shows an empty
 * view whose button passes setupPager in a callback to h_2.c with WRITE_EXTERNAL_STORAGE.
 * setupPager hides the empty view, attaches a QMUIFragmentPagerAdapter to the ViewPager and links
 * the tab segment to it, so the tab labels come from getPageTitle. findCachedView keeps each view
 * lookup per id.
 */
package com.quamedex.vzadgbtmfkp.ousyx.activity;

import android.Manifest;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sybevio.app.ad.AdActivity;
import com.melsaren.app.fragment.WjFragment;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quexin.pickmedialib.n.h_2;

import java.util.HashMap;

import jzfd.jeggjd.kbdwry.R;

public final class WjActivity extends AdActivity {
   private HashMap<Integer, View> viewCache;

   /**
    * Reached either directly from initViews or from the permission callback. It hides the empty
    * view first, since that view may be showing the permission message.
    */
   private final void setupPager() {
      QMUIEmptyView emptyView = (QMUIEmptyView)this.findCachedView(R.id.emptyView);
      emptyView.hide();
      QMUIFragmentPagerAdapter pagerAdapter = new QMUIFragmentPagerAdapter(this.getSupportFragmentManager()) {
         @Override
         public QMUIFragment createFragment(int position) {
            WjFragment fragment;
            // Pager positions map to type codes 0→0, 1→3, 2→4, 3→5 and 4→6. Any other position,
            // which with getCount of 6 can only be 5, gets 7.
            switch(position) {
               case 0:
                  fragment = new WjFragment(0);
                  break;
               case 1:
                  fragment = new WjFragment(3);
                  break;
               case 2:
                  fragment = new WjFragment(4);
                  break;
               case 3:
                  fragment = new WjFragment(5);
                  break;
               case 4:
                  fragment = new WjFragment(6);
                  break;
               default:
                  fragment = new WjFragment(7);
            }

            return fragment;
         }

         @Override
         public int getCount() {
            // Must stay in step with both switches: a higher count would give every extra page
            // type 7 and the title TXT through the default branches.
            return 6;
         }

         @Override
         public CharSequence getPageTitle(int position) {
            String title;
            // Titles line up with the fragment switch by position; for example, position 2 is
            // titled Excel and its fragment gets code 4.
            switch(position) {
               case 0:
                  title = "全部";
                  break;
               case 1:
                  title = "Word";
                  break;
               case 2:
                  title = "Excel";
                  break;
               case 3:
                  title = "PPT";
                  break;
               case 4:
                  title = "PDF";
                  break;
               default:
                  title = "TXT";
            }

            return title;
         }
      };
      ((ViewPager)this.findCachedView(R.id.viewPager)).setAdapter(pagerAdapter);
      ((QMUITabSegment)this.findCachedView(R.id.tabSegment)).setupWithViewPager((ViewPager)this.findCachedView(R.id.viewPager));
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_wj;
   }

   @Override
   protected void initViews() {
      ((QMUITopBarLayout)this.findCachedView(R.id.topBar)).setTitle("文件");
      ((QMUITopBarLayout)this.findCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            WjActivity.this.onBackPressed();
         }
      });
      // The pager is built only when this check passes. Otherwise the empty view offers a button
      // that runs the permission step and then setupPager.
      if (!e.c.a.j0.f(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !e.c.a.j0.f(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
         ((QMUIEmptyView)this.findCachedView(R.id.emptyView)).show(false, "未授予访问存储权限，无法访问本地文件！", "", "去授权", new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               h_2.c(WjActivity.this.mActivity, "文件管理", new h_2.b() {
                  @Override
                  public final void a() {
                     WjActivity.this.setupPager();
                  }
               }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
         });
      } else {
         this.setupPager();
      }

   }

   /**
    * Same per-id lookup cache as in ToolActivity; a null result is stored, and the lookup repeats
    * on the next call.
    */
   public View findCachedView(int viewId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View cached = this.viewCache.get(viewId);
      View view;
      if (cached == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(viewId, view);
      } else {
         view = cached;
      }

      return view;
   }
}
