/*
 * Declares two navigation calls: one receives a Toolbar, the other an int id.
 */
package lanrarix.com.vmrecharge.fragment.navigation;

import android.support.v7.widget.Toolbar;

public interface NavigationManager {
    void showFragmentRecharge(Toolbar toolbar);

    void showMobilerecharge(int id);
}
