/*
 * Holds the app's category list in memory as one process-wide instance and answers lookups,
 * favourite changes and random picks from it. Two structures share the same Category and
 * SubCategory objects. One is a comparator-sorted set of top-level categories, which
 * loadCategories copies out; the other is a map keyed by (type, id) that indexes both categories
 * and subcategories for direct lookup. A third map holds QA items saved on their own; the by-id
 * lookups check it after the main index and can fall back to a placeholder named with the QA
 * category string. Favourite changes mutate the shared objects at once and then call onSuccess in
 * the same call.
 */
package com.jalradex.onetrivia.app.android.managers.category;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.category.helper.ICategoriesManipulationHelper;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.utils.comparators.CategoryItemNameComparator;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

/**
 * One object implements the main, QA and manipulation-helper interfaces, so all three share the
 * same stored data.
 */
public class CategoriesManagerInMemory implements ICategoriesManager, IQACategoriesManager, ICategoriesManipulationHelper {
	private static Logger logger = Logger.forClass(CategoriesManagerInMemory.class);

	/**
	 * Elements that compare equal under this comparator are kept only once, and iteration and
	 * loadCategories follow the comparator's order.
	 */
	private TreeSet<Category> categories = new TreeSet<>(new CategoryItemNameComparator());

	/**
	 * Stores all categories with their subcategories
	 */
	private Map<Pair<BaseCategoryItem.CategoryType, Integer>, BaseCategoryItem> allCategoriesWithSubcategories
			= new HashMap<>();

	/**
	 * Stores QA categories / subcategories
	 */
	private Map<Pair<BaseCategoryItem.CategoryType, Object>, BaseCategoryItem> qaCategoriesAndSubcategories
			= new HashMap<>();

	private static class LazyHolder {
		/**
		 * The JVM initializes this holder class once, on the first getInstance call, so the
		 * instance is built lazily and only once even with concurrent callers.
		 */
		private static final CategoriesManagerInMemory INSTANCE = new CategoriesManagerInMemory();
	}

	private CategoriesManagerInMemory() {
	}

	public static CategoriesManagerInMemory getInstance() {
		return LazyHolder.INSTANCE;
	}

	@Override
	public void saveCategories(@NonNull List<Category> categories) {
		// Only the main index is cleared here; entries saved through saveQACategory or
		// saveQASubCategory survive a reload.
		allCategoriesWithSubcategories.clear();

		for (Category category : categories) {
			// The key pairs the type with the id, so a category and a subcategory that share a
			// numeric id stay separate entries.
			allCategoriesWithSubcategories.put(
					new Pair<>(BaseCategoryItem.CategoryType.CATEGORY, category.getId()),
					category);

			if (category.getSubCategories() != null && !category.getSubCategories().isEmpty()) {
				for (SubCategory subCategory : category.getSubCategories()) {
					allCategoriesWithSubcategories.put(
							new Pair<BaseCategoryItem.CategoryType, Integer>(BaseCategoryItem.CategoryType.SUBCATEGORY, subCategory.getId()),
							subCategory);
				}
			}
		}

		// The set receives the same objects the map was just filled with, so a flag changed
		// through a map lookup is visible in loadCategories too.
		this.categories.clear();
		this.categories.addAll(categories);
	}

	@Override
	public void addCategories(List<Category> categories) {
		for (Category category : categories) {
			allCategoriesWithSubcategories.put(
					new Pair<>(BaseCategoryItem.CategoryType.CATEGORY, category.getId()),
					category);

			if (category.getSubCategories() != null && !category.getSubCategories().isEmpty()) {
				for (SubCategory subCategory : category.getSubCategories()) {
					allCategoriesWithSubcategories.put(
							new Pair<BaseCategoryItem.CategoryType, Integer>(BaseCategoryItem.CategoryType.SUBCATEGORY, subCategory.getId()),
							subCategory);
				}
			}
		}

		// TreeSet.add does not replace an element that compares equal, so for such a duplicate the
		// map now holds the new object while the set keeps the old one.
		this.categories.addAll(categories);
	}

