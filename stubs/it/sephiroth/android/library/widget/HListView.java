/*
 * Stand-in for the HListView library (it.sephiroth.android.library.widget), which no registry here
 * serves. Only the members that the app calls, written from them: it lays its adapter's views out
 * in a row, draws them again when the adapter's data changes, and reports a tap on one.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {
    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        row.removeAllViews();
        fill();
    }

    // The views already shown are handed back to the adapter to be reused.
    private void fill() {
        int count = adapter.getCount();
        for (int position = 0; position < count; position++) {
            View old = row.getChildAt(position);
            final View view = adapter.getView(position, old, row);
            if (view != old) {
                if (old != null) {
                    row.removeViewAt(position);
                }
                row.addView(view, position);
            }
            final int index = position;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(view, index, adapter.getItemId(index));
                }
            });
        }
        while (row.getChildCount() > count) {
            row.removeViewAt(count);
        }
    }
}
