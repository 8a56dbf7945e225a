/*
 * Shows a three-column grid of five file-category tiles and four buttons. Each tap stores a choice
 * index in selectedIndex and then calls showAdThenRun from AdActivity. When onAdFinished later
 * runs, a switch inside the callback given to h_2.c with the MANAGE_EXTERNAL_STORAGE permission
 * reads that index and starts AllMediaActivity with a type number or AllFileActivity.
 * selectedIndex is the only state carried across the ad, so it must be set before showAdThenRun is
 * called. View lookups go through findCachedView, which keeps each findViewById result per id.
 */
package com.quamedex.vzadgbtmfkp.ousyx.activity;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sybevio.app.ad.AdActivity;
import com.quamedex.vzadgbtmfkp.ousyx.adapter.HomeAdapter;
import com.quamedex.vzadgbtmfkp.ousyx.decoration.GridSpaceItemDecoration;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.n.h_2;

import java.util.ArrayList;
import java.util.HashMap;

import jzfd.jeggjd.kbdwry.R;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class ToolActivity extends AdActivity {
   /**
    * Map from view id to view, created on first use by findCachedView.
    */
   private HashMap<Integer, View> viewCache;
   /**
    * Grid taps store positions 0 to 4, and the four buttons store 5 to 8. The value is -1 until
    * the first tap.
    */
   private int selectedIndex = -1;

   private final void setupContent() {
      // The order of these ids fixes the grid positions that the switch in onAdFinished depends
      // on: ic_pic is position 0 and ic_all_file is position 4, so reordering them changes which
      // screen each tile opens.
      ArrayList<Integer> list = new ArrayList<>();
      list.add(R.mipmap.ic_pic);
      list.add(R.mipmap.ic_video);
      list.add(R.mipmap.ic_music);
      list.add(R.mipmap.ic_zip);
      list.add(R.mipmap.ic_all_file);
      BaseQuickAdapter<Integer, BaseViewHolder> adapter = new HomeAdapter(list);
      adapter.setOnItemClickListener(new OnItemClickListener() {
         @Override
         public final void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View itemView, int position) {
            // The position is saved now because the action runs later, in onAdFinished, after the
            // ad step.
            selectedIndex = position;
            showAdThenRun();
         }
      });
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.rvFileManage);
      recyclerView.setLayoutManager(new GridLayoutManager(this.mActivity, 3));
      // The span count 3 matches the GridLayoutManager, and the same 12 dp value, converted to
      // pixels, is passed for both spacing arguments.
      recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(this.mActivity, 12), QMUIDisplayHelper.dp2px(this.mActivity, 12)));
      recyclerView.setAdapter(adapter);
      this.findCachedView(R.id.btnFirst).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Index 5 shares the AllFileActivity branch with the ic_all_file tile at position 4.
            selectedIndex = 5;
            showAdThenRun();
         }
      });
      this.findCachedView(R.id.btnSecond).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Index 6 opens AllMediaActivity with type 4, the same as the ic_zip tile at position
            // 3.
            selectedIndex = 6;
            showAdThenRun();
         }
      });
      this.findCachedView(R.id.btnThird).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            selectedIndex = 7;
            showAdThenRun();
         }
      });
      this.findCachedView(R.id.btnFourth).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            selectedIndex = 8;
            showAdThenRun();
         }
      });
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_tool;
   }

   @Override
   protected void initViews() {
      ((QMUITopBarLayout)this.findCachedView(R.id.topBar)).setTitle("文件压缩");
      ((QMUITopBarLayout)this.findCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ToolActivity.this.finish();
         }
      });
      this.setupContent();
   }

   @Override
   protected void onAdFinished() {
      // The base AdActivity.onAdFinished is empty, so this call only keeps any base behaviour
      // added later.
      super.onAdFinished();
      h_2.c(this.mActivity, "读取您手机里面的文件", new h_2.b() {
         @Override
         public final void a() {
            // Positions 0 to 3 map to type position plus one; for example, tapping the tile at
            // position 2 stores 2, so AllMediaActivity starts with type 3.
            switch(selectedIndex) {
               case 0:
                  AllMediaActivity.start(mActivity, 1);
                  break;
               case 1:
                  AllMediaActivity.start(mActivity, 2);
                  break;
               case 2:
                  AllMediaActivity.start(mActivity, 3);
                  break;
               case 3:
                  AllMediaActivity.start(mActivity, 4);
                  break;
               case 4:
               case 5:
                  // The empty Pair array means no extras are put on the intent for
                  // AllFileActivity.
                  AnkoInternals.internalStartActivity(ToolActivity.this, AllFileActivity.class, new Pair[0]);
                  break;
               case 6:
                  AllMediaActivity.start(mActivity, 4);
                  break;
            }

         }
      }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
   }

   /**
    * A miss calls findViewById and stores the result. Because HashMap.get also returns null for a
    * stored null, a view that is not found is looked up again on every call.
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