	@NonNull
	@Override
	public List<Category> loadCategories() {
		// Returns a new list in set order; changing the list leaves the set alone, but its
		// elements are the stored objects themselves.
		return new ArrayList<>(categories);
	}

	/**
	 * Flattens the set: a category with subcategories is replaced by those subcategories, and one
	 * without is kept itself. Example: A with a1 and a2, then B with none, gives [a1, a2, B].
	 */
	public List<BaseCategoryItem> loadCategoriesFlatList() {
		List<Category> dirtyCategories = loadCategories();
		List<BaseCategoryItem> res = new ArrayList<>();
		for (Category category : dirtyCategories) {
			if (category.getSubCategories() != null && !category.getSubCategories().isEmpty()) {
				res.addAll(category.getSubCategories());
			} else {
				res.add(category);
			}
		}
		return res;
	}

	/**
	 * Completes synchronously: the flag is set on the stored object before onSuccess is called,
	 * and onError is never used here.
	 */
	@Override
	public void addToFavourites(@NonNull Category category, @NonNull ChangeFavouritesCallback callback) {
		addToFavourites(category);
		callback.onSuccess();
	}

	@Override
	public void addToFavourites(@NonNull SubCategory category, @NonNull ChangeFavouritesCallback callback) {
		// Expects the subcategory to have been indexed by saveCategories or addCategories; the
		// flag is set on the stored instance, not on the argument.
		Pair<BaseCategoryItem.CategoryType, Integer> key = new Pair<BaseCategoryItem.CategoryType, Integer>(
				BaseCategoryItem.CategoryType.SUBCATEGORY, category.getId());
		((SubCategory) allCategoriesWithSubcategories.get(key)).setFavorite(true);
		callback.onSuccess();
	}

	@Override
	public void removeFromFavourites(@NonNull Category category, @NonNull ChangeFavouritesCallback callback) {
		// Passing true also clears the flag on every subcategory of the stored category.
		removeFromFavourites(category, true);
		callback.onSuccess();
	}

	@Override
	public void removeFromFavourites(@NonNull SubCategory category, @NonNull ChangeFavouritesCallback callback) {
		Pair<BaseCategoryItem.CategoryType, Integer> key = new Pair<BaseCategoryItem.CategoryType, Integer>(
				BaseCategoryItem.CategoryType.SUBCATEGORY, category.getId());
		((SubCategory) allCategoriesWithSubcategories.get(key)).setFavorite(false);
		callback.onSuccess();
	}

	private void addToFavourites(Category category) {
		Pair<BaseCategoryItem.CategoryType, Integer> key = new Pair<>(BaseCategoryItem.CategoryType.CATEGORY, category.getId());
		// Works on the indexed instance rather than the argument, so the change reaches the object
		// held in the sorted set.
		Category fromMemoryCategory = (Category) allCategoriesWithSubcategories.get(key);
		fromMemoryCategory.setFavorite(true);
		// The object is removed and re-inserted so the sorted set places it again after its
		// favourite flag has changed.
		categories.remove(fromMemoryCategory);
		categories.add(fromMemoryCategory);
	}

	private void removeFromFavourites(Category category, boolean removeChildren) {
		Pair<BaseCategoryItem.CategoryType, Integer> key = new Pair<>(BaseCategoryItem.CategoryType.CATEGORY, category.getId());
		Category fromMemoryCategory = (Category) allCategoriesWithSubcategories.get(key);
		fromMemoryCategory.setFavorite(false);

		if (removeChildren) {
			List<SubCategory> subCategories = fromMemoryCategory.getSubCategories();
			if (subCategories != null) {
				for (SubCategory subCategory : subCategories) {
					subCategory.setFavorite(false);
				}
			}
		}

		categories.remove(fromMemoryCategory);
		categories.add(fromMemoryCategory);
	}

