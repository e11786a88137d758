// Stand-in for FirebaseUI's sign-in screen: name and e-mail fields, signs in locally.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.google.firebase.auth.FirebaseAuth;

public class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        name.setHint("Name");
        final EditText mail = new EditText(this);
        mail.setHint("E-mail");
        mail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button go = new Button(this);
        go.setText("Sign in");
        go.setOnClickListener(v -> {
            // Signs in with any typed name and e-mail, blank too, and no password; FirebaseUI's
            // e-mail sign-in asks for a password.
            FirebaseAuth.getInstance().signIn(name.getText().toString(), mail.getText().toString());
            setResult(RESULT_OK);
            finish();
        });
        root.addView(name);
        root.addView(mail);
        root.addView(go);
        setContentView(root);
    }
}
