/*
 * Runs an image gallery screen, with a horizontal category strip above a three-column grid.
 * Tapping a category marks it selected and reloads the grid from one of three ImageModel lists.
 * Tapping an image stores its value and shows an ad, after which onAdFinished posts openGallery to
 * preview that image. initView loads category 0 first, so the grid is filled before any tap.
 */
package com.melsaren.app.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sybevio.app.ad.AdFragment;
import com.quamedex.vzadgbtmfkp.ousyx.adapter.CheckAdapter;
import com.quamedex.vzadgbtmfkp.ousyx.adapter.TypeChildAdapter;
import com.quamedex.vzadgbtmfkp.ousyx.decoration.GridSpaceItemDecoration;
import com.quamedex.vzadgbtmfkp.ousyx.entity.ImageModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jzfd.jeggjd.kbdwry.R;

public class TypeFragment extends AdFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.check_list)
    RecyclerView checkList;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    private List<String> items;
    /**
     * The index in this array is the category number passed to loadImages, so the order must match
     * the cases there.
     */
    private String[] categories={"悟空海报","游戏场景","战斗画面"};
    private CheckAdapter checkAdapter;
    private TypeChildAdapter childAdapter;
    private String selectedImage;

    /**
     * items starts as an empty list so the clear in the first loadImages call has a list to act
     * on.
     */
    public TypeFragment() {
        items = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_type;
    }

    @Override
    protected void initView() {
        checkList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        checkAdapter = new CheckAdapter(Arrays.asList(categories));
        checkList.setAdapter(checkAdapter);
        checkAdapter.setOnItemClickListener((adapter, view, position) -> onCheckItemClick(adapter, view, position));

        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // A column count of 3 matches the grid's span count; both spacing values are 10 dp
        // converted to pixels.
        rv.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 10), QMUIDisplayHelper.dp2px(mContext, 10)));
        childAdapter = new TypeChildAdapter();
        rv.setAdapter(childAdapter);
        childAdapter.setOnItemClickListener((adapter, view, position) -> onChildItemClick(adapter, view, position));

        loadImages(0);

        showBannerAd(flFeed);
    }

    private void onCheckItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The selection is updated before the reload so the strip highlight and the grid contents
        // change together.
        checkAdapter.selectPosition(position);
        loadImages(position);
    }

    private void onChildItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedImage = childAdapter.getItem(position);
        showAdThenRun();
    }

    @Override
    protected void onAdFinished() {
        flFeed.post(() -> openGallery());
    }

    /**
     * Example: position 1 replaces items with getData2 and shows that list. A position outside 0
     * to 2 only clears the current list and shows it empty.
     */
    private void loadImages(int category) {
        items.clear();
        switch (category) {
            case 0:
                items = ImageModel.getData();
                break;
            case 1:
                items = ImageModel.getData2();
                break;
            case 2:
                items = ImageModel.getData3();
                break;
        }
        childAdapter.setList(items);
    }

    private void openGallery() {
        // Checked so that an ad completion with no image tapped opens no preview.
        if (selectedImage != null) {
            ImagePreview preview = ImagePreview.getInstance();
            preview.setContext(mActivity);
            preview.L(selectedImage);
            preview.M(true);
            preview.N(true);
            preview.O();
        }
        // Cleared after each attempt, so one tap opens at most one preview.
        selectedImage = null;
    }
}
