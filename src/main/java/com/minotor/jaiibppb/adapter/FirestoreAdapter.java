/*
 * Keeps a local list of query snapshots in step with a Firestore query and tells the RecyclerView
 * about each change. startListening registers this adapter as the query's snapshot listener. Each
 * onEvent applies the batch of changes in order, inserting, replacing, moving or removing at the
 * indices Firestore reports, and then calls onDataChanged. stopListening detaches the listener and
 * empties the list. Subclasses read rows through getSnapshot and supply their own view holders.
 */
package com.minotor.jaiibppb.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public abstract class FirestoreAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements EventListener<QuerySnapshot> {

    private Query query;
    /**
     * Non-null only while listening. It is what stops startListening from registering twice.
     */
    private ListenerRegistration registration;

    /**
     * Kept in query order, so index i is exactly adapter position i.
     */
    private ArrayList<QueryDocumentSnapshot> documents = new ArrayList<>();

    FirestoreAdapter(Query query) {
        this.query = query;
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public void onEvent(QuerySnapshot documentSnapshots, FirebaseFirestoreException e) {
        // Handle errors
        if (e != null) {
            // On error the list keeps its last contents, and onDataChanged is not called.
            Log.w("finds", "onEvent:error", e);
            onError(e);
            return;
        }

        Log.d("finds", "onEvent:numChanges:" + documentSnapshots.getDocumentChanges()
                .size());
        // Dispatch the event
        for (DocumentChange change : documentSnapshots.getDocumentChanges()) {
            // Changes must be applied in the given order, because each old and new index assumes
            // that the earlier changes in the batch are already applied.
            switch (change.getType()) {
                case ADDED:
                    onDocumentAdded(change);
                    break;
                case MODIFIED:
                    onDocumentModified(change);
                    break;
                case REMOVED:
                    onDocumentRemoved(change);
                    break;
            }
        }
        // Runs once per successful event, after the whole batch, even when the batch had no
        // changes.
        onDataChanged();

    }

    private void onDocumentAdded(DocumentChange change) {
        documents.add(change.getNewIndex(), change.getDocument());
        notifyItemInserted(change.getNewIndex());
    }

    private void onError(FirebaseFirestoreException error) {
        Log.d("finds", "error" + error);
    }

    private void onDocumentModified(DocumentChange change) {
        // For example, a document moving from index 2 to 0 is removed at 2 and then inserted at 0.
        // The new index counts positions after that removal.
        if (change.getOldIndex() == change.getNewIndex()) {
            // Item changed but remained in same position
            documents.set(change.getOldIndex(),change.getDocument());
            notifyItemChanged(change.getOldIndex());
        } else {
            // Item changed and changed position
            documents.remove(change.getOldIndex());
            documents.add(change.getNewIndex(),change.getDocument());
            notifyItemMoved(change.getOldIndex(), change.getNewIndex());
        }
    }

    private void onDocumentRemoved(DocumentChange change) {
        documents.remove(change.getOldIndex());
        notifyItemRemoved(change.getOldIndex());
    }

    /**
     * Hook for subclasses that need to react once per applied batch.
     */
    protected void onDataChanged() {
        // Do nothing
    }

    public void startListening() {
        // Does nothing without a query or when already registered, so repeated calls add no second
        // listener.
        if (query != null && registration == null) {
            registration = query.addSnapshotListener(this);
        }
    }

    public void stopListening() {
        if (registration != null) {
            registration.remove();
            registration = null;
        }

        // Clears the rows even if no listener was registered. After a restart, the new listener's
        // first snapshot reports every document as ADDED, which refills the list from empty.
        documents.clear();
        notifyDataSetChanged();
    }

    QueryDocumentSnapshot getSnapshot(int index) {
        return documents.get(index);
    }
}
