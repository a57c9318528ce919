/*
 * Tests the local operator store and the network operator fetch. The first test adds three
 * operators, reads them back by type, renames one, deletes another and checks what is left. The
 * second empties the logo folder, fetches DTH and data-card operators from the stub host, and
 * checks their names, codes and logos. It then stores the data-card list and checks that an
 * operator with no logo stays without one.
 */
package lanrarix.com.vmrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;

import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

import lanrarix.com.vmrecharge.database.DataBaseHelper;
import lanrarix.com.vmrecharge.datasource.FetchOperators;
import lanrarix.com.vmrecharge.datasource.Operator;

public class OperatorStoreTest extends AppTest {

    /**
     * Builds an operator with a 4x4 bitmap logo, so a test can check that a logo survives a round
     * trip through the store.
     */
    private static Operator operator(String name, String code, String count) {
        Operator operator = new Operator();
        operator.setService_provider(name);
        operator.setOperator_code(code);
        operator.setCount(count);
        operator.setLogo(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        return operator;
    }

    @Test
    public void storeAddsListsUpdatesAndDeletesOperators() {
        DataBaseHelper store = new DataBaseHelper(app());
        store.addOperator(operator("AIRTEL", "AT", "1"));
        store.addOperator(operator("TATA SKY", "TK", "2"));
        store.addOperator(operator("IDEA", "ID", "1"));
        assertEquals(3, store.getOperatorsCount());

        // Type "1" picks out AIRTEL and IDEA, in the order they were added, and leaves out TATA
        // SKY, which is type "2".
        ArrayList<Operator> prepaid = store.getOperators("1");
        assertEquals("AIRTEL IDEA", prepaid.get(0).getService_provider() + " " + prepaid.get(1).getService_provider());
        assertNotNull(prepaid.get(0).getLogo());

        Operator idea = prepaid.get(1);
        idea.setService_provider("IDEA CELLULAR");
        // The update is keyed on the operator read back from the store and must change exactly one
        // row.
        assertEquals(1, store.updateOperator(idea));
        store.deleteOperator(prepaid.get(0));
        ArrayList<Operator> all = store.getAllOperators();
        assertEquals(2, all.size());
        // After AIRTEL is deleted, TATA SKY is first and still type "2", and the renamed IDEA
        // follows.
        assertEquals("TATA SKY 2", all.get(0).getService_provider() + " " + all.get(0).getCount());
        assertEquals("IDEA CELLULAR", all.get(1).getService_provider());
    }

    @Test
    public void fetchOperatorsBringsTheOperatorsOfATypeWithTheirLogos() throws Exception {
        // Clears logos saved by earlier fetches, so this fetch has to get them again; listFiles
        // gives null when the folder is missing, hence the empty array.
        File[] cached = new File("/sdcard/saved_logo").listFiles();
        for (File logo : cached == null ? new File[0] : cached) {
            logo.delete();
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // execute runs the fetch in the background, and get blocks until its list is ready.
        ArrayList<Operator> dth = new FetchOperators(activity, new AVLoadingIndicatorView(activity, null))
                .execute("https://api.topup-host.example/GetAllOperator?Type=2").get();
        assertEquals(6, dth.size());
        // The second DTH operator is BIG TV, with code BG.
        assertEquals("BIG TV BG", dth.get(1).getService_provider() + " " + dth.get(1).getOperator_code());
        for (Operator operator : dth) {
            assertNotNull(operator.getService_provider(), operator.getLogo());
        }
        ArrayList<Operator> dataCards = new FetchOperators(activity, new AVLoadingIndicatorView(activity, null))
                .execute("https://api.topup-host.example/GetAllOperator?Type=3").get();
        // The eighth data-card operator has no logo at the stub host, and it must not take a
        // neighbour's.
        assertEquals("the store has no logo for it, and it takes no other's", "BSNL 2G & 3G null",
                dataCards.get(7).getService_provider() + " " + dataCards.get(7).getLogo());

        DataBaseHelper store = new DataBaseHelper(app());
        for (Operator operator : dataCards) {
            store.addOperator(operator);
        }
        // All nine fetched data-card operators are expected as rows.
        assertEquals(9, store.getAllOperators().size());
        // Looks up the stored data-card operators by the same URL string given to the fetch.
        Operator stored = store.getOperators("https://api.topup-host.example/GetAllOperator?Type=3").get(7);
        assertEquals("stored with no logo", "BSNL 2G & 3G null", stored.getService_provider() + " " + stored.getLogo());
    }
}
