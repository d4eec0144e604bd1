/*
 * Lists a class's students for attendance, one row per student with a serial number, the name
 * followed by the admission number, and a button whose text is the student's current attendance
 * value. Taps on that button go to an OnItemClickListener together with the row position. The
 * listener is kept in a static field, so every instance of this adapter reports to the same one.
 */
package com.galletra.opbms.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galletra.opbms.Interface.OnItemClickListener;
import com.galletra.opbms.R;
import com.galletra.opbms.getset.ClassStudentsByStaffId;

import java.util.ArrayList;

public class GetAttendanceStudentsAdapter extends ArrayAdapter<ClassStudentsByStaffId> {
    private static final String TAG = "GetAttendanceStudentsAdapter";
    /**
     * Static, so each constructor call overwrites it: all existing instances then report clicks to
     * the listener of the adapter built most recently.
     */
    public static OnItemClickListener mListener;
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<ClassStudentsByStaffId> mGetClassStudentsArraList;
    private int resource;

    public GetAttendanceStudentsAdapter(@NonNull Context context, @LayoutRes int resource,
                                     ArrayList<ClassStudentsByStaffId> mGetClassStudentsArraList, OnItemClickListener mListener) {
        super(context, resource, mGetClassStudentsArraList);
        this.context = context;
        this.resource = resource;
        GetAttendanceStudentsAdapter.mListener = mListener;
        this.mGetClassStudentsArraList = mGetClassStudentsArraList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    int anInt;

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        ViewHolder viewHolder;

        // Child views are found only for a newly inflated row; reused rows take their ViewHolder
        // from the tag.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.single_item_att, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.mName = convertView.findViewById(R.id.textViewSname);
            viewHolder.mSno = convertView.findViewById(R.id.textViewSno);
            viewHolder.mReason = convertView.findViewById(R.id.buttonReason);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Name and admission number are joined with no space, e.g. StudentName "A" and
        // AdmissionNumber "17" give "A(17)".
        viewHolder.mName.setText(mGetClassStudentsArraList.get(position).StudentName+"("+
                mGetClassStudentsArraList.get(position).AdmissionNumber+")");
        viewHolder.mSno.setText((position + 1) + ". ");
        // The button text is taken from the record on every bind, so it shows the stored
        // attendance value for the student now at this position.
        viewHolder.mReason.setText(mGetClassStudentsArraList.get(position).getAttendenceVar());

        // A final reference lets the anonymous listener reach this row's button and pass it on.
        final ViewHolder holder = viewHolder;

        // The listener is replaced on each bind, so it reports the position the row currently
        // shows, along with the button that was tapped.
        viewHolder.mReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(holder.mReason, position);
            }
        });
        return convertView;
    }

    /**
     * Public static holder of one row's views, created at inflation and kept in the row's tag.
     */
    public static class ViewHolder {
        public TextView mName, mSno;
        public Button mReason;
    }
}
