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

/**
 * Lists news items. The edit icon opens GiveNewsActivity with the description, the date converted
 * to a numeric month, the id and the name.
 */
public class NewsAdapter extends BaseAdapter {
private String TAG =NewsAdapter.class.getSimpleName();
private final LayoutInflater layoutInflater;
private final Context context;
private final ArrayList<GetNewsModel> arrayList;
private String strFinalDate2;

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

		// Applied only on first inflation, so recycled rows keep that visibility. Helpers.userRole
		// must be non-null.
		if (Helpers.userRole.equals("PARENT")) {
			viewHolder.edit_data.setVisibility(View.INVISIBLE);
		}
		convertView.setTag(viewHolder);

	} else {


		viewHolder = (ViewHolder) convertView.getTag();
	}

	arrayList.get(position).getDescription();
	viewHolder.sno.setText(position + 1 + ". ");



    // String.valueOf keeps only the rendered text of the HTML description, so no styling reaches
    // the row.
    String Subject= String.valueOf(Html.fromHtml(arrayList.get(position).getDescription()));
    viewHolder.event_name.setText(arrayList.get(position).getName());
    viewHolder.txt_subject.setText(Subject);
    viewHolder.date.setText(arrayList.get(position).getNewsDate());

	// Rebound on each getView, so the captured position always matches the row being shown.
	viewHolder.edit_data.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sets strFinalDate2, which the "date" extra reads below, so this call must stay
            // first.
            setFinalDate(arrayList.get(position).getNewsDate());
            Intent intent = new Intent(context, GiveNewsActivity.class);
            // The editor receives the plain text, not the original HTML.
            String Subject= String.valueOf(Html.fromHtml(arrayList.get(position).getDescription()));
            intent.putExtra("desc", Subject);
            intent.putExtra("date", strFinalDate2);
            intent.putExtra("id", arrayList.get(position).getNewsId());
            intent.putExtra("name", arrayList.get(position).getName());
            context.startActivity(intent);
        }

    });

	return convertView;

}

    /**
     * Expects "dd-Mon-yyyy" with a case-sensitive three-letter English month, so "dd-Nov-yyyy"
     * becomes "dd-11-yyyy". Input with fewer than three dash-separated parts throws
     * ArrayIndexOutOfBoundsException.
     */
    private void setFinalDate(String strFromDate) {

        String[] datearry2 = strFromDate.split("-");

        String date2 = datearry2[0];
        String month2 = datearry2[1];
        String year2 = datearry2[2];





        // An unmatched month leaves strFinalDate2 unchanged: null, or the value from an earlier
        // click.
        switch (month2) {

            case "Jan":
                strFinalDate2 = date2 + "-" + "01" + "-" + year2;
                break;

            case "Feb":
                strFinalDate2 = date2 + "-" + "02" + "-" + year2;
                break;

            case "Mar":
                strFinalDate2 = date2 + "-" + "03" + "-" + year2;
                break;

            case "Apr":
                strFinalDate2 = date2 + "-" + "04" + "-" + year2;
                break;

            case "May":
                strFinalDate2 = date2 + "-" + "05" + "-" + year2;
                break;

            case "Jun":
                strFinalDate2 = date2 + "-" + "06" + "-" + year2;
                break;

            case "Jul":
                strFinalDate2 = date2 + "-" + "07" + "-" + year2;
                break;

            case "Aug":
                strFinalDate2 = date2 + "-" + "08" + "-" + year2;
                break;

            case "Sep":
                strFinalDate2 = date2 + "-" + "09" + "-" + year2;
                break;

            case "Oct":
                strFinalDate2 = date2 + "-" + "10" + "-" + year2;
                break;

            case "Nov":
                strFinalDate2 = date2 + "-" + "11" + "-" + year2;
                break;

            case "Dec":
                strFinalDate2 = date2 + "-" + "12" + "-" + year2;
                break;
        }

    }

}
