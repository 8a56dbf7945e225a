/*
 * Lists files of at least 10 MiB found by a background storage scan, lets the user select and
 * delete them, and opens other tools from shortcut icons. Each tool icon and the delete button
 * only record an intent in pendingAction or pendingDelete and then call showAdThenRun. When
 * onAdFinished runs, it posts an ActionRunnable that reads those fields, performs the matching
 * action and resets both to -1. Deletion flows from the confirm dialog to ConfirmDeleteListener,
 * then to DeleteFilesTask on a worker thread, which hands RemoveModelRunnable and
 * DeleteDoneRunnable back to the UI thread. Views are looked up through findViewCached, whose
 * cache is emptied in onDestroyView.
 */
package com.melsaren.app.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaren.filetools.app.R;
import com.quamedex.vzadgbtmfkp.ousyx.activity.AllFileActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.AllMediaActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.CloneActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.CompressVidActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.PicCompressActivity;
import com.sybevio.app.ad.AdFragment;
import com.quamedex.vzadgbtmfkp.ousyx.adapter.LargeFileAdapter;
import com.quamedex.vzadgbtmfkp.ousyx.entity.LargeFileModel;
import com.quamedex.vzadgbtmfkp.ousyx.util.FileUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;

import org.jetbrains.anko.internals.AnkoInternals;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

public final class LargeFileCleanupFragment extends AdFragment {
    private LargeFileAdapter adapter;

    /**
     * Files at or above this size count as large.
     */
    private static final long LARGE_FILE_SIZE = 10 * 1024 * 1024;

    /**
     * Refilled on the UI thread from each scan result and then handed to adapter.setList.
     */
    private final ArrayList<LargeFileModel> largeFiles = new ArrayList<>();

    /**
     * Tool chosen before the ad: -1 none, 1 all media, 2 all files, 3 picture picker, 4 video
     * picker, 5 clone. Values 3 and 4 are also sent as the picker request code, so the result
     * callback can route on them.
     */
    private int pendingAction = -1;

    /**
     * Only -1 versus any other value matters; 0 means a delete confirmation should follow the ad.
     * ActionRunnable checks pendingAction first, so a pending tool action wins and the delete
     * request is dropped when both are reset.
     */
    private int pendingDelete = -1;

    private ActivityResultLauncher<PickerMediaParameter> pickLauncher;

    /**
     * Created lazily by findViewCached and keyed by view id. It must be cleared when the view
     * hierarchy is destroyed, or it would keep returning views from the old layout.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * setCompoundDrawables draws a drawable using its existing bounds, so the bounds are set to
     * the minimum size here; an unbounded drawable would show with zero size. Returns null when
     * the resource cannot be loaded.
     */
    private final Drawable loadScaledDrawable(int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(mActivity, drawableId);

        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        return drawable;
    }

    /**
     * Shows the empty message and disables select-all and delete when the adapter has no rows, and
     * does the reverse otherwise. Runs after the scan fills the list and after a deletion
     * finishes.
     */
    private final void updateEmptyState() {
        boolean hasItems = adapter.getItemCount() > 0;
        if (hasItems) {
            ((QMUIEmptyView) findViewCached(R.id.empty_view)).hide();
            QMUIAlphaTextView qtvAllCheck = (QMUIAlphaTextView) findViewCached(R.id.qtv_all_check);
            qtvAllCheck.setEnabled(true);
        } else {
            ((QMUIEmptyView) findViewCached(R.id.empty_view)).show(false, "暂无可清理的大文件", null, null, null);
            QMUIAlphaTextView qtvAllCheck = (QMUIAlphaTextView) findViewCached(R.id.qtv_all_check);
            qtvAllCheck.setEnabled(false);
        }
        QMUIAlphaImageButton qibDeleteButton = (QMUIAlphaImageButton) findViewCached(R.id.qib_delete);
        qibDeleteButton.setEnabled(hasItems);
    }

    @Override
    protected int getLayoutId() {
        return melsaren.cleaner.res.R.layout.fragment_large_file_cleanup;
    }

