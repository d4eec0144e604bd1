/*
 * Lists news items, one row per GetNewsModel, showing the item's name, its description as plain
 * text with HTML markup removed, and its date. Each row has an edit icon, hidden when
 * Helpers.userRole is "PARENT", that opens GiveNewsActivity. The activity receives the item's id,
 * name, plain-text description and a date that setFinalDate converts from day-Mon-year to
 * day-MM-year. Rows are inflated once and their child views are cached in a ViewHolder tag for
 * reuse.
 */
package com.galletra.opbms.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galletra.opbms.R;
import com.galletra.opbms.activities.GiveNewsActivity;
import com.galletra.opbms.commons.GetNewsModel;
import com.galletra.opbms.commons.Helpers;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {
private String TAG =NewsAdapter.class.getSimpleName();
private final LayoutInflater layoutInflater;
private final Context context;
private final ArrayList<GetNewsModel> arrayList;
/**
 * Written by setFinalDate on each click and read right after for the "date" extra. It keeps the
 * last converted value between clicks and is null before the first successful conversion.
 */
private String strFinalDate;

public NewsAdapter(Context context, ArrayList<GetNewsModel> arrayList) {

	this.context = context;
	this.arrayList = arrayList;


	layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


}

@Override
public int getCount() {
	return arrayList.size();
}

@Override
public Object getItem(int position) {
	return arrayList.get(position);
}

@Override
public long getItemId(int position) {
	return position;
}


/**
 * Holds the child views found once per inflated row, so rebinding a recycled row skips the
 * lookups.
 */
public class ViewHolder {
	public TextView sno;
	public ImageView edit_data;
	TextView txt_send_to, txt_subject, date, description, txt_class_name;
	TextView event_name;

}

@Override
public View getView(final int position, View convertView, ViewGroup parent) {
	final ViewHolder viewHolder;
	if (convertView == null) {

		viewHolder = new ViewHolder();

		convertView = layoutInflater.inflate(R.layout.list_news_item, parent, false);

		viewHolder.event_name = convertView.findViewById(R.id.txt_event);
		viewHolder.txt_subject = convertView.findViewById(R.id.txt_subject);
		viewHolder.date = convertView.findViewById(R.id.date_tv);
		viewHolder.sno = convertView.findViewById(R.id.sno);
		viewHolder.edit_data = convertView.findViewById(R.id.edit_data);

		// The role is checked only at inflation, so recycled rows keep the visibility they were
		// given then.
		if (Helpers.userRole.equals("PARENT")) {
			viewHolder.edit_data.setVisibility(View.INVISIBLE);
		}
		convertView.setTag(viewHolder);

	} else {


		viewHolder = (ViewHolder) convertView.getTag();
	}

	arrayList.get(position).getDescription();
	// Positions are zero-based, so the first row shows "1. ".
	viewHolder.sno.setText(position + 1 + ". ");



    // Html.fromHtml parses the markup and String.valueOf keeps only the text, so tags do not
    // appear in the row.
    String Subject= String.valueOf(Html.fromHtml(arrayList.get(position).getDescription()));
    viewHolder.event_name.setText(arrayList.get(position).getName());
    viewHolder.txt_subject.setText(Subject);
    viewHolder.date.setText(arrayList.get(position).getNewsDate());

	// A new listener replaces the previous one on every bind, so the icon acts on the item at the
	// row's current position.
	viewHolder.edit_data.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sets strFinalDate, which the "date" extra reads below, so this call must stay
            // first.
            setFinalDate(arrayList.get(position).getNewsDate());
            Intent intent = new Intent(context, GiveNewsActivity.class);
            String Subject= String.valueOf(Html.fromHtml(arrayList.get(position).getDescription()));
            intent.putExtra("desc", Subject);
            intent.putExtra("date", strFinalDate);
            intent.putExtra("id", arrayList.get(position).getNewsId());
            intent.putExtra("name", arrayList.get(position).getName());
            context.startActivity(intent);
        }

    });

	return convertView;

}

    /**
     * The date must split on "-" into at least three parts, day, a three-letter English month and
     * year, or an ArrayIndexOutOfBoundsException is thrown. An unmatched or differently cased
     * month leaves strFinalDate as it was.
     */
    private void setFinalDate(String strFromDate) {

        String[] datearry = strFromDate.split("-");

        String date = datearry[0];
        String month = datearry[1];
        String year = datearry[2];





        // Maps the month name to its two-digit number, so "d-Dec-y" becomes "d-12-y" with the day
        // and year unchanged.
        switch (month) {

            case "Jan":
                strFinalDate = date + "-" + "01" + "-" + year;
                break;

            case "Feb":
                strFinalDate = date + "-" + "02" + "-" + year;
                break;

            case "Mar":
                strFinalDate = date + "-" + "03" + "-" + year;
                break;

            case "Apr":
                strFinalDate = date + "-" + "04" + "-" + year;
                break;

            case "May":
                strFinalDate = date + "-" + "05" + "-" + year;
                break;

            case "Jun":
                strFinalDate = date + "-" + "06" + "-" + year;
                break;

            case "Jul":
                strFinalDate = date + "-" + "07" + "-" + year;
                break;

            case "Aug":
                strFinalDate = date + "-" + "08" + "-" + year;
                break;

            case "Sep":
                strFinalDate = date + "-" + "09" + "-" + year;
                break;

            case "Oct":
                strFinalDate = date + "-" + "10" + "-" + year;
                break;

            case "Nov":
                strFinalDate = date + "-" + "11" + "-" + year;
                break;

            case "Dec":
                strFinalDate = date + "-" + "12" + "-" + year;
                break;
        }

    }

}
