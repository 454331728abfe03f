/*
 * Shows a dialog where the user picks a count from 1 to 100 and a unit of Days, Months or Years.
 * It then writes that choice as text into an EditText the caller supplies. The constructor keeps
 * the context and target field. onCreateDialog inflates the layout, sets up the number picker and
 * unit spinner, and wires OK to write the text while Cancel leaves the field untouched.
 */
package net.rallaren.resumemaker.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.rallaren.resumemaker.R;

public class DurationPickerDialog extends DialogFragment {
    private EditText duration;
    private Context context;
    /**
     * Unit labels shown in the spinner, in this order. Their text goes straight into the result
     * string.
     */
    private static final List<String> TIME = new ArrayList<>(Arrays.asList("Days", "Months", "Years"));
    /**
     * Together with MAX_NUM this sets the inclusive picker range, 1 to 100.
     */
    private static final int MIN_NUM = 1;
    private static final int MAX_NUM = 100;

    public DurationPickerDialog(Context context, EditText duration) {
        this.context = context;
        this.duration = duration;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The layout is inflated with a null parent because the AlertDialog supplies the container
        // through setView.
        View dialog = getActivity().getLayoutInflater().inflate(R.layout.duration_picker_dialog, null);
        final NumberPicker numberPicker = dialog.findViewById(R.id.picker_number);
        final Spinner timeSpinner = dialog.findViewById(R.id.spinner_time);

        numberPicker.setMinValue(MIN_NUM);
        numberPicker.setMaxValue(MAX_NUM);
        // Starts at 1 so the dialog never opens on a value outside the range.
        numberPicker.setValue(MIN_NUM);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, TIME);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        timeSpinner.setAdapter(adapter);

        builder.setView(dialog)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Joins the picker value and selected unit with one space, for example 3
                        // and Months give "3 Months". The field changes only here, on OK.
                        duration.setText(numberPicker.getValue() + " " + timeSpinner.getSelectedItem());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancels the dialog without touching the EditText.
                        DurationPickerDialog.this.getDialog().cancel();
                    }
                });

        return builder.create();
    }

}
