/*
 * Persists the trivia client's local state in Android SharedPreferences through a singleton
 * reached by get(). Each value is written under a key and read back with a default when absent.
 * Most keys live in their own private preferences file of the same name, while settings, billing
 * data and leaderboard tabs each share one file per group. Objects are stored as Gson JSON strings
 * and rebuilt on load; empty or missing data becomes a fresh object, a sentinel value or null,
 * depending on the getter. Set-valued entries such as push notification ids and interrupted match
 * ids are changed by loading the whole set, editing it and rewriting it.
 */
package com.jalradex.onetrivia.app.android.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.EmailCredentials;
import com.jalradex.onetrivia.app.android.network.api.models.responses.domains.DomainItem;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserBalance;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserLoginResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.MyShopItem;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.MyShopItemsResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ShopItem;
import com.jalradex.onetrivia.app.android.ui.sections.shop.models.UserBillingModel;
import com.jalradex.onetrivia.app.android.utils.comparators.MyShopItemIdComparator;
import com.jalradex.onetrivia.app.android.utils.helpers.models.NotificationsReminderData;
import com.jalradex.onetrivia.app.android.utils.helpers.models.RequestedPermissionsHolder;
import com.jalradex.onetrivia.app.android.utils.helpers.models.ShopItemMap;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds no cached data of its own apart from the logger. Every getter reopens the preferences file
 * by name, so values written through apply() are what later reads return.
 */
public class PreferencesController {

    public static  String PREF_LOCALE_LANGUAGE = "PREF_LOCALE_LANGUAGE";
    private static PreferencesController prefHelper;

    /**
     * Sentinel string. saveProfile and saveOppProfile store it in place of a null object, and
     * getGuestUserId and getDeviceToken return it when nothing is stored, so callers compare
     * against it rather than against null.
     */
    public static final String EMPTY_DATA = "empty_data";
    public static final String INVALID_DEVICE_TOKEN = "invalid_device_token";
    private static final String PROFILE = "PROFILE";
    private static final String OPP_PROFILE = "OPP_PROFILE";

    private static final String PREFS_GAMES_PLAYED_COUNT = "PREFS_GAMES_PLAYED_COUNT";
    private static final String PREFS_GAME_WITH_LVL_UP_COUNT = "PREFS_GAME_WITH_LVL_UP_COUNT";
    private static final String PREFS_TUTORIALS = "PREFS_TUTORIALS";
    private static final String PREFS_GUEST_ID = "PREFS_GUEST_ID";
    private static final String PREFS_DEVICE_TOKEN = "PREFS_DEVICE_TOKEN";
    private static final String PREFS_USER_CHEAT_PURCHASES = "PREFS_USER_CHEAT_PURCHASES";
    private static final String PREFS_AVAILABLE_CHEAT_ITEMS = "PREFS_AVAILABLE_CHEAT_ITEMS";
    private static final String PREFS_MATCHES_TO_FAIL = "PREFS_MATCHES_TO_FAIL";
    private static final String PREFS_NOTIFICATIONS_REMINDER_DATA = "PREFS_NOTIFICATIONS_REMINDER_DATA";
    private static final String PREFS_USER_BILLING_DATA = "PREFS_USER_BILLING_DATA";
    private static final String PREFS_AUTH_TYPE = "PREFS_AUTH_TYPE";
    private static final String PREFS_GAME_PORTRAIT_ORIENTATION = "PREFS_GAME_PORTRAIT_ORIENTATION";
    private static final String PREFS_REQUESTED_PERMISSIONS_MAP = "PREFS_REQUESTED_PERMISSIONS_MAP";
    private static final String PREFS_LAST_OPENED_LEADERBOARD_TAB = "PREFS_LAST_OPENED_LEADERBOARD_TAB";
    private static final String PREFS_LAST_OPENED_GLOBAL_LEADERBOARD_TAB = "PREFS_LAST_OPENED_GLOBAL_LEADERBOARD_TAB";
    private static final String PREFS_LAST_OPENED_CATEGORY_LEADERBOARD_TAB = "PREFS_LAST_OPENED_CATEGORY_LEADERBOARD_TAB";
    private static final String PREFS_CONTACTS_PERMISSION_DENIED = "PREFS_CONTACTS_PERMISSION_DENIED";

