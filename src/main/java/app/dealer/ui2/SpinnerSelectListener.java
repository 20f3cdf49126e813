/*
 * Reacts to a status spinner choice by giving the chosen row the bundled Roboto-Regular.ttf
 * typeface and passing the selected label to AllLeadsFragment.setStatusFilter, which stores the
 * matching code.
 */
package app.dealer.ui2;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener
{
    public final Spinner spinner;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Needs AllLeadsFragment.activity set already, as each selection loads the font through
        // it.
        Typeface typeface = Typeface.createFromAsset(AllLeadsFragment.activity.getAssets(), "Roboto-Regular.ttf");
        ((TextView) view).setTypeface(typeface);
        AllLeadsFragment.setStatusFilter(spinner.getSelectedItem().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public SpinnerSelectListener(Spinner spinner)
    {
        super();
        this.spinner = spinner;
    }
}
