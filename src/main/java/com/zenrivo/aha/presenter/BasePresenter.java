package com.zenrivo.aha.presenter;

import e.j_2;

import java.util.LinkedList;
import java.util.Queue;

public class BasePresenter {

    private Queue<j_2> subscriptions;

    /**
     * A null array is ignored. The queue is created on first use, and nothing in this class
     * removes entries.
     */
    public void addSubscription(j_2... subscription) {
        if (subscription != null) {
            if (subscriptions == null) {
                subscriptions = new LinkedList<>();
            }
            for (j_2 s : subscription) {
                subscriptions.add(s);
            }
        }
    }

}
