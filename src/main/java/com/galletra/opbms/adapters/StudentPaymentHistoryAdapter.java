/*
 * Binds a list of Payments records to list-view rows and fills six text fields per row. The fields
 * are a running serial number, then the particular name, transaction date, receipt number,
 * template number and amount from the record at that position. Rows are recycled through a
 * ViewHolder kept as the view's tag, so the view lookups run only when a new row is inflated.
 */
package com.galletra.opbms.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galletra.opbms.R;
import com.galletra.opbms.getset.Payments;

import java.util.ArrayList;

public class StudentPaymentHistoryAdapter extends ArrayAdapter<Payments> {
    Context context;
    int resource;
    ArrayList<Payments> paymentsArrayList;
    LayoutInflater vi;

    public StudentPaymentHistoryAdapter(Context context, int resource, ArrayList<Payments> paymentsArrayList) {
        super(context, resource, paymentsArrayList);
        this.context = context;
        this.resource = resource;
        this.paymentsArrayList = paymentsArrayList;
        // The inflater is fetched once here and reused for every new row.
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the list view attaches the returned row itself.
            convertView = vi.inflate(R.layout.activity_fee_payment_item, parent, false);
            holder = new ViewHolder();
            holder.sno = convertView.findViewById(R.id.txt_payment_sno);
            holder.particularTv = convertView.findViewById(R.id.txt_payment_particular);
            holder.transactionTv = convertView.findViewById(R.id.txt_payment_tansaction_date);
            holder.receiptNbrTv = convertView.findViewById(R.id.txt_payment_receipt_nbr);
            holder.templateNbrTv = convertView.findViewById(R.id.txt_payment_template_nbr);
            holder.amountTv = convertView.findViewById(R.id.txt_payment_amount);
            // Storing the holder as the tag lets recycled rows skip the six findViewById calls
            // below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.e("PaymentHistoryAdapter", "particular name:-:" + paymentsArrayList.get(position).getParticularName());
        // The serial number is one-based: position 0 shows "1", position 4 shows "5".
        holder.sno.setText(String.valueOf((position + 1)));
        holder.particularTv.setText(paymentsArrayList.get(position).getParticularName());
        holder.transactionTv.setText(paymentsArrayList.get(position).getTransactionDate());
        holder.receiptNbrTv.setText(paymentsArrayList.get(position).getReceiptNumber());
        holder.templateNbrTv.setText(paymentsArrayList.get(position).getTemplateNumber());
        holder.amountTv.setText(paymentsArrayList.get(position).getAmount());
        return convertView;
    }


    /**
     * Caches the six text views of one row so a recycled row can be refilled without looking them
     * up again.
     */
    static class ViewHolder {

        TextView sno;
        TextView particularTv;
        TextView transactionTv;
        TextView receiptNbrTv;
        TextView templateNbrTv;
        TextView amountTv;
    }
}
