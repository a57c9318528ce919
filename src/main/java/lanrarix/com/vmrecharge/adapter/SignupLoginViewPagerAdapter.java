/*
 * Feeds a tabbed pager with the sign-in page at position 0 and the sign-up page at position 1,
 * building a new fragment each time the pager asks. The tab count comes from the constructor. Only
 * positions 0 and 1 produce a fragment, and any other position returns null.
 */
package lanrarix.com.vmrecharge.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import lanrarix.com.vmrecharge.fragment.FragmentSignIn;
import lanrarix.com.vmrecharge.fragment.FragmentSignup;

public class SignupLoginViewPagerAdapter extends FragmentStatePagerAdapter{
    int mNumOfTabs;

    public SignupLoginViewPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FragmentSignIn();
                break;
            case 1:
                fragment =new FragmentSignup();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
