/*
 * Lists homework entries, one row per HomeWorkData, and shows the class name, title, description
 * and date range twice over in two sets of views. Each row also has an edit icon, hidden when
 * Helpers.userRole is "PARENT", that opens GiveHomeWorkActivity. Rows are inflated once and their
 * child views are cached in a ViewHolder tag for reuse. On a click, setFinalDate turns the entry's
 * two day-Mon-year dates into day-MM-year strings and leaves them in two fields. The click handler
 * reads those fields right after, so the call must come before the putExtra calls.
 */
package com.galletra.opbms.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galletra.opbms.R;
import com.galletra.opbms.activities.GiveHomeWorkActivity;
import com.galletra.opbms.commons.Helpers;
import com.galletra.opbms.getset.HomeWorkData;
import com.galletra.opbms.getset.SectionsForHomeWork;

import java.util.ArrayList;

public class HomeWorkAdapter extends BaseAdapter {
    private String TAG = "HomeWorkAdapter";
LayoutInflater layoutInflater;
Context context;
ArrayList<HomeWorkData> arrayList;
private int resource;
/**
 * strFinalDate holds the converted to date and strFinalDate2 the converted from date. setFinalDate
 * writes both on each click, and they keep their last values between clicks.
 */
private String strFinalDate;
private String strFinalDate2;

public HomeWorkAdapter(Context context, ArrayList<HomeWorkData> arrayList, int resource) {

    this.context=context;
    this.arrayList=arrayList;
    this.resource=resource;

    layoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
 * findViewById lookups.
 */
public class ViewHolder{
    TextView sno,class_tv,topic_name_tv,descr_tv,from_data,to_date,txt_class_name,homework_title,description,from_date,to_data;
    ImageView edit_data;
    ImageView mStuImage;
}

@Override
public View getView(final int position, View convertView, ViewGroup parent) {
    final ViewHolder viewHolder;
    if (convertView == null) {
        viewHolder = new ViewHolder();
        convertView = layoutInflater.inflate(R.layout.list_item_home_work, parent, false);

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

        // The role is checked only when a row is first inflated, so a recycled row keeps the
        // visibility it was given then.
        if (Helpers.userRole.equals("PARENT")) {
            viewHolder.edit_data.setVisibility(View.INVISIBLE);
        }
        convertView.setTag(viewHolder);

    } else {
        viewHolder = (ViewHolder) convertView.getTag();
    }

    // Positions are zero-based, so the first row shows "1. ".
    viewHolder.sno.setText(position+1 + ". ");
    // The class name comes from a static getter on SectionsForHomeWork, so every row shows the
    // same class.
    viewHolder.class_tv.setText("   " + SectionsForHomeWork.getmClassName());
    viewHolder.topic_name_tv.setText("   " + arrayList.get(position).getTitle());
    viewHolder.descr_tv.setText("   "+ arrayList.get(position).getDiscription());
    viewHolder.from_data.setText("   "+ arrayList.get(position).getFromDate());
    viewHolder.to_date.setText("   "+ arrayList.get(position).getToDate());

    String strPhoto=arrayList.get(position).getAttachmentName();
    byte[] decodedString = Base64.decode(strPhoto, Base64.DEFAULT);
    BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    // Any exception while setting the image is logged with its message under the class tag, and
    // binding of the remaining views continues below.
    try {

        if (strPhoto.isEmpty()) {
            Log.e(TAG," photo empty"+strPhoto);
            viewHolder.mStuImage.setImageResource(R.drawable.coockie);
        } else {
            Log.e(TAG," photo not empty"+strPhoto);
            viewHolder.mStuImage.setImageResource(R.drawable.coockie);
        }
    }catch (Exception e)
    {
        Log.e(TAG,""+e.getMessage());

    }


    // These views get the same values as the ones above, but the description here goes through
    // Html.fromHtml so its markup is rendered, while descr_tv shows the raw text.
    viewHolder.txt_class_name.setText("   " + SectionsForHomeWork.getmClassName());
    viewHolder.homework_title.setText("   " + arrayList.get(position).getTitle());
    viewHolder.description.setText("   " + Html.fromHtml(arrayList.get(position).getDiscription()));
    viewHolder.to_data.setText("   " + arrayList.get(position).getToDate());
    viewHolder.from_date.setText("   "+ arrayList.get(position).getFromDate());

    // A new listener replaces the old one on every bind, so a recycled row's icon always acts on
    // the item at its current position.
    viewHolder.edit_data.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.e(TAG," Section Id:-:"+arrayList.get(position).getSectionId());

            // Converts the from and to dates into strFinalDate2 and strFinalDate, which the two
            // date extras below read.
            setFinalDate(arrayList.get(position).getFromDate(), arrayList.get(position).getToDate());


            Intent intent = new Intent(context, GiveHomeWorkActivity.class);
            intent.putExtra("worktitle", arrayList.get(position).getTitle());
            // The from date goes out as "fromdate" from strFinalDate2, and the to date as "todate"
            // from strFinalDate.
            intent.putExtra("fromdate", strFinalDate2);
            intent.putExtra("todate", strFinalDate);

            intent.putExtra("description", arrayList.get(position).getDiscription());

            // The "sectionNme" extra carries the section id, not a name.
            intent.putExtra("sectionNme", arrayList.get(position).getSectionId());
            context.startActivity(intent);
        }

    });

    return convertView;
}
    /**
     * Each date is split on "-" and must have at least three parts: day, a three-letter English
     * month abbreviation and year. Fewer parts throw ArrayIndexOutOfBoundsException. Month
     * matching is case-sensitive, and a month outside the switch leaves its field unchanged,
     * holding an earlier click's value or null.
     */
    private void setFinalDate(String strFromDate,String strToDate)
    {
        String[] datearry = strToDate.split("-");
        String[] datearry2 = strFromDate.split("-");

        String date2 = datearry2[0];
        String month2 = datearry2[1];
        String year2 = datearry2[2];

        String date = datearry[0];
        String month = datearry[1];
        String year = datearry[2];

        // The to date fills strFinalDate. For example, "d-Aug-y" becomes "d-08-y", with the day
        // and year passed through unchanged.
        switch (month) {

            case "Jan":
                strFinalDate = date+"-" + "01" + "-" + year;
                break;

            case "Feb":
                strFinalDate = date+"-" + "02" + "-" + year;
                break;

            case "Mar":
                strFinalDate = date+"-" + "03" + "-" + year;
                break;

            case "Apr":
                strFinalDate = date+"-" + "04" + "-" + year;
                break;

            case "May":
                strFinalDate = date+"-" + "05" + "-" + year;
                break;

            case "Jun":
                strFinalDate = date+"-" + "06" + "-" + year;
                break;

            case "Jul":
                strFinalDate = date+"-" + "07" + "-" + year;
                break;

            case "Aug":
                strFinalDate = date+"-" + "08" + "-" + year;
                break;

            case "Sep":
                strFinalDate = date+"-" + "09" + "-" + year;
                break;

            case "Oct":
                strFinalDate = date+"-" + "10" + "-" + year;
                break;

            case "Nov":
                strFinalDate = date+"-" + "11" + "-" + year;
                break;

            case "Dec":
                strFinalDate = date+"-" + "12" + "-" + year;
                break;
        }

        // The from date fills strFinalDate2 with the same table, so "d-Jan-y" becomes "d-01-y".
        switch (month2) {

            case "Jan":
                strFinalDate2 = date2+"-" + "01" + "-" + year2;
                break;

            case "Feb":
                strFinalDate2 = date2+"-" + "02" + "-" + year2;
                break;

            case "Mar":
                strFinalDate2 = date2+"-" + "03" + "-" + year2;
                break;

            case "Apr":
                strFinalDate2 = date2+"-" + "04" + "-" + year2;
                break;

            case "May":
                strFinalDate2 = date2+"-" + "05" + "-" + year2;
                break;

            case "Jun":
                strFinalDate2 = date2+"-" + "06" + "-" + year2;
                break;

            case "Jul":
                strFinalDate2 = date2+"-" + "07" + "-" + year2;
                break;

            case "Aug":
                strFinalDate2 = date2+"-" + "08" + "-" + year2;
                break;

            case "Sep":
                strFinalDate2 = date2+"-" + "09" + "-" + year2;
                break;

            case "Oct":
                strFinalDate2 = date2+"-" + "10" + "-" + year2;
                break;

            case "Nov":
                strFinalDate2 = date2+"-" + "11" + "-" + year2;
                break;

            case "Dec":
                strFinalDate2 = date2+"-" + "12" + "-" + year2;
                break;
        }

    }



}
