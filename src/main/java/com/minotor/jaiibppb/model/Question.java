package com.minotor.jaiibppb.model;

import com.google.firebase.firestore.ServerTimestamp;
import com.google.firebase.firestore.FieldValue;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Firestore model for a question; likes and marks start as empty maps so the write maps never hold
 * null.
 */
public class Question {

    public String question;
    public String option_a;
    public String option_b;
    public String option_c;
    public String option_d;
    public String explanation;
    public String creator_id;
    public String qbank_name;
    public int rightanswer;
    public int like_number;
    public int comment_number;
    public Map<String, Boolean> likes = new HashMap<>();
    public Map<String, Boolean> marks = new HashMap<>();
    @ServerTimestamp
    public Date timestamp;
    public String questionId;
    public boolean valid;
    public String photoUrl;

    public Question() {
    }

    public Question(String creator,
                     String q, String a, String b, String c, String d, int right, String explnation, String qbank) {
        question = q;
        option_a = a;
        option_b = b;
        option_c = c;
        option_d = d;
        rightanswer = right;
        explanation = explnation;
        qbank_name = qbank;
        creator_id = creator;
    }

    /**
     * Counters always start at 0 and valid at true here, whatever the fields hold. The time goes
     * under "timestamp", so it fills the annotated timestamp field when read back.
     */
    public Map<String, Object> addToFirestoreMap (){
        Map<String, Object> map = new HashMap<>();
        map.put("creator_id", creator_id);
        map.put("question", question);
        map.put("option_a", option_a);
        map.put("option_b", option_b);
        map.put("option_c", option_c);
        map.put("option_d", option_d);
        map.put("rightanswer", rightanswer);
        map.put("explanation", explanation);
        map.put("qbank_name", qbank_name);
        map.put("like_number", 0);
        map.put("comment_number", 0);
        map.put("likes", likes);
        map.put("marks", marks);
        // FieldValue.serverTimestamp() is passed instead of a local Date, so the stored time comes
        // from the library rather than this object.
        map.put("timestamp", FieldValue.serverTimestamp());
        map.put("valid", true);
        return map;
    }

    /**
     * Same map as addToFirestoreMap plus "photoUrl", the field name, so a read-back fills photoUrl.
     */
    public Map<String, Object> addWithPhoto () {
        Map<String, Object> map = new HashMap<>();
        map.put("creator_id", creator_id);
        map.put("question", question);
        map.put("photoUrl", photoUrl);
        map.put("option_a", option_a);
        map.put("option_b", option_b);
        map.put("option_c", option_c);
        map.put("option_d", option_d);
        map.put("rightanswer", rightanswer);
        map.put("explanation", explanation);
        map.put("qbank_name", qbank_name);
        map.put("like_number", 0);
        map.put("comment_number", 0);
        map.put("likes", likes);
        map.put("marks", marks);
        map.put("timestamp", FieldValue.serverTimestamp());
        map.put("valid", true);
        return map;
    }
}
