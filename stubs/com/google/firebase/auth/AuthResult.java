// Stand-in for Firebase Authentication's sign-in result (carries nothing here).
package com.google.firebase.auth;

public class AuthResult {
}
