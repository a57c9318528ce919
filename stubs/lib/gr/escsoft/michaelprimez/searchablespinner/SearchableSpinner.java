// Stand-in for the SearchableSpinner library, which no registry here serves: a list of its
// adapter's rows. Row 0 is the "nothing selected" row; a tap on another row reports its position.
package gr.escsoft.michaelprimez.searchablespinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class SearchableSpinner extends ListView {

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(final gr.escsoft.michaelprimez.searchablespinner.interfaces.OnItemSelectedListener listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    listener.onNothingSelected();
                } else {
                    listener.onItemSelected(view, position, id);
                }
            }
        });
    }
}
