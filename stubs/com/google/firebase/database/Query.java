/*
 * Stand-in for Firebase Realtime Database's Query (firebase-database, not served here): a path of
 * the in-memory tree with an order and a limit.
 */
package com.google.firebase.database;

import java.util.List;

public class Query {

    static final int ORDER_BY_KEY = 0;
    static final int ORDER_BY_CHILD = 1;
    static final int ORDER_BY_VALUE = 2;

    final FirebaseDatabase database;
    final List<String> path;
    final int orderBy;
    final String orderChild;
    final int limit;
    final boolean limitToLast;

    Query(FirebaseDatabase database, List<String> path, int orderBy, String orderChild, int limit, boolean limitToLast) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.orderChild = orderChild;
        this.limit = limit;
        this.limitToLast = limitToLast;
    }

    public Query orderByKey() {
        // Replaces any earlier order, unlike the Firebase SDK, which throws when two orderBy calls
        // are combined.
        return new Query(database, path, ORDER_BY_KEY, null, limit, limitToLast);
    }

    public Query orderByChild(String child) {
        if (child == null || child.isEmpty()) {
            throw new IllegalArgumentException("Can't use empty path, use orderByValue() instead!");
        }
        return new Query(database, path, ORDER_BY_CHILD, child, limit, limitToLast);
    }

    public Query orderByValue() {
        return new Query(database, path, ORDER_BY_VALUE, null, limit, limitToLast);
    }

    public Query limitToLast(int count) {
        // Accepts any count and a second limit, unlike Firebase, which throws for a count of zero
        // or less or for a limit set twice.
        return new Query(database, path, orderBy, orderChild, count, true);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addValueListener(this, listener, true);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addValueListener(this, listener, false);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addChildListener(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }
}