	@Override
	public void saveQACategory(@NonNull Category category) {
		// Pair equality compares both parts with equals, so loadQACategory finds this entry with
		// an Integer key even though the map is typed on Object.
		Pair<BaseCategoryItem.CategoryType, Object> key =
				new Pair<BaseCategoryItem.CategoryType, Object>(BaseCategoryItem.CategoryType.CATEGORY, category.getId().intValue());
		qaCategoriesAndSubcategories.put(key, category);
	}

	@Override
	public void saveQASubCategory(@NonNull SubCategory category) {
		Pair<BaseCategoryItem.CategoryType, Object> key =
				new Pair<BaseCategoryItem.CategoryType, Object>(BaseCategoryItem.CategoryType.SUBCATEGORY, category.getId());
		qaCategoriesAndSubcategories.put(key, category);
	}

	@Nullable
	@Override
	public Category loadQACategory(@NonNull Integer id) {
		Pair<BaseCategoryItem.CategoryType, Integer> key = new Pair<>(BaseCategoryItem.CategoryType.CATEGORY, id);
		// Returns null when no QA category with this id was saved.
		return (Category) qaCategoriesAndSubcategories.get(key);
	}

	@Nullable
	@Override
	public SubCategory loadQASubCategory(@NonNull Integer id) {
		Pair<BaseCategoryItem.CategoryType, Object> key = new Pair<BaseCategoryItem.CategoryType, Object>(BaseCategoryItem.CategoryType.SUBCATEGORY, id);
		return (SubCategory) qaCategoriesAndSubcategories.get(key);
	}

	@Override
	public Category getCategoryById(Integer id) {
		// Defaults to building a placeholder when nothing is found, unlike getSubCategoryById and
		// getCategoryBySubcategoryId, which default to returning null.
		return getCategoryById(id, true);
	}

	@Override
	public Category getCategoryById(Integer id, boolean fallbackQA) {
		// Lookup order is the main index, then the QA map, then, only if fallbackQA is set, a new
		// placeholder.
		Pair<BaseCategoryItem.CategoryType, Integer> key = new Pair<>(BaseCategoryItem.CategoryType.CATEGORY, id);
		Category category = (Category) allCategoriesWithSubcategories.get(key);
		if (category == null) {
			category = loadQACategory(id);
		}

		// The placeholder keeps the requested id and takes the QA category string as its name; it
		// is not stored, so each call builds a fresh object.
		if (category == null && fallbackQA) {
			category = new Category();
			category.setId(id);
			category.setName(GroupQuizApplication.getContext().getString(R.string.challenge_menu_qa_category));
		}

		return category;
	}

	@Override
	public SubCategory getSubCategoryById(Integer id) {
		return getSubCategoryById(id, false);
	}

	@Override
	public SubCategory getSubCategoryById(Integer id, boolean fallbackQA) {
		Pair<BaseCategoryItem.CategoryType, Integer> key = new Pair<BaseCategoryItem.CategoryType, Integer>(
				BaseCategoryItem.CategoryType.SUBCATEGORY, id);
		SubCategory category = (SubCategory) allCategoriesWithSubcategories.get(key);

		if (category == null) {
			category = loadQASubCategory(id);
		}

		if (category == null && fallbackQA) {
			category = new SubCategory();
			category.setId(id);
			category.setName(GroupQuizApplication.getContext().getString(R.string.challenge_menu_qa_category));
		}

		return category;
	}

	@Override
	public Category getCategoryBySubcategoryId(Integer subCategoryId) {
		return getCategoryBySubcategoryId(subCategoryId, false);
	}