    private static final String PREFS_FIRST_INSTALL_DATE = "PREFS_FIRST_INSTALL_DATE";
    private static final String PREFS_PRO_VERSION_PURCHASED = "PREFS_PRO_VERSION_PURCHASED";
    private static final String PREFS_PRO_VERSION_CHECKED = "PREFS_PRO_VERSION_CHECKED";
    private static final String PREFS_IS_USER_OLD = "PREFS_IS_USER_OLD";

    private static final String PREFS_EMAIL_CREDENTIALS = "PREFS_EMAIL_CREDENTIALS";

    private static final String PREFS_ALLOWED_DOMAINS = "PREFS_ALLOWED_DOMAINS";
    private static final String PREFS_DISPLAY_NAME = "PREFS_DISPLAY_NAME";
    private static final String PREFS_SECURITY_REGISTRATION_TOKEN = "PREFS_SECURITY_REGISTRATION_TOKEN";

    private static final int CODE_CURRENCY_COINS = 0;

    private Logger logger = Logger.getLogger(PreferencesController.class);

    private static final String PREF_SETTINGS = "PREF_SETTINGS";
    private static final String PREF_SETTINGS_PUSH_GAMES = "PREF_SETTINGS_PUSH_GAMES";
    private static final String PREF_SETTINGS_MUSIC = "PREF_SETTINGS_MUSIC";
    private static final String PREF_SETTINGS_SOUNDS = "PREF_SETTINGS_SOUNDS";
    private static final String PREF_SETTINGS_TEXT_TO_SPEECH = "PREF_SETTINGS_TEXT_TO_SPEECH";
    private static final String PREF_SETTINGS_ST_FOR_EVERYONE = "PREF_SETTINGS_ST_FOR_EVERYONE";
    private static final String PREF_SETTINGS_ST_FOR_FRIENDS = "PREF_SETTINGS_ST_FOR_FRIENDS";
    /**
     * Used both as the preferences file name and as the key inside it. It is public and not final,
     * so outside code can read or reassign it.
     */
    public static String PREF_PUSH_NOTIFICATION_IDS = "PREF_PUSH_NOTIFICATION_IDS";

    private PreferencesController() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances. The constructor is
     * private, so this is the only way to obtain the controller.
     */
    public static synchronized PreferencesController get() {
        if (prefHelper == null) {
            prefHelper = new PreferencesController();
            return prefHelper;
        }
        return prefHelper;
    }

    /**
     * Opens the named file in MODE_PRIVATE through the application context. The name decides which
     * file is used, so two keys stored under the same name share one file.
     */
    private static SharedPreferences getSharedPreferences(String sharedPreferencesName){
        return GroupQuizApplication.getContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
    }

    /**
     * A null profile is stored as EMPTY_DATA rather than removed, so loadProfile can tell an
     * explicit clear apart from real JSON.
     */
    public void saveProfile(UserLoginResponse userProfile){
        getSharedPreferences(PROFILE).edit().putString(PROFILE,userProfile != null ? new Gson().toJson(userProfile) : EMPTY_DATA).apply();
    }

    public UserLoginResponse loadProfile(){
        // The default is the empty string, not EMPTY_DATA. If nothing was ever saved, the empty
        // string reaches Gson, which returns null for empty input, so this method can return null.
        String userJSON = getSharedPreferences(PROFILE).getString(PROFILE, "");
        UserLoginResponse loginResponse;
        // The EMPTY_DATA case yields a new default UserLoginResponse instead of null, so a cleared
        // profile still gives the caller an object.
        if (userJSON.equals(EMPTY_DATA)) {
            loginResponse = new UserLoginResponse();
        } else {
            loginResponse = new Gson().fromJson(userJSON, UserLoginResponse.class);
        }
        return loginResponse;
    }

    /**
     * Mirrors saveProfile for the opponent's profile, with its own file and key, so the two never
     * overwrite each other.
     */
    public void saveOppProfile(UserProfile userProfile){
        getSharedPreferences(OPP_PROFILE).edit().putString(OPP_PROFILE,userProfile != null ? new Gson().toJson(userProfile) : EMPTY_DATA).apply();
    }

