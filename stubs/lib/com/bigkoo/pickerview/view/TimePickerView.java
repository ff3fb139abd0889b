// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), which no reachable
// registry serves; written from the app's callers. One column per date field that setType shows
// (year, month, day, hours, minutes, seconds), starting at now; the fields left out keep now's value.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Each date field shows here as a plain list picked by a tap, unlike Android-PickerView's
 * scrolling wheels; the picker always opens at the current time, and the year range is fixed at
 * 1900 to 2100, with no way to set another start date or range as the library's setDate and
 * setRangeDate do.
 */
public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900, END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Calendar calendar = Calendar.getInstance();
    private final Column[] columns = new Column[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= options.type.length || !options.type[i]) continue;
            final int field = i;
            columns[i] = addColumn((column, index) -> onPick(field, index));
        }
        showColumns();
    }

    /** The date the fields show now. */
    private Date getDate() {
        return calendar.getTime();
    }

    private void onPick(int field, int index) {
        if (FIELDS[field] == Calendar.YEAR || FIELDS[field] == Calendar.MONTH) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(FIELDS[field], first(field) + index);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            showColumns();
        } else {
            calendar.set(FIELDS[field], first(field) + index);
        }
        if (options.timeSelectChangeListener != null) options.timeSelectChangeListener.onTimeSelectChanged(getDate());
    }

    private void showColumns() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (columns[i] == null) continue;
            List<String> items = new ArrayList<>();
            for (int value = first(i); value <= last(i); value++) {
                items.add((FIELDS[i] == Calendar.MONTH ? value + 1 : value) + LABELS[i]);
            }
            columns[i].setItems(items, calendar.get(FIELDS[i]) - first(i));
        }
    }

    private int first(int field) {
        switch (FIELDS[field]) {
            case Calendar.YEAR: return START_YEAR;
            case Calendar.DAY_OF_MONTH: return 1;
            default: return 0;
        }
    }

    private int last(int field) {
        switch (FIELDS[field]) {
            case Calendar.YEAR: return END_YEAR;
            case Calendar.MONTH: return 11;
            case Calendar.DAY_OF_MONTH: return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            case Calendar.HOUR_OF_DAY: return 23;
            default: return 59;
        }
    }

    @Override
    protected void onSubmit() {
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(getDate(), clickView);
    }
}
