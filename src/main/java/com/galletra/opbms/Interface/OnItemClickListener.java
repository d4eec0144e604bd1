/*
 * Callback contract that passes a clicked view and its position in a list.
 */
package com.galletra.opbms.Interface;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
