// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), which no reachable
// registry serves; written from the app's callers. Up to three linked columns: the second shows
// the list that belongs to the first column's pick, the third the list of the first two picks.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each column here is a plain list whose row is picked by a tap, unlike Android-PickerView, where
 * each column is a wheel that picks whichever row is scrolled to its centre; setPicker here always
 * starts every column at its first row.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<? extends T> options1Items = Collections.emptyList();
    private List<? extends List<? extends T>> options2Items;
    private List<? extends List<? extends List<? extends T>>> options3Items;
    private final Column column1, column2, column3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        column1 = addColumn((column, index) -> showSecond(index, 0, 0));
        column2 = addColumn((column, index) -> showThird(column1.getSelected(), index, 0));
        column3 = addColumn(null);
    }

    /** The lists to pick from; options2Items.get(i) belongs to options1Items.get(i), and so on. */
    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        this.options1Items = options1Items == null ? Collections.<T>emptyList() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        column2.list.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        column3.list.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        column1.setItems(texts(this.options1Items), 0);
        showSecond(0, 0, 0);
    }

    private void showSecond(int option1, int option2, int option3) {
        column2.setItems(texts(at(options2Items, option1)), option2);
        showThird(option1, column2.getSelected(), option3);
    }

    private void showThird(int option1, int option2, int option3) {
        column3.setItems(texts(at(at(options3Items, option1), option2)), option3);
    }

    @Override
    protected void onSubmit() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(column1.getSelected(), column2.getSelected(),
                    column3.getSelected(), clickView);
        }
    }

    private static <E> List<? extends E> at(List<? extends List<? extends E>> lists, int index) {
        return lists == null || index < 0 || index >= lists.size() || lists.get(index) == null
                ? Collections.<E>emptyList() : lists.get(index);
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        return texts;
    }
}
