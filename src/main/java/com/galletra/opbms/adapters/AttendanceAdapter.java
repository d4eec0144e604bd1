/*
 * Shows a list of attendance entries, one row per entry with its date, attendance value and
 * reason, inflating a fixed row layout and reusing rows through a ViewHolder kept in each view's
 * tag.
 */
package com.galletra.opbms.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galletra.opbms.R;
import com.galletra.opbms.getset.Attendance;

import java.util.ArrayList;

public class AttendanceAdapter extends ArrayAdapter<Attendance> {
    private Context context;
    private LayoutInflater layoutInflater;
    private int resource;
    private ArrayList<Attendance> attendanceArrayList;

    /**
     * The same list object is handed to ArrayAdapter, which counts its items, and kept in
     * attendanceArrayList, from which getView reads the row values.
     */
    public AttendanceAdapter(Context context, int resource, ArrayList<Attendance> attendanceArrayList) {
        super(context, resource, attendanceArrayList);
        this.context = context;
        this.resource = resource;
        this.attendanceArrayList = attendanceArrayList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        ViewHolder viewHolder;

        // Child views are looked up only for a newly inflated row; a recycled row gives back its
        // ViewHolder from the tag.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.student_attendance_list_item,parent,false);

            viewHolder = new ViewHolder();

            viewHolder.attendanceTv = convertView.findViewById(R.id.txt_StAtt_Attendance);
            viewHolder.dateTv = convertView.findViewById(R.id.txt_StAtt_Date);
            viewHolder.reasonTv = convertView.findViewById(R.id.txt_StAtt_Reason);

            convertView.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // All three texts are set on every call, so a recycled row shows nothing left over from
        // its earlier position.
        viewHolder.dateTv.setText(attendanceArrayList.get(position).getsDate());
        viewHolder.attendanceTv.setText(attendanceArrayList.get(position).getsAttendance());
        viewHolder.reasonTv.setText(attendanceArrayList.get(position).getsReason());

        return convertView;
    }

    private static class ViewHolder {
        TextView dateTv;
        TextView attendanceTv;
        TextView reasonTv;
    }
}
