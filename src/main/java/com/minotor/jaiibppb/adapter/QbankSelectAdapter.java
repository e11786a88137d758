/*
 * Lists question banks in a ListView, each row showing a bank's display name and its info text.
 * getView reuses a recycled row when given, looks up the two text views, tags the row with them
 * and fills them from the item at that position.
 */
package com.minotor.jaiibppb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.minotor.jaiibppb.R;
import com.minotor.jaiibppb.model.QbankNameList;

import java.util.ArrayList;

public class QbankSelectAdapter extends ArrayAdapter<QbankNameList> {

    private LayoutInflater inflater;

    public QbankSelectAdapter(Context context, int resource
                    , ArrayList<QbankNameList> qbankNameList) {
        super(context, resource, qbankNameList);
        inflater = LayoutInflater.from(context);
    }


    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {


        View view;
        QbankViewHolder viewHolder;

        // create view if it is null
        if (convertView == null) {
            // Inflated without a parent, so the root's XML layout parameters are not applied;
            // hence the lint suppression.
            view = inflater.inflate(R.layout.listview_select,null);
        } else {
            view = convertView;
        }
        // find out ViewHolder
        viewHolder = new QbankViewHolder();
        viewHolder.nameView = view.findViewById(R.id.select_qbank_name);
        viewHolder.infoView = view.findViewById(R.id.select_qbank_info);
        // The tag is rewritten on each call, because a new holder is built every time.
        view.setTag(viewHolder);

        QbankNameList qBankName = getItem(position);
        // Asserts are off by default, so a null item fails at the first field read below.
        assert qBankName != null;
        viewHolder.nameView.setText(qBankName.qbankShowName);
        viewHolder.infoView.setText(qBankName.qbankInfo);
        return view;
    }

    private static class QbankViewHolder {
        TextView nameView;
        TextView infoView;
    }
}
