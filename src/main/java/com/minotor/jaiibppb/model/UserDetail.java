/*
 * Holds a user's profile, points and gems as public fields; the empty constructor leaves nulls and
 * zeros, and the full one sets every field except timestamp.
 */
package com.minotor.jaiibppb.model;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

public class UserDetail {

    public String userId;
    public String userName;
    public String userEmail;
    public String userPhotoUrl;
    public int userPoints;
    public int userGems;

    /**
     * Both constructors leave this null, so Firestore puts the server time here when the object is
     * written.
     */
    @ServerTimestamp
    public Date timestamp;

    public UserDetail() {
    }


    public UserDetail(String id,
                      String name,
                      String email,
                      String photoUrl,
                      int
                      userPoints,
                      int gems) {
        this.userId = id;
        this.userName = name;
        this.userEmail = email;
        this.userPhotoUrl = photoUrl;
        this.userPoints = userPoints;
        this.userGems = gems;
    }
}