    /**
     * Follows the same rules as loadProfile: EMPTY_DATA gives a new UserProfile, and a
     * never-written key reaches Gson as an empty string and gives null.
     */
    public UserProfile loadOppProfile(){
        String userOppProfileJSON = getSharedPreferences(OPP_PROFILE).getString(OPP_PROFILE, "");
        UserProfile userProfile;
        if (userOppProfileJSON.equals(EMPTY_DATA)) {
            userProfile = new UserProfile();
        } else {
            userProfile = new Gson().fromJson(userOppProfileJSON, UserProfile.class);
        }
        return userProfile;
    }

    /**
     * Reads the stored count (0 if never written), logs that earlier value, then writes count plus
     * one. For example, a stored 4 is logged as 4 and saved as 5.
     */
    public void updateGamesPlayedCount(){
        int playedCount = getGamesPlayedCount();
        logger.debug("Current games played count: " + playedCount);
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_GAMES_PLAYED_COUNT).edit();
        editor.putInt(PREFS_GAMES_PLAYED_COUNT, ++playedCount);
        editor.apply();
    }

    public int getGamesPlayedCount(){
        return getSharedPreferences(PREFS_GAMES_PLAYED_COUNT).getInt(PREFS_GAMES_PLAYED_COUNT, 0);
    }

    /**
     * Same read-increment-write as updateGamesPlayedCount, but it logs after the write. A stored 2
     * is therefore logged as 3.
     */
    public void updateGamesWithLevelUpCount(){
        int levelUpCount = getGamesWithLevelUpCount();
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_GAME_WITH_LVL_UP_COUNT).edit();
        editor.putInt(PREFS_GAME_WITH_LVL_UP_COUNT, ++levelUpCount);
        editor.apply();
        logger.debug("Current games with level up count: " + levelUpCount);
    }

    public int getGamesWithLevelUpCount(){
        return getSharedPreferences(PREFS_GAME_WITH_LVL_UP_COUNT).getInt(PREFS_GAME_WITH_LVL_UP_COUNT, 0);
    }

    /**
     * Stores the flag that getTutorialsShowOption reads back; until this is called, that getter
     * returns false.
     */
    public void setTutorialsShowOption(boolean show){
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_TUTORIALS).edit();
        editor.putBoolean(PREFS_TUTORIALS, show);
        editor.apply();
    }

    public boolean getTutorialsShowOption(){
        // False until the tutorials have been shown once (SplashActivity sets it then).
        return getSharedPreferences(PREFS_TUTORIALS).getBoolean(PREFS_TUTORIALS, false);
    }

    public void setGuestUserId(String userId) {
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_GUEST_ID).edit();
        editor.putString(PREFS_GUEST_ID, userId);
        editor.apply();
    }

    /**
     * Returns EMPTY_DATA, not null, when no guest id was saved.
     */
    public String getGuestUserId(){
        return getSharedPreferences(PREFS_GUEST_ID).getString(PREFS_GUEST_ID, EMPTY_DATA);
    }

    public void setPortraitOrientationMode(boolean portraitOrientation){
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_GAME_PORTRAIT_ORIENTATION).edit();
        editor.putBoolean(PREFS_GAME_PORTRAIT_ORIENTATION, portraitOrientation);
        // commit() writes synchronously and returns only after the write finishes, unlike the
        // apply() calls used by the other setters here.
        editor.commit();
    }

    /**
     * Defaults to true, so portrait is assumed until a value is saved.
     */
    public boolean isPortraitOrientation(){
        return getSharedPreferences(PREFS_GAME_PORTRAIT_ORIENTATION).getBoolean(PREFS_GAME_PORTRAIT_ORIENTATION, true);
    }

    public void saveDeviceToken(String token) {
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_DEVICE_TOKEN).edit();
        editor.putString(PREFS_DEVICE_TOKEN, token);
        editor.apply();
    }

    /**
     * Returns EMPTY_DATA when no token was saved, so callers check against that constant.
     */
    public String getDeviceToken() {
        return getSharedPreferences(PREFS_DEVICE_TOKEN).getString(PREFS_DEVICE_TOKEN, EMPTY_DATA);
    }

    /**
     * All settings toggles share the PREF_SETTINGS file under separate keys, so saving one leaves
     * the others untouched.
     */
    public void saveSettingPushGamesEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getSharedPreferences(PREF_SETTINGS).edit();
        editor.putBoolean(PREF_SETTINGS_PUSH_GAMES, enabled);
        editor.apply();
    }


    public void saveSettingsMusicEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getSharedPreferences(PREF_SETTINGS).edit();
        editor.putBoolean(PREF_SETTINGS_MUSIC, enabled);
        editor.apply();
    }

    public void saveSettingsSoundsEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getSharedPreferences(PREF_SETTINGS).edit();
        editor.putBoolean(PREF_SETTINGS_SOUNDS, enabled);
        editor.apply();
    }

    public void saveTextToSpeechEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getSharedPreferences(PREF_SETTINGS).edit();
        editor.putBoolean(PREF_SETTINGS_TEXT_TO_SPEECH, enabled);
        editor.apply();
    }

    public void saveSmackTalkForEveryoneEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getSharedPreferences(PREF_SETTINGS).edit();
        editor.putBoolean(PREF_SETTINGS_ST_FOR_EVERYONE, enabled);
        editor.apply();
    }

    public void saveSmackTalkForFriendsEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getSharedPreferences(PREF_SETTINGS).edit();
        editor.putBoolean(PREF_SETTINGS_ST_FOR_FRIENDS, enabled);
        editor.apply();
    }

    /**
     * The defaults differ by setting: push, sounds and text-to-speech start enabled, while music
     * and both smack-talk options start disabled.
     */
    public boolean loadSettingPushGamesEnabled() {
        return getSharedPreferences(PREF_SETTINGS).getBoolean(PREF_SETTINGS_PUSH_GAMES, true);
    }

    public boolean loadSettingsMusicEnabled() {
        return getSharedPreferences(PREF_SETTINGS).getBoolean(PREF_SETTINGS_MUSIC, false);
    }

    public boolean loadSettingsSoundsEnabled() {
        return getSharedPreferences(PREF_SETTINGS).getBoolean(PREF_SETTINGS_SOUNDS, true);
    }

    public boolean loadSettingsTextToSpeechEnabled() {
        return getSharedPreferences(PREF_SETTINGS).getBoolean(PREF_SETTINGS_TEXT_TO_SPEECH, true);
    }

    public boolean loadSettingsSmackTalkForEveryoneEnabled() {
        return getSharedPreferences(PREF_SETTINGS).getBoolean(PREF_SETTINGS_ST_FOR_EVERYONE, false);
    }

    public boolean loadSettingsSmackTalkForFriendsEnabled() {
        return getSharedPreferences(PREF_SETTINGS).getBoolean(PREF_SETTINGS_ST_FOR_FRIENDS, false);
    }

    /**
     * Read-modify-write on the stored billing model. Only the coin field is replaced, so every
     * other field in the saved model is kept. A null balance stores 0.
     */
    public void saveUserBalance(UserBalance userBalance){
        UserBillingModel userBillingModel = PreferencesController.get().loadUserBillingModel();
        userBillingModel.setUserCoins((userBalance != null ? userBalance.getAmount().longValue() : 0L));
        PreferencesController.get().saveUserBillingModel(userBillingModel);
    }

    /**
     * Returns -1 when no billing model was ever saved, because loadUserBillingModel seeds that
     * value. It returns 0 after saveUserBalance(null).
     */
    public long loadUserCoinsBalance(){
        UserBillingModel userBillingModel = PreferencesController.get().loadUserBillingModel();
        return userBillingModel.getUserCoins();
    }

    /**
     * Stores the whole response object as JSON, replacing whatever purchase list was there before.
     */
    public void saveUserShopItemsInfo(MyShopItemsResponse myShopItems){
        String userCheatPurchases = new Gson().toJson(myShopItems);
        getSharedPreferences(PREFS_USER_CHEAT_PURCHASES).edit().putString(PREFS_USER_CHEAT_PURCHASES,userCheatPurchases).apply();
    }

    /**
     * Always returns a new, modifiable list. It is empty when nothing is stored or when the stored
     * response has no item list.
     */
    public List<MyShopItem> loadUserShopItems(){
        String items =  getSharedPreferences(PREFS_USER_CHEAT_PURCHASES).getString(PREFS_USER_CHEAT_PURCHASES,"");
        MyShopItemsResponse itemsResponse;
        if (items != null && !items.isEmpty()) {
            itemsResponse = new Gson().fromJson(items, MyShopItemsResponse.class);
        } else {
            itemsResponse = new MyShopItemsResponse();
        }
        List<MyShopItem> myShopItem = new ArrayList<>();
        if (itemsResponse.getResponse() != null) {
            myShopItem.addAll(itemsResponse.getResponse());
            // The list is sorted on every load using MyShopItemIdComparator, so callers get its
            // order rather than the stored order.
            Collections.sort(myShopItem, new MyShopItemIdComparator());
        }
        return myShopItem;
    }

    /**
     * Writes only the JSON key. The pro-version flags, old-user flag and install date share this
     * file under other keys and are not affected.
     */
    public void saveUserBillingModel(UserBillingModel userBillingModel){
        String json = new Gson().toJson(userBillingModel);
        getSharedPreferences(PREFS_USER_BILLING_DATA).edit().putString(PREFS_USER_BILLING_DATA,json).apply();
    }

    public UserBillingModel loadUserBillingModel(){
        String json = getSharedPreferences(PREFS_USER_BILLING_DATA).getString(PREFS_USER_BILLING_DATA,"");
        UserBillingModel billingModel;
        if (json != null && !json.isEmpty()) {
            billingModel = new Gson().fromJson(json, UserBillingModel.class);
        } else {
            // A missing model gets coins set to -1, which marks "never stored" and keeps it
            // distinct from a real zero balance.
            billingModel = new UserBillingModel();
            billingModel.setUserCoins(-1L);
        }
        return billingModel;
    }

    public void saveAvailableShopItems(ShopItemMap items){
        String json = new Gson().toJson(items);
        getSharedPreferences(PREFS_AVAILABLE_CHEAT_ITEMS).edit().putString(PREFS_AVAILABLE_CHEAT_ITEMS,json).apply();
    }

    /**
     * Copies the stored map into a new HashMap, so callers can change the result without touching
     * the saved data. When nothing is stored, the result is an empty map.
     */
    public HashMap<String,ShopItem> loadAvailableShopItems(){
        String shopItemsJson = getSharedPreferences(PREFS_AVAILABLE_CHEAT_ITEMS).getString(PREFS_AVAILABLE_CHEAT_ITEMS,"");
        logger.debug("shopItemsJson: " + shopItemsJson);
        HashMap<String,ShopItem> shopItems = new HashMap<>();
        ShopItemMap shopItemMap;
        if (!shopItemsJson.isEmpty()) {
            shopItemMap = new Gson().fromJson(shopItemsJson, ShopItemMap.class);
        } else {
            shopItemMap = new ShopItemMap(new HashMap<String,ShopItem>());
        }
        shopItems.putAll(shopItemMap.getShopItems());
        return shopItems;
    }

    /**
     * Loads the current set, adds the id, and rewrites the whole set as a JSON array. Adding an id
     * that is already present leaves the stored set unchanged.
     */
    public void savePushNotificationIds(int pushNotificationId) {
        Set<Integer> ids = loadPushNotificationIds();
        ids.add(pushNotificationId);
        String json = new Gson().toJson(ids);
        getSharedPreferences(PREF_PUSH_NOTIFICATION_IDS).edit().putString(PREF_PUSH_NOTIFICATION_IDS, json).apply();
    }

    /**
     * Returns a new empty HashSet when the key was never written. Otherwise it deserializes the
     * stored JSON array.
     */
    public Set<Integer> loadPushNotificationIds() {
        String json = getSharedPreferences(PREF_PUSH_NOTIFICATION_IDS).getString(PREF_PUSH_NOTIFICATION_IDS, null);
        if (json == null) {
            return new HashSet<Integer>();
        }
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds a Set of Integer values
        // rather than of raw numbers.
        Type type = new TypeToken<Set<Integer>>() {}.getType();
        return gson.fromJson(json, type);
    }

    /**
     Method to clear the list of interrupted matches cached in SP.
     */
    public void clearInterruptedMatchesList(){
        // Writes an empty JSON array instead of removing the key, which loadInterruptedMatchIds
        // reads back as an empty set.
        Set<Integer> interruptedIds = loadInterruptedMatchIds();
        interruptedIds.clear();
        String json = new Gson().toJson(interruptedIds);
        getSharedPreferences(PREFS_MATCHES_TO_FAIL).edit().putString(PREFS_MATCHES_TO_FAIL, json).apply();
    }

    /**
     * Adding an id that is already in the set changes nothing. Because the set keeps insertion
     * order, adding 7, then 3, then 7 stores [7,3].
     */
    public void addInterruptedMatchId(int matchId){
        Set<Integer> ids = loadInterruptedMatchIds();
        ids.add(matchId);
        logger.debug("Interrupted match ids after add: " + ids);
        saveRenewedMatchIds(ids);
    }

    /**
     * The int is boxed and passed to Set.remove(Object), so it removes by value. Removing an id
     * that is absent still rewrites the unchanged set.
     */
    public void removeMatchIdFromList(int matchId) {
        Set<Integer> ids = loadInterruptedMatchIds();
        ids.remove(matchId);
        saveRenewedMatchIds(ids);
    }

    /**
     * Shared by add and remove so that both persist the full set in one format: a JSON array in
     * iteration order.
     */
    private void saveRenewedMatchIds(Set<Integer> ids){
        String json = new Gson().toJson(ids);
        getSharedPreferences(PREFS_MATCHES_TO_FAIL).edit().putString(PREFS_MATCHES_TO_FAIL, json).apply();
    }

    /**
     * Returns a new modifiable set each call. It is empty when the key is missing or empty, and
     * otherwise holds ids in their stored array order.
     */
    public Set<Integer> loadInterruptedMatchIds() {
        Set<Integer> linkedSet = new LinkedHashSet<>();//keeps order of input elements;
        String json = getSharedPreferences(PREFS_MATCHES_TO_FAIL).getString(PREFS_MATCHES_TO_FAIL, null);
        if (json != null && !json.isEmpty()) {
            // Parsed as an array, not a Set, so the order in the JSON survives into the
            // LinkedHashSet.
            Integer[] idsArray = new Gson().fromJson(json, Integer[].class);
            linkedSet.addAll(Arrays.asList(idsArray));
        }
        logger.debug("Interrupted match ids: " + linkedSet);
        return linkedSet;
    }

    /**
     * Removes at most one matching id and always rewrites the set, even when the id was not found.
     */
    public void removePushNotificationIds(int pushNotificationId) {
        Set<Integer> ids = loadPushNotificationIds();
        for (int id : ids) {
            if (id == pushNotificationId) {
                ids.remove(id);
                // Leaving the loop right after the removal is required: advancing the HashSet
                // iterator after a structural change would throw ConcurrentModificationException.
                break;
            }
        }
        String json = new Gson().toJson(ids);
        getSharedPreferences(PREF_PUSH_NOTIFICATION_IDS).edit().putString(PREF_PUSH_NOTIFICATION_IDS, json).apply();
    }

    public void setNotificationsReminderData(NotificationsReminderData reminderData){
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_NOTIFICATIONS_REMINDER_DATA).edit();
        editor.putString(PREFS_NOTIFICATIONS_REMINDER_DATA, new Gson().toJson(reminderData));
        editor.apply();
    }

    /**
     * When nothing has been saved, returns an instance built with -1, false and false instead of
     * null.
     */
    public NotificationsReminderData getNotificationsReminderData(){
        String data = getSharedPreferences(PREFS_NOTIFICATIONS_REMINDER_DATA).getString(PREFS_NOTIFICATIONS_REMINDER_DATA, "");
        return data.isEmpty() ? new NotificationsReminderData(-1, false, false) : new Gson().fromJson(data, NotificationsReminderData.class);
    }

    /**
     * Gson writes the enum constant as a JSON string, so getLastAuthType must parse it with Gson
     * rather than with valueOf.
     */
    public void saveLastAuthorizationType(LoginManager.AuthorizationType authorizationType){
        String authType = new Gson().toJson(authorizationType);
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_AUTH_TYPE).edit();
        editor.putString(PREFS_AUTH_TYPE, authType);
        editor.apply();
    }

    public LoginManager.AuthorizationType getLastAuthType(){
        String authType = getSharedPreferences(PREFS_AUTH_TYPE).getString(PREFS_AUTH_TYPE, "");
        // An unsaved value falls back to GUEST.
        return authType.isEmpty() ? LoginManager.AuthorizationType.GUEST : new Gson().fromJson(authType, LoginManager.AuthorizationType.class);
    }

    /**
     * The map is wrapped in RequestedPermissionsHolder and serialized as one JSON string,
     * replacing any previously stored map.
     */
    public void saveRequestedPermissionsMap(HashMap<String, Integer> permissionsMap){
        RequestedPermissionsHolder requestedPermissionsHolder = new RequestedPermissionsHolder(permissionsMap);
        String requestedPermissionsJson = new Gson().toJson(requestedPermissionsHolder);
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_REQUESTED_PERMISSIONS_MAP).edit();
        editor.putString(PREFS_REQUESTED_PERMISSIONS_MAP, requestedPermissionsJson);
        editor.apply();
    }

    /**
     * Always returns a new map. It is empty when nothing is stored, when parsing yields null, or
     * when the holder has no permissions.
     */
    public HashMap<String, Integer> getRequestedPermissionsMap(){
        HashMap<String, Integer> permissionsMap = new HashMap<String, Integer>();
        String requestedPermissionsJson = getSharedPreferences(PREFS_REQUESTED_PERMISSIONS_MAP).getString(PREFS_REQUESTED_PERMISSIONS_MAP, "");
        if (!requestedPermissionsJson.isEmpty()){
            RequestedPermissionsHolder requestedPermissionsHolder = new Gson().fromJson(requestedPermissionsJson, RequestedPermissionsHolder.class);
            if (requestedPermissionsHolder != null && requestedPermissionsHolder.getPermissions() != null){
                permissionsMap.putAll(requestedPermissionsHolder.getPermissions());
            }
        }
        return permissionsMap;
    }


    /**
     * Resets both flags to false with two separate apply() calls. isProVersionChecked then reports
     * false, so the status reads as not yet known.
     */
    public void clearProVersionStatus(){
        getSharedPreferences(PREFS_USER_BILLING_DATA).edit().putBoolean(PREFS_PRO_VERSION_CHECKED, false).apply();
        getSharedPreferences(PREFS_USER_BILLING_DATA).edit().putBoolean(PREFS_PRO_VERSION_PURCHASED, false).apply();
    }

    /**
     * Marks the status as checked and records the result. Together the two flags give three
     * states: unchecked, checked but not purchased, and purchased.
     */
    public void saveProVersionStatus(boolean isPurchased){
        getSharedPreferences(PREFS_USER_BILLING_DATA).edit().putBoolean(PREFS_PRO_VERSION_CHECKED, true).apply();
        getSharedPreferences(PREFS_USER_BILLING_DATA).edit().putBoolean(PREFS_PRO_VERSION_PURCHASED, isPurchased).apply();
    }

    public void saveOldUserStatus(boolean isUserOld){
        getSharedPreferences(PREFS_USER_BILLING_DATA).edit().putBoolean(PREFS_IS_USER_OLD, isUserOld).apply();
    }

    /**
     * Lets callers tell "not yet checked" apart from "checked and not purchased", since
     * isProVersionPurchased returns false in both cases.
     */
    public boolean isProVersionChecked(){
        return getSharedPreferences(PREFS_USER_BILLING_DATA).getBoolean(PREFS_PRO_VERSION_CHECKED, false);
    }

    public boolean isProVersionPurchased(){
        return getSharedPreferences(PREFS_USER_BILLING_DATA).getBoolean(PREFS_PRO_VERSION_PURCHASED, false);
    }

    public boolean isUserOld(){
        return getSharedPreferences(PREFS_USER_BILLING_DATA).getBoolean(PREFS_IS_USER_OLD, false);
    }

    /**
     * Stored in the billing file under its own key, so saving the billing model JSON does not
     * erase it.
     */
    public void saveFirstInstallDate(long installDate){
        getSharedPreferences(PREFS_USER_BILLING_DATA).edit().putLong(PREFS_FIRST_INSTALL_DATE, installDate).apply();
    }

    /**
     * Returns 0 when no date was saved.
     */
    public long getFirstInstallDate(){
        return getSharedPreferences(PREFS_USER_BILLING_DATA).getLong(PREFS_FIRST_INSTALL_DATE, 0);
    }

    /**
     * Global and category tab positions share one file under separate keys, and each defaults to
     * position 0.
     */
    public void saveLastOpenedGlobalLeaderboardTab(int position){
        getSharedPreferences(PREFS_LAST_OPENED_LEADERBOARD_TAB).edit().putInt(PREFS_LAST_OPENED_GLOBAL_LEADERBOARD_TAB, position).apply();
    }

    public int loadLastOpenedGlobalLeaderboardTab(){
        return getSharedPreferences(PREFS_LAST_OPENED_LEADERBOARD_TAB).getInt(PREFS_LAST_OPENED_GLOBAL_LEADERBOARD_TAB, 0);
    }

    public void saveLastOpenedCategoryLeaderboardTab(int position){
        getSharedPreferences(PREFS_LAST_OPENED_LEADERBOARD_TAB).edit().putInt(PREFS_LAST_OPENED_CATEGORY_LEADERBOARD_TAB, position).apply();
    }

    public int loadLastOpenedCategoryLeaderboardTab(){
        return getSharedPreferences(PREFS_LAST_OPENED_LEADERBOARD_TAB).getInt(PREFS_LAST_OPENED_CATEGORY_LEADERBOARD_TAB, 0);
    }

    /**
     * The credentials object is serialized whole as JSON and replaces any previously stored value.
     */
    public void saveEmailCredentials(EmailCredentials emailCredentials) {
        String json = new Gson().toJson(emailCredentials);
        getSharedPreferences(PREFS_EMAIL_CREDENTIALS).edit().putString(PREFS_EMAIL_CREDENTIALS, json).apply();
    }

    /**
     * Returns null when nothing was saved.
     */
    public EmailCredentials getEmailCredentials(){
        String json = getSharedPreferences(PREFS_EMAIL_CREDENTIALS).getString(PREFS_EMAIL_CREDENTIALS, null);
        return json != null ? new Gson().fromJson(json, EmailCredentials.class) : null;
    }

    public void saveAllowedDomains(List<DomainItem> allowedDomains) {
        String json = new Gson().toJson(allowedDomains);
        getSharedPreferences(PREFS_ALLOWED_DOMAINS).edit().putString(PREFS_ALLOWED_DOMAINS, json).apply();
    }

    /**
     * Returns null, not an empty list, when nothing was saved, so callers must handle both null
     * and an empty list.
     */
    public List<DomainItem> getAllowedDomains() {
        String json = getSharedPreferences(PREFS_ALLOWED_DOMAINS).getString(PREFS_ALLOWED_DOMAINS, null);
        List<DomainItem> result = null;
        if (json != null) {
            // The TypeToken keeps the element type, so Gson builds DomainItem objects rather than
            // generic maps.
            Type type = new TypeToken<List<DomainItem>>() {}.getType();
            result = new Gson().fromJson(json, type);
        }
        return result;
    }

    public void saveDisplayName(String displayName) {
        getSharedPreferences(PREFS_DISPLAY_NAME).edit().putString(PREFS_DISPLAY_NAME, displayName).apply();
    }

    /**
     * Returns an empty string when no name was saved.
     */
    public String getDisplayName() {
        return getSharedPreferences(PREFS_DISPLAY_NAME).getString(PREFS_DISPLAY_NAME, "");
    }

    public void saveSecurityRegistrationToken(String remindToken) {
        getSharedPreferences(PREFS_SECURITY_REGISTRATION_TOKEN).edit().putString(PREFS_SECURITY_REGISTRATION_TOKEN, remindToken).apply();
    }

    /**
     * Returns an empty string when no token was saved. The setter's parameter name differs from
     * the key name, but it is stored under this same key.
     */
    public String getSecurityRegistrationToken() {
        return getSharedPreferences(PREFS_SECURITY_REGISTRATION_TOKEN).getString(PREFS_SECURITY_REGISTRATION_TOKEN, "");
    }
}
