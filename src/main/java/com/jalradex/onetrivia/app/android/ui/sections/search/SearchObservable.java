/*
 * Turns the query changes of a QueryListenerRegistry into an RxJava Observable that emits one
 * string per change. Each subscription registers its own listener when it subscribes and
 * unregisters it when it unsubscribes.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search;

import com.jalradex.onetrivia.app.android.ui.sections.search.a.QueryListener;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.QueryListenerRegistry;

import rx.Observable;
import rx.Subscriber;

public class SearchObservable {

	/**
	 * Each subscription adds its own listener to source. The action handed to subscriber.add removes
	 * that same listener again.
	 */
	public static Observable<String> create(QueryListenerRegistry source) {
		return Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				// Drops queries that arrive after unsubscribing but before the listener has been
				// removed.
				QueryListener listener = query -> {
					if (!subscriber.isUnsubscribed()) {
						subscriber.onNext(query);
					}
				};
				source.addQueryListener(listener);
				// MainThreadSubscription runs onUnsubscribe on the main thread, so the listener is
				// removed there.
				subscriber.add(new rx.android.MainThreadSubscription() {
					@Override
					protected void onUnsubscribe() {
						subscriber.onCompleted();
						source.removeQueryListener(listener);
					}
				});
			}
		});
	}
}
