/*
 * Screen with a qib_new and a qib_old button. A tap stores the choice in selectedOption and calls
 * showAdThenRun; onAdFinished then picks a screen from the shared TransmissionState. Having both
 * files and targets queued counts as a send already prepared.
 */
package com.melsaren.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melsaren.app.transfer.TransmissionState;
import com.quamedex.vzadgbtmfkp.ousyx.activity.NewActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.OldActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.TransmissionActivity;
import com.sybevio.app.ad.AdFragment;

import com.melsaren.R;

public class CloneFragment extends AdFragment {
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clone;
    }
    @Override
    protected void initView() {
        showBannerAd(flFeed);
    }
    @OnClick({R.id.qib_new, R.id.qib_old})
    public void onClick(View view) {

        // An id other than the two bound buttons leaves selectedOption as it was but still calls
        // showAdThenRun.
        switch (view.getId()){
            case R.id.qib_new:
                selectedOption = 1;
                break;
            case R.id.qib_old:
                selectedOption = 2;
                break;
        }
        showAdThenRun();
    }

    /**
     * Stays -1 until the first tap and is not reset after navigation, so it keeps the last choice.
     */
    private int selectedOption = -1;

    @Override
    protected void onAdFinished() {
        // Guards against onAdFinished running before any button has been tapped.
        if (selectedOption == -1) return;
        Intent intent;
        switch (selectedOption) {
            case 2:
                // With nothing queued to send, this path opens OldActivity unless receiveState is
                // 1, in which case it only shows a toast; with files and targets queued, it opens
                // TransmissionActivity.
                if (TransmissionState.sendingFiles.isEmpty() || TransmissionState.sendingTargets.isEmpty()) {
                    if (TransmissionState.receiveState == 1) {//正在接收
                        Toast.makeText(mActivity, "正在接收中，请稍后...", Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(mActivity, OldActivity.class);
                        startActivity(intent);
                    }
                } else {//已经准备发送
                    intent = new Intent(mActivity, TransmissionActivity.class);
                    startActivity(intent);
                }
                break;
            case 1:
                // This path opens NewActivity only when no send is queued; otherwise it shows a
                // toast and stays put.
                if (TransmissionState.sendingFiles.isEmpty() || TransmissionState.sendingTargets.isEmpty()) {
                    intent = new Intent(mActivity, NewActivity.class);
                    startActivity(intent);
                } else {//已经准备发送
                    Toast.makeText(mActivity, "正在发送中，请稍后...", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
