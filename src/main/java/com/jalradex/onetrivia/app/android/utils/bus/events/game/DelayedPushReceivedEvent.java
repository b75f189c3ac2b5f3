/*
 * Immutable event that bundles a long creation value, an opponent id and optional category and
 * sub-category ids, all set in the constructor and read through getters.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.game;

public class DelayedPushReceivedEvent {
	private long created;
	private int opponentId;
	/**
	 * These are boxed Integer, unlike the int opponent id, so they may be null; subscribers must
	 * check before unboxing.
	 */
	private Integer categoryId;
	private Integer subCategoryId;

	public DelayedPushReceivedEvent(long created, int opponentId, Integer categoryId, Integer subCategoryId) {
		this.created = created;
		this.opponentId = opponentId;
		this.categoryId = categoryId;
		this.subCategoryId = subCategoryId;
	}

	public long getCreated() {
		return created;
	}

	public int getOpponentId() {
		return opponentId;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public Integer getSubCategoryId() {
		return subCategoryId;
	}

}
