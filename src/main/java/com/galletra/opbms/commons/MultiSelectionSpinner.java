/*
 * Replaces the spinner's dropdown with a multi-choice dialog, and keeps the spinner's single
 * adapter row in step with the choices. setItems loads the labels and clears every choice. Each
 * tick in the dialog updates a parallel boolean array and rewrites the shown text at once.
 * getSelectedItemsAsString reads the same two arrays.
 */
package com.galletra.opbms.commons;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/**
 * A spinner whose items are picked several at a time from a dialog. It shows the picked items
 * joined with commas.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    /**
     * mItems and mSelection are parallel arrays of the same length: mSelection[i] says whether
     * mItems[i] is picked. Both start empty, so a click before setItems opens a dialog with no
     * items.
     */
    private String[] mItems = new String[0];
    private boolean[] mSelection = new boolean[0];
    /**
     * Holds exactly one row, the joined selection text, once setItems has run.
     */
    private final ArrayAdapter<String> mAdapter;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(mAdapter);
    }

    @Override
    public boolean performClick() {
        // The dialog is given mSelection itself, so it opens with the current ticks. OK only
        // closes it, because each tick has already been applied through onClick.
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(mItems, mSelection, this)
                .setPositiveButton("OK", null)
                .show();
        // Spinner's own performClick is never called, so the default dropdown does not open, and
        // true reports the click as handled.
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the index into mItems, because that array was passed to setMultiChoiceItems.
        mSelection[which] = isChecked;
        showSelection();
    }

    public void setItems(List<String> items) {
        // A new all-false array of matching size: for example ["A","B","C"] gives
        // [false,false,false], and the shown text becomes "".
        mItems = items.toArray(new String[0]);
        mSelection = new boolean[mItems.length];
        showSelection();
    }

    public String getSelectedItemsAsString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mItems.length; i++) {
            // With mSelection [true,false,true] this builds "A,C". A comma is added only between
            // picked items, and no picks give "".
            if (mSelection[i]) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(mItems[i]);
            }
        }
        return builder.toString();
    }

    private void showSelection() {
        // Cleared first, so the adapter never holds more than the one current row.
        mAdapter.clear();
        mAdapter.add(getSelectedItemsAsString());
    }
}
