/*
 * Lists worksheet entries and lets a teacher open one for editing. Each row shows a serial number,
 * the class name from SectionsForHomeWork, and the title, start date and end date of the
 * WorkSheetData at that position, with several values written into two views each. The edit icon
 * is hidden for the "PARENT" role. Otherwise, tapping it converts the row's dates from
 * day-Mon-year text to day-MM-year through setFinalDate, then starts GiveWorkSheetsActivity with
 * the title, converted dates and section id as extras. The converted dates travel through the two
 * strFinalDate fields, so setFinalDate must run before the extras are read.
 */
package com.galletra.opbms.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galletra.opbms.R;
import com.galletra.opbms.activities.GiveWorkSheetsActivity;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.getset.SectionsForHomeWork;
import com.galletra.opbms.getset.WorkSheetData;

import java.util.ArrayList;

public class WorkSheetAdapter extends BaseAdapter {

    private String TAG = "WorkSheetAdapter";
    Context context;
    /**
     * The list is held by reference, so getCount and getItem always reflect its current contents.
     */
    ArrayList<WorkSheetData> getWorkSheetArra;


    LayoutInflater layoutInflater;
    private int resource;

    /**
     * Holds the converted end date; strFinalDate2 below holds the converted start date.
     * setFinalDate writes both, and the click handler reads them right after.
     */
    private String strFinalDate;
    private String strFinalDate2;

    public WorkSheetAdapter(Context context, ArrayList<WorkSheetData> getWorkSheetArra, int resource) {
        this.context = context;
        this.getWorkSheetArra = getWorkSheetArra;
        this.resource = resource;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return getWorkSheetArra.size();
    }

    @Override
    public Object getItem(int i) {
        return getWorkSheetArra.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the position, so ids are not stable across changes to the list.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.list_item_worksheet, parent, false);
            viewHolder.sno = convertView.findViewById(R.id.sno);
            viewHolder.class_tv = convertView.findViewById(R.id.class_tv);
            viewHolder.topic_name_tv = convertView.findViewById(R.id.topic_name_tv);
            viewHolder.descr_tv = convertView.findViewById(R.id.descr_tv);
            viewHolder.from_data = convertView.findViewById(R.id.from_data);
            viewHolder.to_date = convertView.findViewById(R.id.to_date);
            viewHolder.edit_data = convertView.findViewById(R.id.edit_data);
            viewHolder.txt_class_name = convertView.findViewById(R.id.txt_class_name);
            viewHolder.homework_title = convertView.findViewById(R.id.homework_title);
            viewHolder.from_date = convertView.findViewById(R.id.from_date);
            viewHolder.to_data = convertView.findViewById(R.id.to_data);
            viewHolder.description = convertView.findViewById(R.id.description);
            // Helpers.userRole must be set before the list is shown, because equals is called on
            // it. The role is checked only when a row is first inflated, and recycled rows keep
            // the visibility chosen then.
            if (Helpers.userRole.equals("PARENT")) {
                viewHolder.edit_data.setVisibility(View.INVISIBLE);
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Position 0 shows "1. ".
        viewHolder.sno.setText((position + 1) + ". ");
        // The class name is one static value shared by every row, not a per-item field.
        viewHolder.class_tv.setText("   " + SectionsForHomeWork.getmClassName());
        viewHolder.topic_name_tv.setText("   " + getWorkSheetArra.get(position).getTitle());
        viewHolder.from_data.setText("   " + getWorkSheetArra.get(position).getStartDate());
        viewHolder.to_date.setText("   " + getWorkSheetArra.get(position).getEndDate());
        viewHolder.txt_class_name.setText("   " + SectionsForHomeWork.getmClassName());
        viewHolder.homework_title.setText("   " + getWorkSheetArra.get(position).getTitle());
        viewHolder.to_data.setText("   " + getWorkSheetArra.get(position).getEndDate());
        viewHolder.from_date.setText("   " + getWorkSheetArra.get(position).getStartDate());

        // The listener is replaced on every bind, so a recycled row opens the item now at its
        // position, captured through the final parameter.
        viewHolder.edit_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, " Section Id:-:" + getWorkSheetArra.get(position).getSectionId());
                // This call must come first, because it fills strFinalDate and strFinalDate2,
                // which the extras below read.
                setFinalDate(getWorkSheetArra.get(position).getStartDate(), getWorkSheetArra.get(position).getEndDate());
                Intent intent = new Intent(context, GiveWorkSheetsActivity.class);
                intent.putExtra("worktitle", getWorkSheetArra.get(position).getTitle());
                // "fromdate" receives the converted start date and "todate" the converted end
                // date.
                intent.putExtra("fromdate", strFinalDate2);
                intent.putExtra("todate", strFinalDate);
                // The extra key is spelled "sectionNme" and carries the section id, so the
                // receiving activity must read that exact key.
                intent.putExtra("sectionNme", getWorkSheetArra.get(position).getSectionId());
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Caches the views of one row so a recycled row skips findViewById.
     */
    public class ViewHolder {
        TextView sno, class_tv, topic_name_tv, descr_tv, from_data, to_date, txt_class_name, description, to_data, from_date, homework_title;
        ImageView edit_data;
    }

    /**
     * Splits each date on "-" and expects day, a three-letter capitalised English month, and year;
     * fewer than three parts throws ArrayIndexOutOfBoundsException. For example, "05-Mar-2019"
     * becomes "05-03-2019". A month text that matches no case, such as "March" or "mar", leaves
     * the target field unchanged, holding the previous value or null.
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
        // The end date's month selects strFinalDate.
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
        // The start date's month selects strFinalDate2, independently of the end date.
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
}
