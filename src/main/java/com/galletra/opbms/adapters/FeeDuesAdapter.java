/*
 * Fills one row per fee due record with a serial number, due date, fee, concession, net, paid and
 * due amounts and the fee particulars, reusing rows through a ViewHolder saved in each view's tag.
 */
package com.galletra.opbms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galletra.opbms.R;
import com.galletra.opbms.getset.FeeDueListData;

import java.util.ArrayList;

public class FeeDuesAdapter extends ArrayAdapter<FeeDueListData> {
    private static final String TAG = "FeeDuesAdapter";
    ArrayList<FeeDueListData> feeDueListDatasArr;
    Context context;
    LayoutInflater layoutInflater;
    int resource;

    /**
     * The list passed to ArrayAdapter is the same object kept in feeDueListDatasArr, so the count
     * the superclass reports matches the rows getView reads.
     */
    public FeeDuesAdapter(Context context, int resource, ArrayList<FeeDueListData> feeDueListDatasArr) {
        super(context, resource, feeDueListDatasArr);
        this.context = context;
        this.resource = resource;
        this.feeDueListDatasArr = feeDueListDatasArr;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // Only a new row is inflated and searched for its child views; a reused row gets its
        // ViewHolder back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.fee_details_item, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.mSno = convertView.findViewById(R.id.txt_due_Sno);
            viewHolder.mDueDate = convertView.findViewById(R.id.txt_due_date);
            viewHolder.mFeeAmt = convertView.findViewById(R.id.txt_feedue_Amt);
            viewHolder.mConAmt = convertView.findViewById(R.id.txt_concession_amt);
            viewHolder.mNetAmt = convertView.findViewById(R.id.txt_net_amt);
            viewHolder.mPaidAmt = convertView.findViewById(R.id.txt_paid_amt);
            viewHolder.mDueAmt = convertView.findViewById(R.id.txt_due_amt);
            viewHolder.mFeeParticulars = convertView.findViewById(R.id.txt_fee_particulars);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The serial is 1-based with no trailing period, e.g. position 2 shows "3".
        viewHolder.mSno.setText(String.valueOf(position + 1));
        viewHolder.mDueDate.setText(feeDueListDatasArr.get(position).getDueDate());
        // Amounts are shown exactly as the record returns them; nothing is formatted or computed
        // here, so the net and due values are not derived from the fee, concession and paid
        // values.
        viewHolder.mFeeAmt.setText(feeDueListDatasArr.get(position).getFeeAmount());
        viewHolder.mConAmt.setText(feeDueListDatasArr.get(position).getConcessionAmount());
        viewHolder.mNetAmt.setText(feeDueListDatasArr.get(position).getNetAmount());
        viewHolder.mPaidAmt.setText(feeDueListDatasArr.get(position).getPaidAmount());
        viewHolder.mDueAmt.setText(feeDueListDatasArr.get(position).getDueAmount());
        viewHolder.mFeeParticulars.setText(feeDueListDatasArr.get(position).getFeeParticulars());

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; one instance per inflated row.
     */
    static class ViewHolder {
        private TextView mSno, mDueDate, mFeeAmt, mConAmt, mNetAmt, mPaidAmt, mDueAmt, mFeeParticulars;
    }
}
