/*
 * Builds the navigation drawer's map from group title to child items out of string-array
 * resources. Four titles come from one array, and each is paired with the item list from its own
 * array.
 */
package lanrarix.com.vmrecharge.datasource;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import lanrarix.com.vmrecharge.R;

public class ExpandableListDataSource {
    /**
     * This method fetches the hierarchical data which has to be
     * displayed in the navigation drawer exapandable list view
     * */
    public static Map<String, List<String>> getData(Context context) {
        // A TreeMap orders keys by the titles' natural string order, so iterating the result
        // yields groups sorted by title, not in resource order.
        Map<String, List<String>> expandableListData = new TreeMap<String, List<String>>();

        // The title array needs at least four entries or get throws IndexOutOfBoundsException; if
        // two titles are equal, the later put replaces the earlier group's items.
        List<String> listtitle= Arrays.asList(context.getResources().getStringArray(R.array.drawerdata));

        // Arrays.asList returns a fixed-size list, so callers cannot add or remove children from
        // these groups.
        List<String> account = Arrays.asList(context.getResources().getStringArray(R.array.account));
        expandableListData.put(listtitle.get(0), account);

        List<String> recharge = Arrays.asList(context.getResources().getStringArray(R.array.recharge));
        expandableListData.put(listtitle.get(1), recharge);

        List<String> user = Arrays.asList(context.getResources().getStringArray(R.array.user));
        expandableListData.put(listtitle.get(2), user);

        List<String> imps = Arrays.asList(context.getResources().getStringArray(R.array.imps));
        expandableListData.put(listtitle.get(3), imps);

        return expandableListData;
    }
}
