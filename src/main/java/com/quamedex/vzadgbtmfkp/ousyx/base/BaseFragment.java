/*
 * Base for the app's fragments. onAttach stores the context and host activity. onCreateView then
 * inflates getLayoutId() and binds ButterKnife fields to that view, and onViewCreated calls
 * initView, so bound views are ready there. Info and success tips close themselves after 1.5
 * seconds, and showLoading and hideLoading bracket longer work with a loading dialog.
 */
package com.quamedex.vzadgbtmfkp.ousyx.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutId(), binds it with ButterKnife, then calls initView(); shows tips and a
 * loading dialog.
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity mActivity;
    protected Context mContext;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // requireActivity throws IllegalStateException when there is no host activity; during
        // onAttach one is present.
        mActivity = requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves the view unattached, because the fragment manager adds it to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected void showTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    protected void showSuccessTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    private void showTip(View view, String msg, int iconType) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(mContext).setIconType(iconType).setTipWord(msg).create();
        dialog.show();
        // The view only supplies the queue on which the dismiss runs 1500 ms later.
        view.postDelayed(dialog::dismiss, 1500);
    }

    protected void showLoading(String msg) {
        // Each call replaces loadingDialog, so a dialog from an earlier call that is still showing
        // is no longer reachable by hideLoading.
        loadingDialog = new QMUITipDialog.Builder(mContext).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg).create();
        loadingDialog.show();
    }

    protected void hideLoading() {
        // The null check lets hideLoading be called before any showLoading.
        if (loadingDialog != null) loadingDialog.dismiss();
    }
}
