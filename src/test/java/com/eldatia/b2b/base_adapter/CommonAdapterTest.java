/*
 * Checks CommonAdapter through a small subclass: it binds text through the ViewHolder, reuses a
 * recycled row, and replaces its data on reload.
 */
package com.eldatia.b2b.base_adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A CommonAdapter subclass binds each item into its row through the ViewHolder. */
@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {

    static class NameAdapter extends CommonAdapter<String> {
        NameAdapter(Context context, List<String> datas) {
            super(context, datas, android.R.layout.simple_list_item_1);
        }

        @Override
        public void convert(ViewHolder holder, String item, int position) {
            // text1 is the one TextView of simple_list_item_1; the position prefix shows which
            // item was bound, e.g. position 1 with "面" gives "1.面".
            holder.setText(android.R.id.text1, position + "." + item);
        }
    }

    @Test
    public void bindsItemsIntoListViewRows() {
        Context context = RuntimeEnvironment.getApplication();
        ListView listView = new ListView(context);
        NameAdapter adapter = new NameAdapter(context, new ArrayList<>(Arrays.asList("米", "面")));
        listView.setAdapter(adapter);

        // A null convertView makes the adapter inflate a new row.
        View row = adapter.getView(1, null, listView);
        assertEquals("1.面", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // A recycled row keeps its holder and shows the new item.
        View reused = adapter.getView(0, row, listView);
        // Getting the same row object back shows that the passed convertView was reused.
        assertEquals(row, reused);
        assertEquals("0.米", ((TextView) reused.findViewById(android.R.id.text1)).getText().toString());

        adapter.reload(new ArrayList<>(Arrays.asList("油")));
        // A count of 1 after reloading one item shows the old two items were replaced, not
        // appended to.
        assertEquals(1, listView.getAdapter().getCount());
    }
}
