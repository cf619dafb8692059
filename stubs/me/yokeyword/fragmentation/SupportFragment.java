// Stands in for Fragmentation's SupportFragment (me.yokeyword.fragmentation, no androidx build served):
// an androidx Fragment that calls onLazyInitView once, the first time it is visible to the user.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkLazyInit();
        // Child pages become visible together with their parent.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) ((SupportFragment) child).checkLazyInit();
        }
    }

    // Pages of a FragmentPagerAdapter are resumed before they are shown; the hint tells which one is.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkLazyInit();
    }

    private void checkLazyInit() {
        Fragment parent = getParentFragment();
        if (!lazyInitDone && isResumed() && !isHidden() && getUserVisibleHint()
                && (parent == null || !parent.isHidden())) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }
}
