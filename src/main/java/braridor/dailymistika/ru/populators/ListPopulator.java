/*
 * Wires RecyclerViews to the app's adapters and animates TextView line limits. Four list setups
 * share one sequence: disable nested scrolling, declare a fixed size, attach a vertical
 * LinearLayoutManager, insert a blank CategoryItem before the caller's last element, then attach
 * the adapter. populateList instead fills a two-column grid with the current language's categories
 * from DataPopulator.
 */
package braridor.dailymistika.ru.populators;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.adapter.CategoryAdapter;
import braridor.dailymistika.ru.adapter.CompatibilityAdapter;
import braridor.dailymistika.ru.adapter.NumMainAdapter;
import braridor.dailymistika.ru.model.CategoryItem;
import braridor.dailymistika.ru.model.MainItem;

public class ListPopulator {

    /**
     * With a single target value, ObjectAnimator reads the start value from getMaxLines and calls
     * setMaxLines on each frame for 200 ms, so the view shrinks step by step to numLines.
     */
    public static void collapseTextView(TextView tv, int numLines){
        ObjectAnimator animation = ObjectAnimator.ofInt(tv, "maxLines", numLines);
        animation.setDuration(200).start();
    }

    /**
     * Animates maxLines up to getLineCount. That count comes from the view's current layout, so it
     * is 0 if the view has not been laid out yet.
     */
    public static void expandTextView(TextView tv){
        ObjectAnimator animation = ObjectAnimator.ofInt(tv, "maxLines", tv.getLineCount());
        animation.setDuration(200).start();

    }

    public static void populateCategoryList(ArrayList<CategoryItem> list, RecyclerView rv, Context context, int colorIcon) {
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);

        // Mutates the caller's list: [A, B, C] becomes [A, B, blank, C]. An empty list gives index
        // -1, so ArrayList.add throws IndexOutOfBoundsException. Calling again with the same list
        // inserts a second blank.
        list.add(list.size() - 1, new CategoryItem("", "", R.drawable.ic_desire_number));
        CategoryAdapter adapter = new CategoryAdapter(list, context, colorIcon);
        rv.setAdapter(adapter);
    }

    /**
     * Same as populateCategoryList, but passes isDay on to the adapter.
     */
    public static void populateCategoryListDay(ArrayList<CategoryItem> list, RecyclerView rv, Context context, int colorIcon, boolean isDay) {
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);

        list.add(list.size() - 1, new CategoryItem("", "", R.drawable.ic_desire_number));
        CategoryAdapter adapter = new CategoryAdapter(list, context, colorIcon, isDay);
        rv.setAdapter(adapter);
    }

    public static void populateCollapsedList(ArrayList<CategoryItem> list, RecyclerView rv, Context context, int colorIcon, ScrollView scrollView) {
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);

        list.add(list.size() - 1, new CategoryItem("", "", R.drawable.ic_desire_number));
        // Unlike the other setups, this adapter also receives a true flag, the outer ScrollView
        // and the RecyclerView itself.
        CategoryAdapter adapter = new CategoryAdapter(list, context, true, colorIcon, scrollView, rv);
        rv.setAdapter(adapter);
    }


    public static void populateCompList(ArrayList<CategoryItem> list, RecyclerView rv, Context context, int colorIcon, Activity activity, boolean isBio, boolean isPyth) {
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);

        list.add(list.size() - 1, new CategoryItem("", "", R.drawable.ic_desire_number));
        CompatibilityAdapter adapter = new CompatibilityAdapter(list, context, colorIcon, activity, isBio, isPyth);
        rv.setAdapter(adapter);
    }

    public static void populateList(RecyclerView rv, Context context, Activity activity) {
        // Gets a freshly built list for the current language, so the null result that
        // DataPopulator.getCategories gives for an unknown language code applies here too.
        ArrayList<MainItem> list = DataPopulator.getCategories(context);
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        // Two columns, so entries fill row by row: indices 0 and 1 form the first row, and 2 and 3
        // the second.
        GridLayoutManager layoutManager = new GridLayoutManager(context,2);
        rv.setLayoutManager(layoutManager);

        NumMainAdapter adapter = new NumMainAdapter(list, context, activity);
        rv.setAdapter(adapter);
    }
}
