/*
 * Fills a ListView of users, each row showing a rank, photo, name and points. getView reuses a
 * recycled row when one is given and looks up its four views each time. It stores them as the
 * row's tag and writes the user at that position into them. The rank is derived from the position,
 * and the background alternates with it.
 */
package com.minotor.jaiibppb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minotor.jaiibppb.R;
import com.minotor.jaiibppb.model.UserDetail;

import java.util.List;

public class LeaderboardAdapter extends ArrayAdapter<UserDetail> {


    private LayoutInflater inflater;

    public LeaderboardAdapter(Context context, int resource
            , List<UserDetail> users) {
        super(context, resource, users);
        inflater = LayoutInflater.from(context);
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {


        View view;
        LeaderboardViewHolder viewHolder;

        // create view if it is null
        if (convertView == null) {
            // The row is inflated without a parent, so the root's layout parameters from XML are
            // not applied; the lint suppression covers this.
            view = inflater.inflate(R.layout.listview_leaderboard,null);
        } else {
            view = convertView;
        }
        // find out ViewHolder
        viewHolder = new LeaderboardViewHolder();
        viewHolder.rankView = view.findViewById(R.id.user_rank);
        viewHolder.photoView = view.findViewById(R.id.leaderboard_user_photo);
        viewHolder.nameView = view.findViewById(R.id.user_name);
        viewHolder.pointsView = view.findViewById(R.id.points);
        view.setTag(viewHolder);

        UserDetail userDetail = getItem(position);
        // Java asserts are off by default, so a null item would show up as a NullPointerException
        // at the first field read below.
        assert userDetail != null;

        Log.d("finds","position:"+position);
        // The list is sorted by points, so the rank is the position counted from 1.
        viewHolder.rankView.setText(String.valueOf(position + 1));

        RequestOptions requestOptions =
                new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.ic_account_circle_black_24px);

        // Glide cancels the earlier request on a reused ImageView, so a recycled row does not show
        // the previous user's photo. The placeholder is shown until this one loads.
        Glide.with(viewHolder.photoView.getContext())
                .load(userDetail.userPhotoUrl)
                .apply(requestOptions)
                .into(viewHolder.photoView);

        viewHolder.nameView.setText(userDetail.userName);
        // Converted to text first, since TextView.setText with an int would look it up as a string
        // resource id.
        viewHolder.pointsView.setText(String.valueOf(userDetail.userPoints));

        // Even positions are grey and odd ones white, so a recycled view never keeps the wrong
        // colour.
        if (position % 2 == 0) {
            // odd background color
            view.setBackgroundResource(R.color.colorGrey);
        } else {
            view.setBackgroundResource(R.color.colorWhite);
        }
        return view;

    }

    /**
     * Holds the row's looked-up views; a new one is built on every getView call.
     */
    private static class LeaderboardViewHolder {
        TextView rankView;
        ImageView photoView;
        TextView nameView;
        TextView pointsView;
    }
}
