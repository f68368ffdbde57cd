/*
 * Gives presenters a shared queue that collects their Rx subscriptions, created on the first add.
 */
package com.zenrivo.aha.presenter;

import rx.Subscription;

import java.util.LinkedList;
import java.util.Queue;

public class BasePresenter {

    private Queue<Subscription> subscriptions;

    /**
     * A null array is ignored, but null elements inside it are queued as they are.
     */
    public void addSubscription(Subscription... subscription) {
        if (subscription != null) {
            if (subscriptions == null) {
                subscriptions = new LinkedList<>();
            }
            for (Subscription s : subscription) {
                subscriptions.add(s);
            }
        }
    }

}
