/*
 * Runs the tool grid screen. Each of seven tappable views stores a number in pendingAction and
 * shows an ad, and onAdFinished then opens the screen for that number. Number 0 goes through a
 * media-picker launcher registered in onAttach, whose result callback opens picture compression
 * with the first picked item's path. Unlike the news and gallery screens, onAdFinished runs its
 * switch directly instead of posting it.
 */
package com.melsaren.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamedex.vzadgbtmfkp.ousyx.activity.AllFileActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.AllMediaActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.ClearActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.CompressVidActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.LargeFileCleanupActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.PicCompressActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.WjActivity;
import com.sybevio.app.ad.AdFragment;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import jzfd.jeggjd.kbdwry.R;

public class ToolFragment extends AdFragment {
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    /**
     * -1 means nothing is pending. It is reset only in onPickResult after a successful pick; the
     * cases that open an activity leave their value set.
     */
    private int pendingAction = -1;

    private ActivityResultLauncher<PickerMediaParameter> pickLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool;
    }

    @Override
    protected void initView() {
        showBannerAd(flFeed);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered in onAttach because the activity result API requires registration before the
        // fragment is started.
        pickLauncher = registerForActivityResult(new PickerMediaContract(), result -> onPickResult(result));
    }

    @OnClick({R.id.iv, R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4, R.id.qib5, R.id.qib6})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv:
                pendingAction = 0;
                break;
            case R.id.qib1:
                pendingAction = 1;
                break;
            case R.id.qib2:
                pendingAction = 2;
                break;
            case R.id.qib3:
                pendingAction = 3;
                break;
            case R.id.qib4:
                pendingAction = 4;
                break;
            case R.id.qib5:
                pendingAction = 5;
                break;
            case R.id.qib6:
                pendingAction = 6;
                break;
        }
        // Every tap shows the ad first; the chosen screen opens only from onAdFinished.
        showAdThenRun();
    }

    @Override
    protected void onAdFinished() {
        if (pendingAction != -1) {
            switch (pendingAction) {
                case 0: {
                    PickerMediaParameter pickerOption = new PickerMediaParameter();
                    pickerOption.picture();
                    // Request code 0 is returned in the result and routes the pick to the
                    // picture-compression branch of onPickResult.
                    pickerOption.requestCode(0);
                    pickLauncher.launch(pickerOption);
                }
                break;
                case 1:
                    startActivity(new Intent(mContext, AllFileActivity.class));
                    break;
                case 2:
                    // The integer passed to AllMediaActivity and ClearActivity is an argument
                    // those activities interpret; cases 3 and 4 differ only in that value.
                    AllMediaActivity.start(mActivity, 4);
                    break;
                case 3:
                    ClearActivity.start(mActivity, 3);
                    break;
                case 4:
                    ClearActivity.start(mActivity, 2);
                    break;
                case 5:
                    startActivity(new Intent(getContext(), LargeFileCleanupActivity.class));
                    break;
                case 6:
                    startActivity(new Intent(mContext, WjActivity.class));
                    break;
            }
        }
    }

    private void onPickResult(PickerMediaResult result) {
        // A cancelled pick opens nothing and leaves pendingAction unchanged.
        if (result.isPicker()) {
            switch (result.getRequestCode()) {
                case 0:
                    // Only the first picked item is used, and its path is passed on.
                    PicCompressActivity.start(mContext, result.getResultData().get(0).getPath());
                    break;
                case 2:
                    CompressVidActivity.start(mContext, result.getResultData().get(0));
                    break;
            }
            pendingAction = -1;
        }
    }
}
