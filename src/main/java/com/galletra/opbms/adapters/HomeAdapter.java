/*
 * Shows a grid with one cell per label, taking the label and the drawable resource at the same
 * position from two parallel arrays. getView inflates a cell once and caches its two child views
 * in a ViewHolder set as the view's tag. When the grid passes a recycled view back, getView reuses
 * the cached views instead of inflating again.
 */
package com.galletra.opbms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galletra.opbms.R;

public class HomeAdapter extends BaseAdapter {

    Context context;
    String[] homePageItemsStr;
    int[] homepageItemsImgs;
    /**
     * Static, so every instance shares it and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;


    public HomeAdapter(Context mContext, String[] myHomePageItemsStr, int[] myHomepageItemsImgs ) {
        context = mContext;
        homePageItemsStr = myHomePageItemsStr;
        homepageItemsImgs = myHomepageItemsImgs;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    public class ViewHolder {
        TextView tv;
        ImageView img;
    }

    @Override
    public int getCount() {
        // The count comes from the label array alone, so the image array must be at least as long.
        // With a shorter image array, getView throws an index exception, which the catch block
        // prints, and the cell is returned without its image.
        return homePageItemsStr.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, not the label at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try
        {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_grid_home, parent, false);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.grid_image);
            holder.tv = convertView.findViewById(R.id.home_tv_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv.setText(homePageItemsStr[position]);
        holder.img.setImageResource(homepageItemsImgs[position]);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;

    }
}
