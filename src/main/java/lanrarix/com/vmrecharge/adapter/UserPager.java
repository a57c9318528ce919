/*
 * Supplies a pager's pages: position 0 is a ViewUserFragment made by newInstance(1), and position
 * 1 is a new BalanceTransferFragment. getCount returns the tab count passed in. Positions other
 * than 0 and 1 return null, so that count has to stay at two or fewer.
 */
package lanrarix.com.vmrecharge.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import lanrarix.com.vmrecharge.activity.BalanceTransferFragment;
import lanrarix.com.vmrecharge.fragment.ViewUserFragment;

public class UserPager extends FragmentStatePagerAdapter{
    int mNumOfTabs;


    public UserPager(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = ViewUserFragment.newInstance(1);
                break;
            case 1:
                fragment = new BalanceTransferFragment();
                break;
        }
        return fragment;

    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