	@Override
	public Category getCategoryBySubcategoryId(Integer subCategoryId, boolean fallbackQA) {
		// Resolves the subcategory first (main index, then QA map); if neither has it, null is
		// returned even when fallbackQA is set.
		SubCategory subCategory = null;

		Pair<BaseCategoryItem.CategoryType, Integer> key = new Pair<BaseCategoryItem.CategoryType, Integer>(
				BaseCategoryItem.CategoryType.SUBCATEGORY, subCategoryId);
		subCategory = (SubCategory) allCategoriesWithSubcategories.get(key);

		if (subCategory == null) {
			subCategory = loadQASubCategory(subCategoryId);
		}

		Category category = null;

		if (subCategory != null) {
			// The parent is found through the subcategory's own category id, again checking the
			// main index before the QA map.
			key = new Pair<>(BaseCategoryItem.CategoryType.CATEGORY, subCategory.getCategoryId());
			category = (Category) allCategoriesWithSubcategories.get(key);

			if (category == null) {
				category = loadQACategory(subCategory.getCategoryId());
			}

			// Unlike getCategoryById, this placeholder has a null id, because only the parent id
			// was looked up and nothing was found for it.
			if (category == null && fallbackQA) {
				category = new Category();
				category.setId(null);
				category.setName(GroupQuizApplication.getContext().getString(R.string.challenge_menu_qa_category));
			}
		}

		return category;
	}

	/**
	 * Picks a random category (returns only categories, not subcategories).
	 *
	 * @return Category
	 */
	@Override
	public Category getRandomCategory() {
		// Because the flat list swaps any category that has subcategories for its children, only
		// categories without subcategories are candidates here. Example: with A holding a1 and B
		// holding none, the only candidate is B.
		List<BaseCategoryItem> allCategories = loadCategoriesFlatList();
		logger.debug("getRandomCategory() // allCategories: " + allCategories.size());
		List<Category> availableCategories = new ArrayList<>();

		for (BaseCategoryItem item : allCategories) {
			if (item instanceof Category) {
				availableCategories.add((Category) item);
			}
		}

		logger.debug("Available categories: " + availableCategories);

		// Returns null when every category has subcategories or none are loaded; otherwise each
		// candidate is equally likely.
		return availableCategories.isEmpty() ? null : availableCategories.get(
				availableCategories.size() > 1 ? new Random().nextInt(availableCategories.size()) : 0);
	}

	/**
	 * Picks a random category from subcategories only
	 *
	 * @return SubCategory
	 */
	@Override
	public SubCategory getRandomSubCategory() {
		List<BaseCategoryItem> allCategories = loadCategoriesFlatList();
		logger.debug("getRandomCategory() // allCategories: " + allCategories.size());
		List<SubCategory> availableCategories = new ArrayList<>();

		// Only subcategories reach this list, so categories with no subcategories are never picked
		// here.
		for (BaseCategoryItem item : allCategories) {
			if (item instanceof SubCategory) {
				availableCategories.add((SubCategory) item);
			}
		}

		logger.debug("Available categories: " + availableCategories);

		SubCategory selectedCategory = null;

		if (!availableCategories.isEmpty()) {
			logger.debug("availableCategories.size() = " + availableCategories.size());

			selectedCategory = !availableCategories.isEmpty() ?
					availableCategories.get(availableCategories.size() > 1 ?
							new Random().nextInt(availableCategories.size()) :
							0) : null;
		}

		return selectedCategory;
	}

	@Override
	public boolean isCategoryFavourite(Category category) {
		// Reads the flag on the object passed in, which matches the stored state only when that
		// object came from this manager.
		return category.isFavorite();
	}

	@Override
	public boolean isCategoryHiddenForUser(Category category) {
		// During a trial run game nothing is hidden, whatever the category's state.
		if (GameManager.get().isTrialRunGame()) {
			return false;
		}

		// If category is not published then we check whether it is among the loaded categories
		boolean available = false;

		// A null category stays unavailable and is therefore reported as hidden.
		if (category != null) {
			available = category.isPublished();
			if (!available) {
				// An unpublished category still counts as visible if a loaded category has the
				// same id.
				for (Category avaliableCategory : CategoriesManagerInMemory.getInstance().loadCategories()) {
					if (avaliableCategory.getId().equals(category.getId())) {
						available = true;
						break;
					}
				}
			}
		}

		return !available;
	}

	@Override
	public boolean isSubCategoryHiddenForUser(SubCategory category) {
		// Compares against the QA name that the fallback lookups give their placeholders, so such
		// placeholders, and any subcategory with that exact name, count as hidden.
		return category.getName().equals(GroupQuizApplication.getContext().getString(R.string.challenge_menu_qa_category));
	}
}
