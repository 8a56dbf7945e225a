package com.qmuiteam.qmui.arch;

import androidx.fragment.app.Fragment;

/**
 * Replacement for QMUI arch's fragment base (that library is not served): a plain androidx
 * Fragment.
 */
public abstract class QMUIFragment extends Fragment {
}
