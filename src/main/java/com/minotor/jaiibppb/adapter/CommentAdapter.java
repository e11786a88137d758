/*
 * Shows the comments returned by a Firestore query in a RecyclerView. FirestoreAdapter keeps the
 * ordered snapshots and reports changes. Each row is inflated from the comment layout, and on bind
 * the snapshot at that position is converted to a CommentDetail. Its photo, author, date and text
 * are then written into the row, with the photo loaded by Glide.
 */
package com.minotor.jaiibppb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minotor.jaiibppb.R;
import com.minotor.jaiibppb.model.CommentDetail;
import com.google.firebase.firestore.Query;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommentAdapter extends FirestoreAdapter<CommentAdapter.ViewHolder> {

    /**
     * The adapter has no rows until startListening registers the query's snapshot listener.
     */
    protected CommentAdapter(Query query) {
        super(query);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout parameters.
        return new ViewHolder(inflater.inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is always below getItemCount, so getSnapshot stays inside the snapshot list.
        holder.bind(getSnapshot(position).toObject(CommentDetail.class));
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_user_photo)
        ImageView userPhotoView;
        @BindView(R.id.comment_author) TextView authorView;
        @BindView(R.id.comment_date)
        TextView dateView;
        @BindView(R.id.comment_body) TextView commentView;

        /**
         * One formatter is shared by every holder, and SimpleDateFormat keeps mutable state, so it
         * must only be used from the thread that binds rows.
         */
        private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // CommentAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
        }

        void bind(CommentDetail comment) {

            RequestOptions requestOptions =
                    new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.ic_account_circle_black_24px);

            // Loading into the same ImageView replaces that view's earlier Glide request, so a
            // recycled row does not end up with the previous comment's photo. The placeholder
            // shows while the image loads.
            Glide.with(userPhotoView.getContext())
                    .load(comment.userPhotoUrl)
                    .apply(requestOptions)
                    .into(userPhotoView);


            authorView.setText(comment.userName);
            // Comments without a timestamp show no date, not the one the recycled view last showed.
            if (comment.timestamp != null) {
                dateView.setText(DATE_FORMAT.format(comment.timestamp));
            } else {
                dateView.setText("");
            }
            commentView.setText(comment.text);

        }
    }
}
