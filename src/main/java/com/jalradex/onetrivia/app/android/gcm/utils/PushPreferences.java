/*
 * Persists push-notification state in one private SharedPreferences file, reached through a lazily
 * created singleton that holds no per-instance state. Simple values (registration token, challenge
 * id, a flag) are stored directly. Push payloads and notices are stored as Gson JSON and parsed
 * back on load, and the background push goes through PushHelper.createPushMessage to become a
 * typed message. The queue of in-app notices to show is one JSON list: each save, pop or remove
 * loads the whole list, sorts it with AppNoticeComparator, changes it and writes it back.
 * Previously shown notices are kept separately as a set of JSON strings.
 */
package com.jalradex.onetrivia.app.android.gcm.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalradex.onetrivia.app.android.gcm.BasicPushMessage;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushModel;
import com.jalradex.onetrivia.app.android.gcm.services.AppNoticeNotification;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.entities.AppNotice;
import com.jalradex.onetrivia.app.android.utils.comparators.AppNoticeComparator;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PushPreferences {
    private static PushPreferences instance;
    private static final Logger logger = Logger.getLogger(PushPreferences.class);

    private static final String PUSH_GCM = "PUSH_GCM";

    private static final String PREFS_PUSH_GCM_REGISTRATION_TOKEN = "PREFS_PUSH_GCM_REGISTRATION_TOKEN";
    private static final String PREFS_BACKGROUND_PUSH = "PREFS_BACKGROUND_PUSH";
    private static final String PREFS_CHALLENGE_INCOMING_POSTPONED_PUSH = "PREFS_CHALLENGE_INCOMING_POSTPONED_PUSH";
    private static final String PREFS_PUSH_CHALLENGE_ID = "PREFS_PUSH_CHALLENGE_ID";
    private static final String PREFS_IN_APP_NOTICE_TO_SHOW = "PREFS_IN_APP_NOTICE_TO_SHOW";
    private static final String PREFS_PREV_IN_APP_NOTICES = "PREFS_PREV_IN_APP_NOTICES";
    private static final String PREFS_APP_NOTICE_OPENED_FROM_PUSH = "PREFS_APP_NOTICE_OPENED_FROM_PUSH";
    private static final String PREFS_IS_APP_NOTICE_OPENED_FROM_NOTIFICATION = "PREFS_IS_APP_NOTICE_OPENED_FROM_NOTIFICATION";
    private static final String PREFS_PUSH_GAME_TO_START = "PREFS_PUSH_GAME_TO_START";
    private static final String PREFS_SHOULD_SHOW_NOTICE_IMMEDIATELY = "PREFS_SHOULD_SHOW_NOTICE_IMMEDIATELY";

    /**
     * Default returned by getGCMRegistrationToken when no token has been stored, so callers
     * compare against this marker rather than null.
     */
    public static final String EMPTY_DATA = "empty_data";

    private PushPreferences() {
    }

    public static PushPreferences get() {
        if (instance == null) {
            instance = new PushPreferences();
        }
        return instance;
    }

    /**
     * Every accessor goes through this lookup by file name; Android caches the SharedPreferences
     * object per name within a process, so repeated calls all see the same data.
     */
    private SharedPreferences getSharedPreferences() {
        return GroupQuizApplication.getApplication().getSharedPreferences(PUSH_GCM, Context.MODE_PRIVATE);
    }

    /**
     * Store GCM token in local device prefs
     */
    public void setGCMRegistrationToken(String token) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(PREFS_PUSH_GCM_REGISTRATION_TOKEN, token);
        // apply updates the in-memory values at once and writes to disk asynchronously, unlike the
        // commit calls used elsewhere in this class, which write synchronously.
        edit.apply();
    }

    public String getGCMRegistrationToken() {
        return getSharedPreferences().getString(PREFS_PUSH_GCM_REGISTRATION_TOKEN, EMPTY_DATA);
    }

    /**
     * Returns null when nothing or an empty string is stored, and also when the JSON fails to
     * parse, because createPushMessage returns null on a syntax error; the one-argument overload
     * keeps the stored message text untouched.
     */
    public BasicPushMessage loadBackgroundPush() {
        String pushJson = getSharedPreferences().getString(PREFS_BACKGROUND_PUSH, null);
        BasicPushMessage pushMessage = null;
        if (pushJson != null && !pushJson.isEmpty())
            pushMessage = PushHelper.createPushMessage(pushJson);
        return pushMessage;
    }

    public void saveBackgroundPush(String backgroundPush) {
        // Stores the raw JSON exactly as given; it is parsed only later, in loadBackgroundPush.
        getSharedPreferences().edit().putString(PREFS_BACKGROUND_PUSH, backgroundPush).commit();
    }

    public void saveChallengeIncomingPostponedPush(ChallengePushModel push) {
        // The whole model is serialized so that loadChallengeIncomingPostponedPush can rebuild it
        // with the same Gson mapping.
        String pushJson = new Gson().toJson(push);
        getSharedPreferences().edit().putString(PREFS_CHALLENGE_INCOMING_POSTPONED_PUSH, pushJson).commit();
    }

    public ChallengePushModel loadChallengeIncomingPostponedPush() {
        String pushJsonString = getSharedPreferences().getString(PREFS_CHALLENGE_INCOMING_POSTPONED_PUSH, null);
        ChallengePushModel pushMessage = null;
        if (pushJsonString != null && !pushJsonString.isEmpty())
            pushMessage = new Gson().fromJson(pushJsonString, ChallengePushModel.class);
        return pushMessage;
    }

    public void setChallengeId(int challengeId){
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putInt(PREFS_PUSH_CHALLENGE_ID, challengeId);
        edit.apply();
    }

    public int getChallengeId() {
        // Yields -1 when no challenge id has been saved.
        return getSharedPreferences().getInt(PREFS_PUSH_CHALLENGE_ID, -1);
    }

    /**
     * Adds one notice to the stored set of JSON strings; because it is a set, an identical JSON
     * string is kept only once, while notices differing in any field become separate entries.
     */
    public void saveLastInAppNotice(AppNotice inAppNotice){
        Set<String> stringSet = getSharedPreferences().getStringSet(PREFS_PREV_IN_APP_NOTICES, null);
        logger.debug("saveLastInAppNotice: "+stringSet);
        String inAppNoticeJson = new Gson().toJson(inAppNotice);
        if (stringSet != null){
            // the set returned by SharedPreferences must not be modified in place
            stringSet = new HashSet<>(stringSet);
            stringSet.add(inAppNoticeJson);
        } else {
            stringSet = new HashSet<>();
            stringSet.add(inAppNoticeJson);
        }
        getSharedPreferences().edit().putStringSet(PREFS_PREV_IN_APP_NOTICES, stringSet).commit();
    }

    /**
     * Returns null rather than an empty list when nothing was ever saved;
     * PushHelper.checkIfOverridingNeeded treats null as having no previous notices, and the order
     * of the result carries no meaning because it comes from a set.
     */
    public List<AppNotice> loadPrevInAppNotices() {
        List<AppNotice> prevInAppNotices = null;
        Set<String> stringSet = getSharedPreferences().getStringSet(PREFS_PREV_IN_APP_NOTICES, null);
        logger.debug("loadPrevInAppNotices: "+stringSet);
        if (stringSet != null) {
            prevInAppNotices = new ArrayList<>();
            for (String inAppNoticeString : stringSet) {
                if (inAppNoticeString != null && !inAppNoticeString.isEmpty()) {
                    AppNotice appNotice = new Gson().fromJson(inAppNoticeString, AppNotice.class);
                    if (appNotice != null)
                        prevInAppNotices.add(appNotice);
                }
            }
        }
        return prevInAppNotices;
    }

    /**
     * Removes only the last notice in sorted order whose language matches, then stops. For
     * example, with [A(lang 1), B(lang 2), C(lang 1)] and languageId 1, i=1 reads C, removes it
     * and saves [A, B]; if no notice matches, nothing is written.
     */
    public void popInAppNoticeToShow(int languageId) {
        List<AppNoticeNotification> appNotices = loadInAppNoticesToShow();
        logger.info("appNotices: "+appNotices);
        if (appNotices!= null && appNotices.size()>0){
            for (int i=1; i<=appNotices.size(); i++) {
                AppNoticeNotification appNotice = appNotices.get(appNotices.size()-i);
                if (appNotice != null && appNotice.getAppNotice() != null && appNotice.getAppNotice().getLanguageId().intValue() == languageId) {
                    // Index size-i is the same position read above, so the removed element is
                    // exactly the matching one.
                    AppNoticeNotification removed = appNotices.remove(appNotices.size() - i);
                    logger.info("removed notice: " + removed);
                    // The list is saved in its sorted order, so storage order follows the
                    // comparator after any pop.
                    String json = new Gson().toJson(appNotices);
                    getSharedPreferences().edit().putString(PREFS_IN_APP_NOTICE_TO_SHOW, json).commit();
                    break;
                }
            }

        }
    }

    /**
     * Removes the first element equal to the argument according to AppNoticeNotification.equals;
     * when none is equal, the list is still rewritten, now in sorted order.
     */
    public void removeInAppNoticeToShow(AppNoticeNotification appNotice) {
        List<AppNoticeNotification> appNotices = loadInAppNoticesToShow();
        logger.debug("bef remove appNotices: "+appNotices.size());
        appNotices.remove(appNotice);
        logger.debug("aft remove appNotices: "+appNotices.size());
        String json = new Gson().toJson(appNotices);
        getSharedPreferences().edit().putString(PREFS_IN_APP_NOTICE_TO_SHOW, json).commit();
    }

    public void saveInAppNoticeToShow(AppNoticeNotification inAppNotice) {
        logger.debug("saveInAppNoticeToShow: "+inAppNotice);
        List<AppNoticeNotification> appNotices = loadInAppNoticesToShow();
        logger.info("appNotices to show: "+appNotices);
        if (appNotices != null) {
            // Appending at the end is enough, because every load re-sorts the list.
            appNotices.add(inAppNotice);
        } else {
            appNotices = new ArrayList<>();
            appNotices.add(inAppNotice);
        }
        String json = new Gson().toJson(appNotices);
        getSharedPreferences().edit().putString(PREFS_IN_APP_NOTICE_TO_SHOW, json).commit();
    }

    public void saveInAppNoticeToShow(AppNotice inAppNotice) {
        // Wraps the notice with 0 as the first constructor argument and reuses the list-appending
        // overload.
        saveInAppNoticeToShow(new AppNoticeNotification(0, inAppNotice));
    }

    public List<AppNoticeNotification> loadInAppNoticesToShow() {
        logger.info("loadInAppNoticesToShow()");
        // The full parameterized type is needed because generics are erased at runtime; with
        // ArrayList.class alone Gson would not build AppNoticeNotification elements.
        Type type = new TypeToken<ArrayList<AppNoticeNotification>>() {}.getType();
        String rawValue = getSharedPreferences().getString(PREFS_IN_APP_NOTICE_TO_SHOW, null);
        List<AppNoticeNotification> appNotices;
        // A missing or empty value gives an empty mutable list, so callers can add to or remove
        // from the result directly.
        if (rawValue == null || rawValue.isEmpty())
            appNotices = new ArrayList<>();
        else
            appNotices = new Gson().fromJson(rawValue, type);
        // Sorting on every load lets callers treat the end of the list as the last notice in
        // comparator order.
        Collections.sort(appNotices, new AppNoticeComparator());
        return appNotices;
    }

    /**
     * Uses the same backward scan as popInAppNoticeToShow but leaves the list unchanged; it
     * returns null when no notice matches the language.
     */
    public AppNoticeNotification loadLastInAppNoticeToShow(int languageId) {
        logger.info("loadLastInAppNoticeToShow()");
        List<AppNoticeNotification> appNotices = get().loadInAppNoticesToShow();
        if (appNotices!= null && appNotices.size()>0) {
            Collections.sort(appNotices, new AppNoticeComparator());
            for (int i = 1; i <= appNotices.size(); i++) {
                AppNoticeNotification appNotice = appNotices.get(appNotices.size() - i);
                if (appNotice != null && appNotice.getAppNotice() != null && appNotice.getAppNotice().getLanguageId().intValue() == languageId) {
                    return appNotices.get(appNotices.size() - i);
                }
            }
        }
        return null;
    }



    public void saveAppNoticeNotificationOpenedFromPush(AppNoticeNotification inAppNotice) {
        String inAppNoticeJson = new Gson().toJson(inAppNotice);
        // Single slot: each save overwrites the previously stored notice.
        getSharedPreferences().edit().putString(PREFS_APP_NOTICE_OPENED_FROM_PUSH, inAppNoticeJson).commit();
    }
    public void clearAppNoticeNotificationOpenedFromPush() {
        // On Android, putString with a null value removes the key, so the next load returns null.
        getSharedPreferences().edit().putString(PREFS_APP_NOTICE_OPENED_FROM_PUSH, null).commit();
    }

    @Nullable
    public AppNoticeNotification loadAppNoticeNotificationOpenedFromPush() {
        String json = getSharedPreferences().getString(PREFS_APP_NOTICE_OPENED_FROM_PUSH, null);
        // Null when the slot was cleared or never filled.
        return json!=null ? new Gson().fromJson(json, AppNoticeNotification.class) : null;
    }
    public void saveIsAppNoticeOpenedFromNotification(boolean value) {
        getSharedPreferences().edit().putBoolean(PREFS_IS_APP_NOTICE_OPENED_FROM_NOTIFICATION, value).commit();
    }

    public boolean loadIsAppNoticeOpenedFromNotification() {
        // False when the flag has never been saved.
        return getSharedPreferences().getBoolean(PREFS_IS_APP_NOTICE_OPENED_FROM_NOTIFICATION, false);
    }
}
