/*
 * Supplies rows for an AdapterView of Operator entries. Each row shows the operator's service
 * provider name and, depending on the count string given at construction, an icon. count picks one
 * of four icon arrays and the row position indexes into it, so icons match operators only by list
 * order. getView inflates a new row on every call and keeps it in itemView before returning it.
 */
package lanrarix.com.vmrecharge.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import lanrarix.com.vmrecharge.R;
import lanrarix.com.vmrecharge.datasource.Operator;

public class OperatorListAdapter extends BaseAdapter {
    Context context;
    ArrayList<Operator> operator;
    LayoutInflater inflater;
    TextView txt_service_provider;
    ImageView imgflag;
    Bitmap bm;
    View itemView;
    /**
     * Icon tables indexed by row position. An entry repeats where neighbouring operators share one
     * picture.
     */
    int imdth[] = {R.mipmap.airtel, R.mipmap.bigtv, R.mipmap.dishtv, R.mipmap.sundirect, R.mipmap.tatasky, R.mipmap.videocond2h};
    int imdata[] = {R.mipmap.mtnl, R.mipmap.mts, R.mipmap.relaince, R.mipmap.relaince, R.mipmap.tataphoton, R.mipmap.vodafone, R.mipmap.aircel, R.mipmap.bsnl, R.mipmap.idea};
    int imprepaid[] = {R.mipmap.aircel, R.mipmap.airtel, R.mipmap.bsnl, R.mipmap.bsnl, R.mipmap.idea, R.mipmap.loop, R.mipmap.mtnl, R.mipmap.mtnl, R.mipmap.mts, R.mipmap.relaince, R.mipmap.relaince, R.mipmap.tatadocomo, R.mipmap.tatadocomo, R.mipmap.tataindicom, R.mipmap.uninor_telnor, R.mipmap.uninor_telnor, R.mipmap.videocon, R.mipmap.videocon, R.mipmap.virgin, R.mipmap.virgin, R.mipmap.virgin, R.mipmap.vodafone,R.mipmap.relaince_jio};
    int impostpaid[] = {R.mipmap.aircel, R.mipmap.airtel, R.mipmap.airtel, R.mipmap.airtel, R.mipmap.bsnl, R.mipmap.bsnl, R.mipmap.idea, R.mipmap.idea, R.mipmap.loop, R.mipmap.mts, R.mipmap.relaince, R.mipmap.tatadocomo, R.mipmap.tataindicom, R.mipmap.vodafone};
    /**
     * Chooses the icon table in getView: "1" is imprepaid, "4" impostpaid, "2" imdth and "3"
     * imdata. Any other value hides the icon.
     */
    String count;
    int[] lst = {};

    public OperatorListAdapter(Context context, ArrayList<Operator> Operator, String count) {
        this.context = context;
        this.operator = Operator;
        this.count = count;
    }

    @Override
    public int getCount() {
        return operator.size();
    }

    @Override
    public Object getItem(int i) {
        return operator.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        try {
            // The recycled view argument is ignored, and a fresh row is inflated on each call.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.activity_list_view, viewGroup, false);
            txt_service_provider = (TextView) itemView.findViewById(R.id.textlist);

            imgflag = (ImageView) itemView.findViewById(R.id.imagview);
           // The name is set before the icon lookup, so a row whose position is past the end of
           // its table still shows its text.
           txt_service_provider.setText(operator.get(position).getService_provider());
            switch (count) {
                case "1":
                    // Example: with count "2", position 6 reads imdth[6]. imdth has six entries (0
                    // to 5), so this throws, is caught below, and the row gets no icon set here.
                    imgflag.setImageResource(imprepaid[position]);
                    break;
                case "4":
                    imgflag.setImageResource(impostpaid[position]);
                    break;
                case "2":
                    imgflag.setImageResource(imdth[position]);
                    break;
                case "3":
                    imgflag.setImageResource(imdata[position]);
                    break;
                default:
                    imgflag.setVisibility(View.GONE);
            }

        } catch (ArrayIndexOutOfBoundsException aiobe) {
            // After a caught exception the row built so far is still returned below.
            aiobe.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }



        // If inflation itself threw, this returns whatever itemView held from an earlier call, or
        // null on the first call.
        return itemView;
    }
}
