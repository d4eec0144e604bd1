/*
 * Lists notices, one row per GetNoticesModel, showing the name, the description rendered from
 * HTML, and the start and end dates. Each row has an edit icon, hidden when Helpers.userRole is
 * "PARENT", that opens GiveNoticeActivity. On a click, setFinalDate converts the notice's start
 * and end dates from day-Mon-year to day-MM-year and stores them in two fields. The handler then
 * reads those fields into the "startdate" and "enddate" extras, along with the name, id and
 * plain-text description. Rows are inflated once and their child views are cached in a ViewHolder
 * tag for reuse.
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
import com.galletra.opbms.activities.GiveNoticeActivity;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.getset.GetNoticesModel;

import java.util.ArrayList;

public class NoticeAdapter extends BaseAdapter {
    public String TAG=NoticeAdapter.class.getSimpleName();
    private final LayoutInflater layoutInflater;
    private final Context context;
    private ArrayList<GetNoticesModel> arrayList;
    /**
     * strFinalDate holds the converted end date and strFinalDate2 the converted start date. Both
     * are overwritten on each click and keep their last values in between.
     */
    private String strFinalDate;
    private String strFinalDate2;

    public NoticeAdapter(Context context, ArrayList<GetNoticesModel> arrayList) {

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
     * Holds the child views found once per inflated row, so a recycled row is rebound without new
     * lookups.
     */
    public class ViewHolder {
        public TextView sno;
        public ImageView edit_data;
        TextView txt_send_to, txt_subject, end_date, description, txt_class_name;
        TextView event_name, start_date;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = layoutInflater.inflate(R.layout.list_notice_item, parent, false);

            viewHolder.event_name = convertView.findViewById(R.id.txt_event);
            viewHolder.txt_subject = convertView.findViewById(R.id.txt_subject);
            viewHolder.end_date = convertView.findViewById(R.id.end_date_tv);
            viewHolder.start_date = convertView.findViewById(R.id.start_date_tv);
            viewHolder.sno = convertView.findViewById(R.id.sno);

            viewHolder.edit_data = convertView.findViewById(R.id.edit_data);
            // The role is read only when a row is inflated, so a recycled row keeps the visibility
            // set at that time.
            if (Helpers.userRole.equals("PARENT")) {
                viewHolder.edit_data.setVisibility(View.INVISIBLE);
            }
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Positions are zero-based, so the first row reads "1. ".
        viewHolder.sno.setText(position+1 + ". ");

        // A failure here is logged under the "NoticeAdapter" tag and the row is still returned. A
        // recycled row may keep fields from its previous item.
        try {
         viewHolder.txt_subject.setText(Html.fromHtml(arrayList.get(position).getDiscription()));
            // Logs each bound row's rendered description at error level under the class tag.
            Log.e(TAG,"string;;;;"+Html.fromHtml(arrayList.get(position).getDiscription()));
            viewHolder.start_date.setText(arrayList.get(position).getNoticeDate());
            viewHolder.end_date.setText(arrayList.get(position).getNoticeEndDate());
            viewHolder.event_name.setText(arrayList.get(position).getName());

        } catch (Exception e) {
            Log.e(TAG,"::::"+e.getMessage());
        }

        // Each bind installs a fresh listener, replacing the one from the row's previous item, so
        // the click always uses the current position.
        viewHolder.edit_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before the date extras below, since it fills strFinalDate2 from the
                // notice date and strFinalDate from the end date.
                setFinalDate(arrayList.get(position).getNoticeDate(), arrayList.get(position).getNoticeEndDate());
                // Removes the HTML markup from the description, leaving plain text for the
                // "EventSub" extra.
                String Subject= String.valueOf(Html.fromHtml(arrayList.get(position).getDiscription()));
                Intent intent = new Intent(context, GiveNoticeActivity.class);
                intent.putExtra("EventName", arrayList.get(position).getName());
                intent.putExtra("eventId", arrayList.get(position).getNoticeId());
                Log.e(TAG," Section Id:-:"+arrayList.get(position).getNoticeId());
                intent.putExtra("EventSub", Subject);
                // The notice date goes out as "startdate" and the end date as "enddate".
                intent.putExtra("startdate", strFinalDate2);
                intent.putExtra("enddate", strFinalDate);
                context.startActivity(intent);
            }

        });


        return convertView;

    }

    /**
     * The start date is the first argument and the end date the second. Each must split on "-"
     * into at least three parts, day, a three-letter English month and year, or an
     * ArrayIndexOutOfBoundsException is thrown. A month the switches do not list, including one in
     * another case, leaves its field unchanged.
     */
    private void setFinalDate(String strFromDate, String strToDate) {

        // The end date is parsed into datearry and feeds strFinalDate, and the start date into
        // datearry2 and feeds strFinalDate2. The naming is crossed relative to the argument order.
        String[] datearry = strToDate.split("-");
        String[] datearry2 = strFromDate.split("-");

        String date2 = datearry2[0];
        String month2 = datearry2[1];
        String year2 = datearry2[2];

        String date = datearry[0];
        String month = datearry[1];
        String year = datearry[2];

        // Converts the end date, so "d-Sep-y" becomes "d-09-y", with the day and year copied as
        // given.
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

        // Converts the start date with the same month table, so "d-Oct-y" becomes "d-10-y".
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