    @Override
    protected void initView() {
        super.initView();

        showBannerAd((FrameLayout) findViewCached(R.id.banner_container));

        // The five tool icons differ only in the code they store; the real work waits for
        // ActionRunnable after the ad.
        findViewCached(R.id.iv_all_media).setOnClickListener(
                view -> {
                    pendingAction = 1;
                    showAdThenRun();
                }
        );

        findViewCached(R.id.iv_all_file).setOnClickListener(
                view -> {
                    pendingAction = 2;
                    showAdThenRun();
                }
        );

        findViewCached(R.id.iv_pic_compress).setOnClickListener(
                view -> {
                    pendingAction = 3;
                    showAdThenRun();
                }
        );

        findViewCached(R.id.iv_video_compress).setOnClickListener(
                view -> {
                    pendingAction = 4;
                    showAdThenRun();
                }
        );

        findViewCached(R.id.iv_clone).setOnClickListener(
                view -> {
                    pendingAction = 5;
                    showAdThenRun();
                }
        );

        // Asks for confirmation only when at least one row is selected; otherwise a tip is
        // anchored to the all-media icon.
        findViewCached(R.id.qib_delete).setOnClickListener(
                view -> {
                    Collection<LargeFileModel> checkModels = adapter.getSelectedItems();
                    if (!checkModels.isEmpty()) {
                        pendingDelete = 0;
                        showAdThenRun();
                    } else {
                        showTip(findViewCached(R.id.iv_all_media), "未选择文件！");
                    }
                }
        );

        findViewCached(R.id.qtv_all_check).setOnClickListener(
                view -> {
                    QMUIAlphaTextView qtvAllCheck = (QMUIAlphaTextView) findViewCached(R.id.qtv_all_check);
                    // The selected flag is flipped first, and the new value then drives both the
                    // adapter's select-all and the checked or unchecked icon.
                    qtvAllCheck.setSelected(!qtvAllCheck.isSelected());
                    if (qtvAllCheck.isSelected()) {
                        adapter.selectAll(true);
                        ((QMUIAlphaTextView) findViewCached(R.id.qtv_all_check)).setCompoundDrawables(null, loadScaledDrawable(melsaren.cleaner.res.R.mipmap.ic_all_check_t), null, null);
                    } else {
                        adapter.selectAll(false);
                        ((QMUIAlphaTextView) findViewCached(R.id.qtv_all_check)).setCompoundDrawables(null, loadScaledDrawable(melsaren.cleaner.res.R.mipmap.ic_all_check_f), null, null);
                    }
                }
        );

        adapter = new LargeFileAdapter(new ArrayList<>());
        // The adapter reports a boolean that becomes the select-all control's selected state and
        // icon. The next tap on that control flips from this value.
        adapter.setListener(
                selected -> {
                    QMUIAlphaTextView qtvAllCheck = (QMUIAlphaTextView) findViewCached(R.id.qtv_all_check);
                    qtvAllCheck.setSelected(selected);
                    if (qtvAllCheck.isSelected()) {
                        ((QMUIAlphaTextView) findViewCached(R.id.qtv_all_check)).setCompoundDrawables(null, loadScaledDrawable(melsaren.cleaner.res.R.mipmap.ic_all_check_t), null, null);
                    } else {
                        ((QMUIAlphaTextView) findViewCached(R.id.qtv_all_check)).setCompoundDrawables(null, loadScaledDrawable(melsaren.cleaner.res.R.mipmap.ic_all_check_f), null, null);
                    }
                }
        );


        RecyclerView recyclerLargeFile = (RecyclerView) findViewCached(R.id.recycler_large_file);
        recyclerLargeFile.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerLargeFile.setAdapter(adapter);

        // Storage is scanned off the UI thread; the list is filled back on it.
        new Thread(() -> {
            // Runs on the worker thread. For example, a file of 10,485,760 bytes passes the
            // filter, while one of 10,485,759 bytes does not.
            List<File> files = FileUtils.scan(file -> file.length() >= LARGE_FILE_SIZE);
            mActivity.runOnUiThread(() -> {
                // The scan can finish after the view is destroyed. In that case findViewCached
                // would return null and updateEmptyState would fail, so the result is dropped.
                if (getView() == null) return;
                // Clearing first means a second initView does not append duplicate rows.
                largeFiles.clear();
                for (File file : files) {
                    largeFiles.add(new LargeFileModel(file.getName(), file.getPath(), FileUtils.formatSize(file.length())));
                }
                adapter.setList(largeFiles);
                updateEmptyState();
            });
        }).start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        // Result launchers have to be registered before the fragment is created, so registering in
        // onAttach makes pickLauncher ready before ActionRunnable can launch it.
        pickLauncher = registerForActivityResult(
                new PickerMediaContract(),
                result -> {
                    if (result.isPicker()) {
                        // The request code is the pendingAction value that ActionRunnable passed
                        // to the picker. Only the first picked item is used, and other codes are
                        // ignored. pendingAction is reset whether or not anything was picked.
                        switch (result.getRequestCode()) {
                            case 3: {
                                // 图片压缩
                                PicCompressActivity.start(mContext, result.getResultData().get(0).getPath());
                                break;
                            }
                            case 4: {
                                // 视频压缩
                                CompressVidActivity.start(mContext, result.getResultData().get(0));
                                break;
                            }
                        }
                    }
                    pendingAction = -1;
                }
        );
    }

