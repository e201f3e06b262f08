/*
 * Builds the forecast screen. After the view is inflated, it fills a list of ForecastItem entries
 * (title, subtitle, icon and a Constants forecast type) from string resources and binds it through
 * a ForecastAdapter to a vertical RecyclerView. LanguageController.setScreenLanguage runs in
 * onAttach, before any getString call here. onStart sets the host activity's toolbar title.
 */
package braridor.dailymistika.ru.ui.forecast;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.adapter.ForecastAdapter;
import braridor.dailymistika.ru.metadata.Constants;
import braridor.dailymistika.ru.model.ForecastItem;

public class ForecastFragment extends Fragment {

    RecyclerView  forecast_recycle;
    ForecastAdapter forecastAdapter;
    List<ForecastItem> forecastItemList;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView and onViewCreated, so whatever this call sets is
        // already in place when the item texts are read from resources below.
        LanguageController.setScreenLanguage(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_forecast, container, false);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The toolbar is part of the host activity's layout, not this fragment's. The null check
        // lets the fragment run in an activity that lacks that view.
        TextView toolbar_title = getActivity().findViewById(R.id.toolbar_title);
        if(toolbar_title != null)
            toolbar_title.setText(getString(R.string.forecast));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        forecast_recycle = getView().findViewById(R.id.forecast_recycle);
        // A fresh list replaces any earlier one each time the view is created, so returning from
        // the back stack does not add the items twice to an old list.
        forecastItemList = new ArrayList<>();
        // The last argument of each item is one of the Constants forecast types that
        // ForecastHelper's getNumberInfo, getNumerologicalNumberInfo and getDateText branch on.
        forecastItemList.add(
                new ForecastItem(
                        getString(R.string.daily_forecast),
                        getString(R.string.personal_day),
                        R.drawable.ic_day_num_reskin, Constants.DAILY_FORECAST)
        );
        forecastItemList.add(
                new ForecastItem(
                        getString(R.string.lucky_forecast),
                        getString(R.string.personal_lucky),
                        R.drawable.ic_lucky_reskin, Constants.DAILY_LUCKY_FORECAST)
        );
        forecastItemList.add(
                new ForecastItem(
                        getString(R.string.lucky_forecast),
                        getString(R.string.lucky_forecast),
                        R.drawable.ic_lucky_reskin, Constants.DAILY_LUCKY_FORECAST)
        );
        forecastItemList.add(
                new ForecastItem(
                        getString(R.string.monthly_forecast),
                        getString(R.string.personal_month),
                        R.drawable.ic_monthly_reskin, Constants.MONTHLY_FORECAST)
        );
        forecastItemList.add(
                new ForecastItem(
                        getString(R.string.annual_forecast),
                        getString(R.string.personal_year),
                        R.drawable.ic_year_reskin,
                        Constants.YEARLY_FORECAST)
        );
        // With nested scrolling off, the list does not take part in a parent's nested scrolling.
        // Fixed size tells RecyclerView that item changes do not resize the view, and the list is
        // not changed after this point.
        forecast_recycle.setNestedScrollingEnabled(false);
        forecast_recycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        forecast_recycle.setLayoutManager(linearLayoutManager);
        forecastAdapter  = new ForecastAdapter(getContext(), forecastItemList, getActivity());
        forecast_recycle.setAdapter(forecastAdapter);
    }

}
