// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview), which no reachable
// registry serves; written from the app's callers. The dialog a picker shows in: a bar with cancel,
// the title and confirm above a row of scrollable columns, one per field.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;
    private final Dialog dialog;
    private final LinearLayout container;
    protected final LinearLayout columnsRow;
    /** The view the picker was last shown for; handed back on confirm. */
    protected View clickView;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
        int pad = dp(12);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barText("取消", options.accentColor, pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = barText(options.titleText, Color.BLACK, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText("确定", options.accentColor, pad);
        submit.setOnClickListener(v -> {
            onSubmit();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        container.addView(bar);
        View line = new View(context);
        line.setBackgroundColor(options.dividerColor);
        container.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        columnsRow = new LinearLayout(context);
        container.addView(columnsRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)));

        FrameLayout root = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        if (options.isDialog) params.leftMargin = params.rightMargin = dp(30);
        root.addView(container, params);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        }
    }

    /** Confirm was pressed: the picker tells its listener what is picked. */
    protected abstract void onSubmit();

    /** The dialog the picker shows in. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The picker's panel (bar and columns), a child of the dialog's FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        dialog.show();
    }

    /** Shows the picker for v, which its listener gets back on confirm. */
    public void show(View v) {
        clickView = v;
        show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    protected int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    private TextView barText(String text, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Called when the user picks a row of a column. */
    protected interface OnPick {
        void onPick(Column column, int index);
    }

    /** Adds a column of rows; tapping a row picks it. */
    protected Column addColumn(OnPick onPick) {
        Column column = new Column(onPick);
        columnsRow.addView(column.list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return column;
    }

    /** One field of the picker: a list whose picked row shows in the centre colour. */
    protected class Column extends BaseAdapter implements AdapterView.OnItemClickListener {
        final ListView list;
        private final OnPick onPick;
        private List<String> items = new ArrayList<>();
        private int selected;

        Column(OnPick onPick) {
            this.onPick = onPick;
            list = new ListView(context);
            list.setDivider(new ColorDrawable(options.dividerColor));
            list.setDividerHeight(1);
            list.setVerticalScrollBarEnabled(false);
            list.setAdapter(this);
            list.setOnItemClickListener(this);
        }

        /** Shows items, with the one at selected picked (kept within the list). */
        void setItems(List<String> items, int selected) {
            this.items = items;
            this.selected = Math.max(0, Math.min(selected, items.size() - 1));
            notifyDataSetChanged();
            list.setSelection(Math.max(0, this.selected - 2));
        }

        int getSelected() {
            return selected;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selected = position;
            notifyDataSetChanged();
            if (onPick != null) onPick.onPick(this, position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, dp(8), 0, dp(8));
            view.setSingleLine(true);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize);
            view.setText(items.get(position));
            view.setTextColor(position == selected ? options.textColorCenter : options.textColorOut);
            return view;
        }
    }
}
