package com.quamedex.vzadgbtmfkp.ousyx.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;
import java.util.function.Supplier;

import jzfd.jeggjd.kbdwry.R;

/**
 * Sets the layout from getLayoutId(), then calls initViews().
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity mActivity;
    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        setContentView(getLayoutId());
        initViews();
    }

    /**
     * Shows the title in the top bar, with a back button that closes the screen.
     */
    protected void initTopBar(String title) {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    /**
     * Fills the adapter with what load returns, computed off the UI thread; the empty view shows
     * loading until then and emptyText when nothing was found.
     */
    public static <T> void loadList(QMUIEmptyView emptyView, BaseQuickAdapter<T, ?> adapter, String emptyText, Supplier<List<T>> load) {
        emptyView.show(true);
        new Thread(() -> {
            List<T> list = load.get();
            new Handler(Looper.getMainLooper()).post(() -> {
                adapter.setList(list);
                showEmpty(emptyView, adapter, emptyText);
            });
        }).start();
    }

    public static void showEmpty(QMUIEmptyView emptyView, BaseQuickAdapter<?, ?> adapter, String emptyText) {
        if (adapter.getData().isEmpty()) {
            emptyView.show(false, emptyText, null, null, null);
        } else {
            emptyView.hide();
        }
    }
}
