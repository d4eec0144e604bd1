/*
 * Binds a list of event records to list rows that show the event name, an HTML-decoded subject,
 * the send-to value and the start and end dates. Rows are reused through a ViewHolder stored in
 * the view's tag, and the edit icon is hidden when the user role is PARENT. A click on the edit
 * icon first runs setFinalDate, which turns both dates from a month-abbreviation form into numeric
 * month form and stores them in two adapter fields. It then opens GiveEventActivity with the event
 * name, id, decoded subject and the converted dates.
 */
package com.galletra.opbms.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galletra.opbms.R;
import com.galletra.opbms.activities.GiveEventActivity;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.getset.GetEvents;

import java.util.ArrayList;

public class EventsAdapter extends BaseAdapter {
    /**
     * Final fields are set once in the constructor; the list is held by reference, so the caller's
     * later edits show up after notifyDataSetChanged.
     */
    private final ArrayList<GetEvents> arrayList;
    private final Context context;
    private String TAG = EventsAdapter.class.getSimpleName();
    private final LayoutInflater layoutInflater;
    /**
     * Filled by setFinalDate just before use: strFinalDate from the end date, strFinalDate2 from
     * the start date. Every row shares them.
     */
    private String strFinalDate, strFinalDate2;

    public EventsAdapter(Context context, ArrayList<GetEvents> arrayList) {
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
        // The position serves as the id, so ids follow list order rather than the event itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // findViewById runs only for freshly inflated rows; reused rows take their ViewHolder from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.list_events_item, parent, false);
            viewHolder.event_name = convertView.findViewById(R.id.txt_event);
            viewHolder.txt_subject = convertView.findViewById(R.id.txt_subject);
            viewHolder.txt_send_to = convertView.findViewById(R.id.send_to_sms_txt);
            viewHolder.start_date = convertView.findViewById(R.id.start_date_tv);
            viewHolder.end_date = convertView.findViewById(R.id.end_date_tv);
            viewHolder.edit_data = convertView.findViewById(R.id.edit_data);
            viewHolder.sno = convertView.findViewById(R.id.sno);
            // INVISIBLE keeps the icon's space, so row layout stays the same whether or not it is
            // shown.
            if (Helpers.userRole.equals("PARENT")) {
                viewHolder.edit_data.setVisibility(View.INVISIBLE);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.event_name.setText(arrayList.get(position).getEvent());
        // 1-based serial, e.g. position 4 shows "5. ".
        viewHolder.sno.setText((position + 1) + ". ");
        // Html.fromHtml turns markup into styled text, and concatenating with "" makes it a plain
        // String: the styling is dropped and entities are decoded, so "<b>Exam</b> &amp; Quiz"
        // shows as "Exam & Quiz".
        @SuppressWarnings("deprecation")
        String Subject = "" + Html.fromHtml(arrayList.get(position).getSubject());
        viewHolder.txt_subject.setText(Subject);
        viewHolder.txt_send_to.setText(arrayList.get(position).getSendSMSWise());
        viewHolder.start_date.setText(arrayList.get(position).getStartDate());
        viewHolder.end_date.setText(arrayList.get(position).getEndDate());

        // The listener is replaced on each bind, so the captured position is always the row's
        // current one.
        viewHolder.edit_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs first, because the "startdate" and "enddate" extras below read the fields
                // it fills.
                setFinalDate(arrayList.get(position).getStartDate(), arrayList.get(position).getEndDate());
                // The subject is decoded again at click time, so the extra carries the same plain
                // text the row shows.
                @SuppressWarnings("deprecation")
                String Subject = "" + Html.fromHtml(arrayList.get(position).getSubject());
                Intent intent = new Intent(context, GiveEventActivity.class);
                intent.putExtra("EventName", arrayList.get(position).getEvent());
                intent.putExtra("eventId", arrayList.get(position).getEventId());
                Log.e(TAG, " Event Id:-:" + arrayList.get(position).getEventId());
                intent.putExtra("EventSub", Subject);
                // "startdate" takes strFinalDate2 (from the start date) and "enddate" takes
                // strFinalDate (from the end date).
                intent.putExtra("startdate", strFinalDate2);
                intent.putExtra("enddate", strFinalDate);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Rewrites each date from day-Mon-year to day-MM-year, e.g. "21-Nov-2019" becomes
     * "21-11-2019", keeping the day and year text unchanged. Both inputs must split on "-" into at
     * least three parts, or array indexing throws.
     */
    private void setFinalDate(String strFromDate, String strToDate) {
        String[] datearry = strToDate.split("-");
        String[] datearry2 = strFromDate.split("-");
        String date2 = datearry2[0];
        String month2 = datearry2[1];
        String year2 = datearry2[2];

        String date = datearry[0];
        String month = datearry[1];
        String year = datearry[2];
        // Month names are matched exactly and case-sensitively; text outside the twelve cases
        // leaves strFinalDate unchanged from its previous value, which is null if no conversion
        // has run.
        switch (month) {
            case "Jan":
                strFinalDate = date + "-01-" + year;
                break;

            case "Feb":
                strFinalDate = date + "-02-" + year;
                break;

            case "Mar":
                strFinalDate = date + "-03-" + year;
                break;

            case "Apr":
                strFinalDate = date + "-04-" + year;
                break;

            case "May":
                strFinalDate = date + "-05-" + year;
                break;


            case "Jun":
                strFinalDate = date + "-06-" + year;
                break;

            case "Jul":
                strFinalDate = date + "-07-" + year;
                break;

            case "Aug":
                strFinalDate = date + "-08-" + year;
                break;

            case "Sep":
                strFinalDate = date + "-09-" + year;
                break;

            case "Oct":
                strFinalDate = date + "-10-" + year;
                break;

            case "Nov":
                strFinalDate = date + "-11-" + year;
                break;

            case "Dec":
                strFinalDate = date + "-12-" + year;
                break;
        }
        // Same table applied to the start date's month, writing strFinalDate2.
        switch (month2) {
            case "Jan":
                strFinalDate2 = date2 + "-01-" + year2;
                break;

            case "Feb":
                strFinalDate2 = date2 + "-02-" + year2;
                break;

            case "Mar":
                strFinalDate2 = date2 + "-03-" + year2;
                break;

            case "Apr":
                strFinalDate2 = date2 + "-04-" + year2;
                break;

            case "May":
                strFinalDate2 = date2 + "-05-" + year2;
                break;


            case "Jun":
                strFinalDate2 = date2 + "-06-" + year2;
                break;

            case "Jul":
                strFinalDate2 = date2 + "-07-" + year2;
                break;

            case "Aug":
                strFinalDate2 = date2 + "-08-" + year2;
                break;

            case "Sep":
                strFinalDate2 = date2 + "-09-" + year2;
                break;

            case "Oct":
                strFinalDate2 = date2 + "-10-" + year2;
                break;

            case "Nov":
                strFinalDate2 = date2 + "-11-" + year2;
                break;

            case "Dec":
                strFinalDate2 = date2 + "-12-" + year2;
                break;
        }
    }

    /**
     * Cached child views for one row, created when the row is inflated and stored in its tag.
     */
    public class ViewHolder {
        TextView event_name, txt_send_to, description, start_date, end_date, txt_class_name, txt_subject, sno;

        ImageView edit_data;
    }
}
