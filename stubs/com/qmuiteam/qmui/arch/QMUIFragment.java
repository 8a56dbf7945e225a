/*
 * Replacement for QMUI arch's fragment base (that library is not served): a plain androidx
 * Fragment.
 */
package com.qmuiteam.qmui.arch;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {
}
