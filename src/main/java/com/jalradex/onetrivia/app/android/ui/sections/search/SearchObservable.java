package com.jalradex.onetrivia.app.android.ui.sections.search;

import com.jalradex.onetrivia.app.android.ui.sections.search.a.QueryListener;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.QueryListenerRegistry;

import rx.c_2;
import rx.h_2;

public class SearchObservable {

	/**
	 * Each subscription adds its own listener to source. The action handed to subscriber.a removes
	 * that same listener again.
	 */
	public static c_2<String> create(QueryListenerRegistry source) {
		return c_2.a(new c_2.a_2<String>() {
			@Override
			public void call(h_2<? super String> subscriber) {
				QueryListener listener = query -> {
					if (!subscriber.c()) {
						subscriber.a_(query);
					}
				};
				source.addQueryListener(listener);
				subscriber.a(new rx.a.a_2() {
					@Override
					protected void a() {
						subscriber.J_();
						source.removeQueryListener(listener);
					}
				});
			}
		});
	}
}
