/*
 * Binds the four views of a comment row to a CommentAdapter.ViewHolder and later clears them. The
 * constructor looks up each view by id in the row and throws if one is missing or has the wrong
 * type. unbind nulls the holder's fields and may run only once per binding.
 */
package com.minotor.jaiibppb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minotor.jaiibppb.R;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolder target;

  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is checked by Butter Knife, so a layout without this id or with another view
    // type fails here, when the holder is created, rather than later.
    target.userPhotoView = Utils.findRequiredViewAsType(source, R.id.comment_user_photo, "field 'userPhotoView'", ImageView.class);
    target.authorView = Utils.findRequiredViewAsType(source, R.id.comment_author, "field 'authorView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.comment_date, "field 'dateView'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_body, "field 'commentView'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPhotoView = null;
    target.authorView = null;
    target.dateView = null;
    target.commentView = null;
  }
}