    /**
     * Uses the same logic as the select-all and delete listeners set in initView; a view that
     * matches neither control is ignored.
     */
    public final void onBtnClick(View view) {
        if (view.equals(findViewCached(R.id.qtv_all_check))) {
            QMUIAlphaTextView qtvAllCheck = (QMUIAlphaTextView) findViewCached(R.id.qtv_all_check);
            qtvAllCheck.setSelected(!qtvAllCheck.isSelected());
            if (qtvAllCheck.isSelected()) {
                adapter.selectAll(true);
                ((QMUIAlphaTextView) findViewCached(R.id.qtv_all_check)).setCompoundDrawables(null, loadScaledDrawable(melsaren.cleaner.res.R.mipmap.ic_all_check_t), null, null);
            } else {
                adapter.selectAll(false);
                ((QMUIAlphaTextView) findViewCached(R.id.qtv_all_check)).setCompoundDrawables(null, loadScaledDrawable(melsaren.cleaner.res.R.mipmap.ic_all_check_f), null, null);
            }
        } else if (view.equals(findViewCached(R.id.qib_delete))) {
            Collection<LargeFileModel> checkModels = adapter.getSelectedItems();
            if (!checkModels.isEmpty()) {
                pendingDelete = 0;
                showAdThenRun();
            } else {
                showTip(findViewCached(R.id.iv_all_media), "未选择文件！");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the hierarchy that was just destroyed.
        clearViewCache();
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();

        // Posting to the icon's queue runs ActionRunnable on the UI thread after the current
        // callback returns.
        findViewCached(R.id.iv_all_media).post(
                new ActionRunnable(this)
        );
    }

    public void clearViewCache() {
        if (viewCache != null)
            viewCache.clear();
    }

    public View findViewCached(int i) {
        if (viewCache == null)
            viewCache = new HashMap<>();
        View view = viewCache.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null)
                return null;
            view = rootView.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Runs the action recorded before the ad and also serves as the link that the delete helpers
     * follow back to the fragment.
     */
    static final class ActionRunnable implements Runnable {

        ActionRunnable(LargeFileCleanupFragment fragment) {
            this.fragment = fragment;
        }

        final LargeFileCleanupFragment fragment;

        @Override
        public final void run() {
            if (fragment.pendingAction != -1) {
                switch (fragment.pendingAction) {
                    case 1: {
                        AllMediaActivity.start(fragment.mActivity, 4);
                        break;
                    }
                    case 2: {
                        // The empty Pair array starts the activity with no extras.
                        AnkoInternals.internalStartActivity(fragment.requireActivity(), AllFileActivity.class, new Pair[0]);
                        break;
                    }
                    case 3: {
                        ActivityResultLauncher<PickerMediaParameter> launcher = fragment.pickLauncher;
                        PickerMediaParameter parameter = new PickerMediaParameter();
                        parameter.picture();
                        // This code comes back in the picker result so the callback in onAttach
                        // knows which compressor to open.
                        parameter.requestCode(fragment.pendingAction);
                        launcher.launch(parameter);
                        break;
                    }
                    case 4: {
                        ActivityResultLauncher<PickerMediaParameter> launcher = fragment.pickLauncher;
                        PickerMediaParameter parameter = new PickerMediaParameter();
                        parameter.video();
                        parameter.requestCode(fragment.pendingAction);
                        launcher.launch(parameter);
                        break;
                    }
                    case 5: {
                        AnkoInternals.internalStartActivity(fragment.requireActivity(), CloneActivity.class, new Pair[0]);
                        break;
                    }
                }
            } else if (fragment.pendingDelete != -1) {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(fragment.mActivity);
                // The count is read when the dialog is built; DeleteFilesTask reads the selection
                // again when deletion starts.
                builder.setMessage("确定删除这" + fragment.adapter.getSelectedItems().size() + "个文件吗？");
                builder.addAction("取消", DismissDialogListener.INSTANCE);
                builder.addAction("确定", new ConfirmDeleteListener(this));
                builder.show();
            }

            // Both fields are reset after dispatch, so each ad completion triggers at most one
            // action.
            fragment.pendingAction = -1;
            fragment.pendingDelete = -1;
        }
    }

    /**
     * Final UI step of a deletion. It reaches the fragment through task, then its
     * ConfirmDeleteListener, then that listener's ActionRunnable.
     */
    public static final class DeleteDoneRunnable implements Runnable {
        public DeleteDoneRunnable(DeleteFilesTask task) {
            this.task = task;
        }

        final DeleteFilesTask task;

        @Override
        public final void run() {
            // Deletion can outlive the view; without a view, hideLoading and the lookups below
            // would have nothing to act on.
            if (task.confirm.action.fragment.getView() == null) return;
            task.confirm.action.fragment.hideLoading();
            task.confirm.action.fragment.showSuccessTip(task.confirm.action.fragment.findViewCached(R.id.iv_all_media), "删除成功~");
            ((QMUIAlphaTextView) task.confirm.action.fragment.findViewCached(R.id.qtv_all_check)).setCompoundDrawables(null, task.confirm.action.fragment.loadScaledDrawable(melsaren.cleaner.res.R.mipmap.ic_all_check_f), null, null);
            // Disables delete and select-all and shows the empty message if this deletion removed
            // the last row.
            task.confirm.action.fragment.updateEmptyState();
        }
    }

    public static final class RemoveModelRunnable implements Runnable {
        public RemoveModelRunnable(LargeFileModel largeFileModel, DeleteFilesTask task) {
            this.model = largeFileModel;
            this.task = task;
        }

        final LargeFileModel model;

        final DeleteFilesTask task;

        @Override
        public final void run() {
            // Queued from the worker thread once for each deleted file, so the adapter is only
            // changed on the UI thread.
            task.confirm.action.fragment.adapter.remove(model);
        }
    }

    /**
     * Runs on the thread started by ConfirmDeleteListener and does the file I/O away from the UI
     * thread.
     */
    static final class DeleteFilesTask implements Runnable {

        DeleteFilesTask(ConfirmDeleteListener confirmDeleteListener) {
            confirm = confirmDeleteListener;
        }

        final ConfirmDeleteListener confirm;

        @Override
        public final void run() {
            Collection<LargeFileModel> checkModels = confirm.action.fragment.adapter.getSelectedItems();

            // Each file is deleted before its row removal is queued, so rows disappear one by one
            // as deletion proceeds.
            for (LargeFileModel it : checkModels) {
                FileUtils.deleteFile(it.getPath());
                confirm.action.fragment.mActivity.runOnUiThread(new RemoveModelRunnable(it, this));
            }
            // Clears the collection that getSelectedItems returns, so the finished selection is
            // not offered again.
            confirm.action.fragment.adapter.getSelectedItems().clear();

            // Queued after all the removals. runOnUiThread called from a non-UI thread posts in
            // order, so this runs after every row is gone.
            confirm.action.fragment.mActivity.runOnUiThread(new DeleteDoneRunnable(this));
        }
    }

    /**
     * Handles the confirm button. The loading indicator it shows is hidden by DeleteDoneRunnable
     * when the worker finishes.
     */
    static final class ConfirmDeleteListener implements QMUIDialogAction.ActionListener {
        ConfirmDeleteListener(ActionRunnable actionRunnable) {

            action = actionRunnable;
        }

        final ActionRunnable action;

        @Override
        public final void onClick(QMUIDialog dialog, int i) {
            dialog.dismiss();

            action.fragment.showLoading("正在删除...");

            (new Thread(new DeleteFilesTask(this))).start();
        }
    }

    /**
     * Stateless, so one shared instance serves every cancel button; it only closes the dialog.
     */
    static final class DismissDialogListener implements QMUIDialogAction.ActionListener {
        public static final DismissDialogListener INSTANCE;

        @Override
        public final void onClick(QMUIDialog dialog, int i) {
            dialog.dismiss();
        }

        private DismissDialogListener() {
        }

        static {
            INSTANCE = new DismissDialogListener();
        }
    }
}
