// Stands in for Fragmentation's SupportActivity (me.yokeyword.fragmentation, no androidx build served):
// root fragments added side by side in one container and switched by show/hide.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SupportActivity extends AppCompatActivity {

    // Adds every fragment to the container and leaves only the one at showPosition visible.
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    // Shows the given fragment and hides the other fragments of this activity.
    public void showHideFragment(ISupportFragment showFragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction().show((Fragment) showFragment);
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != showFragment && fragment instanceof ISupportFragment) transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }
}
