/*
 * Binds PayouttransactionDataModel items to row_item views for the payout list. Each row's
 * TextViews are looked up once and cached in a ViewHolder stored in the view's tag, so a recycled
 * row skips findViewById. Empty messages hide their view, and a few exact status strings set the
 * colours of the status label.
 */
package com.jalsaria.bigcase.money.scratchcash;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalsaria.bigcase.money.R;

import java.util.ArrayList;

public class PayouttransactionAdapter extends ArrayAdapter<PayouttransactionDataModel> {

    /**
     * The list passed in becomes the adapter's backing list, and every row uses the row_item
     * layout.
     */
    public PayouttransactionAdapter(ArrayList<PayouttransactionDataModel> data, Context context) {
        super(context, R.layout.row_item, data);

    }

    /**
     * Caches the six TextViews of one row so a recycled row can be rebound without looking its
     * views up again.
     */
    public static class ViewHolder {
        public TextView txtDate_;
        public TextView txtamount;
        public TextView txtpaymentType;
        public TextView txtmobileNumber;
        public TextView txtmessage;
        public TextView txtStatus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        PayouttransactionDataModel item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        // A null convertView means nothing can be recycled: the row is inflated and its holder is
        // built and attached as the tag. Otherwise the holder is read back from the tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_item, parent, false);
            viewHolder.txtDate_ = convertView.findViewById(R.id.txtDate_);
            viewHolder.txtamount = convertView.findViewById(R.id.txtamount);
            viewHolder.txtpaymentType = convertView.findViewById(R.id.txtpaymentType);
            viewHolder.txtmobileNumber = convertView.findViewById(R.id.txtmobileNumber);
            viewHolder.txtmessage = convertView.findViewById(R.id.txtmessage);
            viewHolder.txtStatus = convertView.findViewById(R.id.txtStatus);

            result = convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }

        viewHolder.txtDate_.setText("Date="+item.Date_);
        viewHolder.txtamount.setText("Amount ="+item.amount);
        viewHolder.txtpaymentType.setText("Payment Method="+item.paymentType);
        viewHolder.txtmobileNumber.setText("Payment Mobile = "+item.mobileNumber);
        // An empty message uses GONE, so the row gives up its space instead of leaving a blank
        // line.
        if(!item.message.equals(""))
        {
            viewHolder.txtmessage.setVisibility(View.VISIBLE);
            viewHolder.txtmessage.setText(item.message);
        }
        else
        {
            viewHolder.txtmessage.setVisibility(View.GONE);
        }

        viewHolder.txtStatus.setText("Status="+item.Status);
        // Status comparisons are exact and case-sensitive; "paid" or "Paid " would not match this
        // branch.
        if(item.Status.equals("Paid"))
        {
            viewHolder.txtStatus.setBackgroundColor(Color.GREEN);
            // Uses the date view's colour state list so the status text keeps the row's normal
            // text colour on the green background.
            viewHolder.txtStatus.setTextColor(viewHolder.txtDate_.getTextColors());
        }
        else if(item.Status.equals("Under Review"))
        {
            // Under Review and Processing for Payment look the same: blue background with white
            // text.
            viewHolder.txtStatus.setBackgroundColor(Color.BLUE);
            viewHolder.txtStatus.setTextColor(Color.WHITE);
        }
        else if(item.Status.equals("Rejected"))
        {
            viewHolder.txtStatus.setBackgroundColor(Color.RED);
            viewHolder.txtStatus.setTextColor(viewHolder.txtDate_.getTextColors());
        }
        else if(item.Status.equals("Processing for Payment"))
        {
            viewHolder.txtStatus.setBackgroundColor(Color.BLUE);
            viewHolder.txtStatus.setTextColor(Color.WHITE);
        }
        return result;
    }

}
