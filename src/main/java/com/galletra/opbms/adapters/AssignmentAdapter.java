/*
 * Binds a list of assignment records to rows of an Android list, showing each item's title, start
 * and end dates and subject beside one class name read from SectionsForHomeWork. Rows are inflated
 * once and reused through a ViewHolder kept in each row's tag. Each row's edit icon is hidden for
 * the PARENT role. A click on it first converts the item's dates from a month-abbreviation form to
 * a numeric form through setFinalDate, then opens GiveAssignmentActivity with the title, both
 * dates and the section id as extras. setFinalDate leaves its results in two adapter fields that
 * the click handler reads right after the call.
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
import com.galletra.opbms.activities.GiveAssignmentActivity;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.getset.GetAssignmentData;
import com.galletra.opbms.getset.SectionsForHomeWork;

import java.util.ArrayList;

public class AssignmentAdapter extends BaseAdapter {
    Context context;
    /**
     * The list is kept by reference, not copied, so getCount, getItem and getView read its current
     * contents; after the caller changes it, notifyDataSetChanged is needed for the list to
     * redraw.
     */
    ArrayList<GetAssignmentData> getAssignmentArr;
    LayoutInflater layoutInflater;
    private int resource;
    private String TAG = "AssignmentAdapter";
    /**
     * Output of setFinalDate: strFinalDate holds the converted end date and strFinalDate2 the
     * converted start date. Both are shared by every row and overwritten on each edit click.
     */
    private String strFinalDate, strFinalDate2;

    public AssignmentAdapter(Context context, ArrayList<GetAssignmentData> getAssignmentArr, int resource) {
        this.context = context;
        this.getAssignmentArr = getAssignmentArr;
        this.resource = resource;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return getAssignmentArr.size();
    }

    @Override
    public Object getItem(int position) {
        return getAssignmentArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so it names a slot in the list, not a particular
        // assignment.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up only when a row is first inflated; a recycled convertView
        // already carries its ViewHolder in its tag, so these lookups are skipped for it.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.list_item_assignment, parent, false);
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
            viewHolder.sub_name_txt = convertView.findViewById(R.id.txt_subject_name);
            // INVISIBLE, unlike GONE, keeps the icon's space in the layout, so rows line up the
            // same way for every role.
            if (Helpers.userRole.equals("PARENT")) {
                viewHolder.edit_data.setVisibility(View.INVISIBLE);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Numbering is 1-based from the list position, e.g. position 0 shows "1. ".
        viewHolder.sno.setText((position + 1) + ". ");
        // The class name comes from a static getter, not from the item, so every row shows the
        // same class.
        viewHolder.class_tv.setText("   " + SectionsForHomeWork.getmClassName());
        viewHolder.topic_name_tv.setText("   " + getAssignmentArr.get(position).getTitle());
        viewHolder.from_data.setText("   " + getAssignmentArr.get(position).getStartDate());
        viewHolder.to_date.setText("   " + getAssignmentArr.get(position).getEndDate());
        viewHolder.txt_class_name.setText("   " + SectionsForHomeWork.getmClassName());
        viewHolder.homework_title.setText("   " + getAssignmentArr.get(position).getTitle());
        viewHolder.to_data.setText("   " + getAssignmentArr.get(position).getEndDate());
        viewHolder.from_date.setText("   " + getAssignmentArr.get(position).getStartDate());
        viewHolder.sub_name_txt.setText("   " + getAssignmentArr.get(position).getSubjectName());

        // A new listener is set on every bind, replacing the one from the row's earlier use, so a
        // recycled view opens the item at its current position.
        viewHolder.edit_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, " Section Id:-:" + getAssignmentArr.get(position).getSectionId());
                // setFinalDate has to run before the extras below are filled, since they read the
                // fields it sets.
                setFinalDate(getAssignmentArr.get(position).getStartDate(), getAssignmentArr.get(position).getEndDate());
                Intent intent = new Intent(context, GiveAssignmentActivity.class);
                intent.putExtra("worktitle", getAssignmentArr.get(position).getTitle());
                // "fromdate" takes strFinalDate2, which setFinalDate built from the start date,
                // and "todate" takes strFinalDate, built from the end date.
                intent.putExtra("fromdate", strFinalDate2);
                intent.putExtra("todate", strFinalDate);
                intent.putExtra("sectionId", getAssignmentArr.get(position).getSectionId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Converts two dates of the form day-Mon-year, e.g. "05-Mar-2021", into day-MM-year, giving
     * "05-03-2021"; the day and year parts are copied unchanged. Each input is split on "-" and
     * must yield at least three parts, or the indexing throws ArrayIndexOutOfBoundsException. The
     * month is matched case-sensitively against three-letter English abbreviations.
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
        // If the month text matches none of the twelve cases, strFinalDate keeps its prior value:
        // null before any conversion, otherwise the result of an earlier click.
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
        // Same mapping for the start date, written to strFinalDate2.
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
     * Caches one row's child views; an instance is created only for a newly inflated row and read
     * back from the tag on reuse.
     */
    public class ViewHolder {


        TextView class_tv, topic_name_tv, descr_tv, from_data, to_date, sno, homework_title, from_date, to_data, description, txt_class_name;

        ImageView mImageVIew, edit_data;

        TextView sub_name_txt;

    }

}
