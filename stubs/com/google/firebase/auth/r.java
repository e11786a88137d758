// Stand-in for Firebase Authentication's user base type (renamed): uid, name, photo, e-mail.
package com.google.firebase.auth;

public abstract class r {
    public abstract String a();

    public abstract String g();

    public abstract android.net.Uri h();

    public abstract String i();
}
