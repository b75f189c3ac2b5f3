/*
 * Builds the absolute endpoint URLs the client calls, choosing the server from the build flavor
 * constant. The flavor string is mapped once, during class initialization, to a ServerType kept in
 * a static field. getBaseHost turns that type into an authority, baseBuilder wraps it in an https
 * Uri.Builder, the private section builders add one first path segment, and each public ...Url
 * method appends its remaining segments and returns the builder's toString(). Every builder call
 * creates a fresh Uri.Builder, so URL methods share no mutable state and can be called in any
 * order once the class is loaded. The flavor string also drives isSpecialFlavor and getFlavorKey
 * directly, without going through ServerType.
 */
package com.jalradex.onetrivia.app.android.network.api;

import android.net.Uri;

import com.jalradex.onetrivia.app.android.utils.constants.AppConstants;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class Api {

    // Build flavor this client was built for
    private static final String FLAVOR = "prod";

    /**
     * Set once when the class loads. FLAVOR is a compile-time constant string, so it already holds
     * its value when resolveServerType runs here. A null result from an unknown flavor stays for
     * the life of the process, and every later baseBuilder call depends on this field being
     * non-null.
     */
    private static final ServerType serverType = resolveServerType();

    /**
     * Package-private and static, so it can be called again without touching the cached field; it
     * only maps strings and logs. The String switch matches exactly and is case-sensitive, so
     * "Prod" would hit the default branch. Example: FLAVOR "prod" falls into the shared prod/paid
     * case and returns PROD.
     */
    static ServerType resolveServerType() {
        ServerType serverType;
        switch (FLAVOR) {
            case "dev":
                serverType = ServerType.DEV;
                break;
            case "stage":
                serverType = ServerType.STAGE;
                break;
            case "preprod":
                serverType = ServerType.PRE_PROD;
                break;
            case "prod":
            // "paid" shares the PROD server, so isProd() is true for it too, while getFlavorKey
            // sends it to its default branch rather than the "prod" case.
            case "paid":
                serverType = ServerType.PROD;
                break;
            case "tenTuAuto":
                serverType = ServerType.TEN_TU_AUTO;
                break;
            case "izone":
                serverType = ServerType.IZONE;
                break;
            case "canada":
                serverType = ServerType.CANADA;
                break;
            // An unknown flavor is logged instead of thrown, so class initialization still
            // completes and serverType ends up null.
            default:
                Logger.error(Api.class, "No such flavor type: " + FLAVOR);
                serverType = null;
        }
        return serverType;
    }

    /**
     * Returns only the authority part, sometimes with a port and, for CANADA, a path prefix;
     * baseBuilder passes it to encodedAuthority unchanged. In Java, switching on a null enum
     * throws NullPointerException before any case or the default is reached, so this relies on
     * resolveServerType having matched a flavor.
     */
    private static String getBaseHost() {
        String baseHost;
        switch (serverType) {
            case DEV:
                baseHost = "api-development.example:8080";
                break;
            case STAGE:
                baseHost = "api-staging.example";
                break;
            case PRE_PROD:
            // FOOTBALL shares the pre-production host. No flavor string in resolveServerType
            // produces it.
            case FOOTBALL:
                baseHost = "api-preproduction.example:8080";
                break;
            case PROD:
                baseHost = "api-main.example:8080";
                break;
            case TEN_TU_AUTO:
                baseHost = "api-partner.example:8080";
                break;
            case IZONE:
                baseHost = "203.0.113.10:8080";
                break;
            case CANADA:
                baseHost = "api-main.example:8080/Canada150";
                break;
            // Reached only for a ServerType constant with no case above; each of the eight current
            // constants has one.
            default:
                throw new IllegalStateException();
        }
        return baseHost;
    }

    /**
     * Driven by the raw flavor string, not by serverType. Only tenTuAuto and izone return true.
     * The standard flavors return false, and an unknown flavor also returns false after logging.
     * With FLAVOR "prod" the result is false.
     */
    public static boolean isSpecialFlavor() {
        boolean result;
        switch (FLAVOR) {
            case "dev":
            case "preprod":
            case "stage":
            case "prod":
            case "paid":
            case "canada":
                result = false;
                break;
            case "tenTuAuto":
            case "izone":
                result = true;
                break;
            default:
                result = false;
                Logger.error(Api.class, "No such flavor type: " + FLAVOR);
        }
        return result;
    }

    /**
     * Picks an AppConstants value from the flavor string. Unlike the other switches it has no case
     * for "paid", "stage" or "preprod" and logs nothing, so those and any unknown flavor fall to
     * the default and get the same value as "dev". With FLAVOR "prod" it returns
     * AppConstants.secretKey.
     */
    public static String getFlavorKey() {
        String result;
        switch (FLAVOR) {
            case "dev":
                result = AppConstants.signingKey;
                break;
            case "tenTuAuto":
                result = AppConstants.encryptionKey;
                break;
            case "izone":
                result = AppConstants.encryptionSecret;
                break;
            case "prod":
                result = AppConstants.secretKey;
                break;
            case "canada":
                result = AppConstants.defaultSecretKey;
                break;
            default:
                result = AppConstants.signingKey;
        }
        return result;
    }

    /**
     * Root of every server URL: a new builder on each call, with https and the host from
     * getBaseHost. encodedAuthority inserts the host text as it stands, so the port and any path
     * prefix are kept without escaping. Callers append to their own instance, so no builder is
     * shared between URL methods.
     */
    public static Uri.Builder baseBuilder() {
        return new Uri.Builder()
                .scheme("https")
                .encodedAuthority(getBaseHost());
    }

    /**
     * Independent of serverType and flavor: plain http with a fixed authority and no path.
     */
    public static Uri.Builder googleBuilder() {
        return new Uri.Builder()
                .scheme("http")
                .encodedAuthority("google.com");
    }

    /**
     * Each section builder adds one first segment with appendPath, which percent-encodes that
     * segment. For the letters, hyphens and underscores used in this class the output equals the
     * raw text.
     */
    private static Uri.Builder favoritesBuilder() {
        return baseBuilder().appendPath("favorites");
    }

    private static Uri.Builder categoryBuilder() {
        return baseBuilder().appendPath("category");
    }

    private static Uri.Builder mobileBuilder() {
        return baseBuilder().appendPath("mobile");
    }

    private static Uri.Builder leaderboardBuilder() {
        return baseBuilder().appendPath("leaderboard");
    }

    private static Uri.Builder matchBuilder() {
        return baseBuilder().appendPath("match");
    }

    private static Uri.Builder onlineBuilder() {
        return baseBuilder().appendPath("online");
    }

    private static Uri.Builder profileBuilder() {
        return baseBuilder().appendPath("profile");
    }

    /**
     * Uses appendEncodedPath instead of appendPath. For "user" both give the same segment, so
     * myAchievementsUrl yields .../user/achievements/my.
     */
    private static Uri.Builder userBuilder() {
        return baseBuilder().appendEncodedPath("user");
    }

    private static Uri.Builder challengesBuilder() {
        return baseBuilder().appendPath("challenges");
    }

    private static Uri.Builder inAppBuilder() {
        return baseBuilder().appendPath("in-app");
    }

    private static Uri.Builder shopBuilder() {
        return baseBuilder().appendPath("shop");
    }

    /**
     * Produces the same in-app first segment as inAppBuilder. allInAppProductsUrl goes through
     * this one and inAppPurchaseUrl through the other, and both yield paths starting .../in-app/.
     */
    private static Uri.Builder inAppProductsBuilder() {
        return baseBuilder().appendPath("in-app");
    }

    private static Uri.Builder invitationsBuilder() {
        return baseBuilder().appendPath("invitations");
    }

    private static Uri.Builder rewardBuilder() {
        return baseBuilder().appendPath("reward");
    }

    private static Uri.Builder marketBuilder() {
        return baseBuilder().appendPath("market");
    }

    private static Uri.Builder smackTalkBuilder() {
        return baseBuilder().appendPath("smacktalk");
    }

    /**
     * Compares the resolved server type, so both the "prod" and "paid" flavors count as
     * production. A null serverType gives false.
     */
    public static boolean isProd() {
        return serverType == ServerType.PROD;
    }

    /**
     * Returns null when the flavor string matched no case in resolveServerType.
     */
    public static ServerType getServerType() {
        return serverType;
    }

    public static String addFavoriteUrl() {
        return favoritesBuilder()
                .appendEncodedPath("add")
                .toString();
    }

    public static String removeFavoriteUrl() {
        return favoritesBuilder()
                .appendEncodedPath("remove")
                .toString();
    }

    public static String categoryGetUrl() {
        return categoryBuilder()
                .appendEncodedPath("get")
                .toString();
    }

    public static String loginUrl() {
        return mobileBuilder()
                .appendEncodedPath("login")
                .toString();
    }

    /**
     * Leaderboard URLs start with a scope segment (global, category or subCategory), optionally
     * followed by my, week, friends or user.
     */
    public static String globalLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("global")
                .toString();
    }

    public static String globalWeekLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("global")
                .appendEncodedPath("week")
                .toString();
    }

    public static String globalFriendsLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("global")
                .appendEncodedPath("friends")
                .toString();
    }

    public static String categoryLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("category")
                .toString();
    }

    public static String categoryWeekLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("category")
                .appendEncodedPath("week")
                .toString();
    }

    public static String categoryFriendsLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("category")
                .appendEncodedPath("friends")
                .toString();
    }

    public static String subCategoryLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("subCategory")
                .toString();
    }

    public static String subCategoryWeekLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("subCategory")
                .appendEncodedPath("week")
                .toString();
    }

    public static String subCategoryFriendsLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("subCategory")
                .appendEncodedPath("friends")
                .toString();
    }

    public static String globalMyLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("global")
                .appendEncodedPath("my")
                .toString();
    }

    public static String globalUserLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("global")
                .appendEncodedPath("user")
                .toString();
    }

    public static String categoryMyLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("category")
                .appendEncodedPath("my")
                .toString();
    }

    public static String subCategoryMyLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("subCategory")
                .appendEncodedPath("my")
                .toString();
    }

    /**
     * Segment order is fixed: this yields .../leaderboard/global/my/week, and the same
     * my-then-week order holds for the category and subCategory variants below.
     */
    public static String globalMyWeekLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("global")
                .appendEncodedPath("my")
                .appendEncodedPath("week")
                .toString();
    }

    public static String categoryMyWeekLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("category")
                .appendEncodedPath("my")
                .appendEncodedPath("week")
                .toString();
    }

    public static String subCategoryMyWeekLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("subCategory")
                .appendEncodedPath("my")
                .appendEncodedPath("week")
                .toString();
    }

    public static String categoryUserLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("category")
                .appendEncodedPath("user")
                .toString();
    }

    public static String subCategoryUserLeaderboardUrl() {
        return leaderboardBuilder()
                .appendEncodedPath("subCategory")
                .appendEncodedPath("user")
                .toString();
    }

    /**
     * The id becomes a trailing segment under category/get/user, not under the user section.
     * String.valueOf keeps the sign, so 42 gives .../category/get/user/42 and -5 gives
     * .../category/get/user/-5.
     */
    public static String userUrl(int userId) {
        return categoryBuilder()
                .appendEncodedPath("get")
                .appendEncodedPath("user")
                .appendEncodedPath(String.valueOf(userId))
                .toString();
    }

    /**
     * Appended straight to the root with no section segment, giving .../logout.
     */
    public static String logoutUrl() {
        return baseBuilder()
                .appendEncodedPath("logout")
                .toString();
    }

    public static String playSingleUrl() {
        return matchBuilder()
                .appendEncodedPath("playSingle")
                .toString();
    }

    public static String nextQuestionUrl() {
        return matchBuilder()
                .appendEncodedPath("nextQuestion")
                .toString();
    }

    public static String publishMatchUrl() {
        return matchBuilder()
                .appendEncodedPath("publish")
                .toString();
    }

    /**
     * Shares the mobile section with loginUrl: .../mobile/ping.
     */
    public static String pingUrl() {
        return mobileBuilder()
                .appendEncodedPath("ping")
                .toString();
    }

    public static String onlineGlobalUrl() {
        return onlineBuilder()
                .appendEncodedPath("global")
                .toString();
    }

    public static String onlineGlobalCategoryUrl() {
        return onlineBuilder()
                .appendEncodedPath("global")
                .appendEncodedPath("category")
                .toString();
    }

    public static String publicProfileUrl() {
        return profileBuilder()
                .appendEncodedPath("getPublic")
                .toString();
    }

    public static String createChallengeUrl() {
        return challengesBuilder()
                .appendEncodedPath("create")
                .toString();
    }

    /**
     * Match endpoints all sit under the match section, e.g. .../match/start and .../match/find.
     */
    public static String startMatchUrl() {
        return matchBuilder()
                .appendEncodedPath("start")
                .toString();
    }

    public static String findMatchUrl() {
        return matchBuilder()
                .appendEncodedPath("find")
                .toString();
    }

    public static String failMatchUrl() {
        return matchBuilder()
                .appendEncodedPath("fail")
                .toString();
    }

    public static String updateTokenUrl() {
        return profileBuilder()
                .appendEncodedPath("updateToken")
                .toString();
    }

    public static String updateMyProfileUrl() {
        return profileBuilder()
                .appendEncodedPath("updateMy")
                .toString();
    }

    public static String myAchievementsUrl() {
        return userBuilder()
                .appendEncodedPath("achievements")
                .appendEncodedPath("my")
                .toString();
    }

    public static String getAchievementsUrl() {
        return userBuilder()
                .appendEncodedPath("achievements")
                .appendEncodedPath("get")
                .toString();
    }

    public static String acceptChallengeUrl() {
        return challengesBuilder()
                .appendEncodedPath("accept")
                .toString();
    }

    public static String rejectChallengeUrl() {
        return challengesBuilder()
                .appendEncodedPath("reject")
                .toString();
    }

    /**
     * The hyphenated segment passes through unchanged, giving .../challenges/get-sent-count.
     */
    public static String sentChallengeCountUrl() {
        return challengesBuilder()
                .appendEncodedPath("get-sent-count")
                .toString();
    }

    public static String findPendingChallengesUrl() {
        return challengesBuilder()
                .appendEncodedPath("findPending")
                .toString();
    }

    public static String findChallengesByMatchUrl() {
        return challengesBuilder()
                .appendEncodedPath("findByMatch")
                .toString();
    }

    public static String matchPlayersResultsUrl() {
        return matchBuilder()
                .appendEncodedPath("players")
                .appendEncodedPath("results")
                .toString();
    }

    public static String matchResultsUrl() {
        return matchBuilder()
                .appendEncodedPath("getResults")
                .toString();
    }

    public static String onlineStatusUpdateUrl() {
        return onlineBuilder()
                .appendEncodedPath("status")
                .appendEncodedPath("update")
                .toString();
    }

    public static String onlineStatusUserUrl() {
        return onlineBuilder()
                .appendEncodedPath("status")
                .appendEncodedPath("user")
                .toString();
    }

    public static String cancelMatchUrl() {
        return matchBuilder()
                .appendEncodedPath("cancel")
                .toString();
    }

    public static String recentChallengesUrl() {
        return challengesBuilder()
                .appendEncodedPath("my")
                .appendEncodedPath("recently")
                .toString();
    }

    public static String receivedChallengesByStatusUrl() {
        return challengesBuilder()
                .appendEncodedPath("getReceived")
                .appendEncodedPath("withStatus")
                .toString();
    }

    /**
     * No section builder is used: the friends segment is appended to the root, here and in
     * friendsLeaderboardUrl.
     */
    public static String myFriendsUrl() {
        return baseBuilder()
                .appendPath("friends")
                .appendPath("my")
                .toString();
    }

    public static String termsUrl() {
        return baseBuilder()
                .appendPath("terms_and_conditions")
                .toString();
    }

    public static String privacyPolicyUrl() {
        return baseBuilder()
                .appendPath("privacy_policy")
                .toString();
    }

    public static String mobilePolicyUrl() {
        return baseBuilder()
                .appendPath("mobile_policy")
                .toString();
    }

    /**
     * The get... variants only delegate, so each returns exactly the same string as the method it
     * calls; changing termsUrl changes both results.
     */
    public static String getTermsAndConditionsUrl() {
        return termsUrl();
    }

    public static String getPrivacyPolicyUrl() {
        return privacyPolicyUrl();
    }

    public static String getMobileTermsUrl() {
        return mobilePolicyUrl();
    }

    public static String getMyAchievementsUrl() {
        return myAchievementsUrl();
    }

    public static String shareImageUrl() {
        return baseBuilder()
                .appendPath("image")
                .appendPath("share")
                .toString();
    }

    public static String allShopItemsUrl() {
        return shopBuilder()
                .appendPath("items")
                .appendPath("all")
                .toString();
    }

    /**
     * Shop item URLs all go through an items segment, e.g. .../shop/items/my and
     * .../shop/items/purchase.
     */
    public static String myShopItemsUrl() {
        return shopBuilder()
                .appendPath("items")
                .appendPath("my")
                .toString();
    }

    public static String purchaseShopItemUrl() {
        return shopBuilder()
                .appendPath("items")
                .appendPath("purchase")
                .toString();
    }

    public static String useShopItemUrl() {
        return shopBuilder()
                .appendPath("items")
                .appendPath("use")
                .toString();
    }

    public static String profileBalanceUrl() {
        return profileBuilder()
                .appendPath("balance")
                .toString();
    }

    public static String allInAppProductsUrl() {
        return inAppProductsBuilder()
                .appendPath("products")
                .appendPath("all")
                .toString();
    }

    public static String inAppPurchaseUrl() {
        return inAppBuilder()
                .appendPath("purchase")
                .toString();
    }

    /**
     * Reward URLs nest a source and an action under reward: ad/view, ad/reset, fb/share and
     * fb/invite, while feedback is a single segment.
     */
    public static String adViewRewardUrl() {
        return rewardBuilder()
                .appendPath("ad")
                .appendPath("view")
                .toString();
    }

    /**
     * Appends profile itself instead of calling profileBuilder. The resulting path,
     * .../profile/updateLanguage, has the same form as the other profile URLs.
     */
    public static String updateLanguageUrl() {
        return baseBuilder()
                .appendPath("profile")
                .appendPath("updateLanguage")
                .toString();
    }

    public static String fbShareRewardUrl() {
        return rewardBuilder()
                .appendPath("fb")
                .appendPath("share")
                .toString();
    }

    public static String fbInviteRewardUrl() {
        return rewardBuilder()
                .appendPath("fb")
                .appendPath("invite")
                .toString();
    }

    public static String feedbackRewardUrl() {
        return rewardBuilder()
                .appendPath("feedback")
                .toString();
    }

    public static String adResetRewardUrl() {
        return rewardBuilder()
                .appendPath("ad")
                .appendPath("reset")
                .toString();
    }

    public static String marketQuestionUrl() {
        return marketBuilder()
                .appendPath("question")
                .toString();
    }

    public static String marketAnswerPublishUrl() {
        return marketBuilder()
                .appendPath("answer")
                .appendPath("publish")
                .toString();
    }

    public static String firstGamePlayUrl() {
        return matchBuilder()
                .appendPath("firstGamePlay")
                .toString();
    }

    public static String firstGameSettingsUrl() {
        return matchBuilder()
                .appendPath("firstGameSettings")
                .toString();
    }

    /**
     * Takes a boxed Integer. String.valueOf(Object) turns a null category into the text "null",
     * giving .../invitations/message/null, and 3 gives .../invitations/message/3.
     */
    public static String messageUrl(Integer category) {
        return invitationsBuilder()
                .appendPath("message")
                .appendPath(String.valueOf(category))
                .toString();
    }

    public static String friendsLeaderboardUrl() {
        return baseBuilder()
                .appendPath("friends")
                .appendPath("leaderboard")
                .toString();
    }

    /**
     * Built from the root, not through leaderboardBuilder, but the result has the same prefix:
     * .../leaderboard/search/user.
     */
    public static String searchUserUrl() {
        return baseBuilder()
                .appendPath("leaderboard")
                .appendPath("search")
                .appendPath("user")
                .toString();
    }

    /**
     * The email-list URLs write out the full leaderboard path from the root, e.g.
     * .../leaderboard/global/users/emails. The category and subCategory versions differ only in
     * the second segment.
     */
    public static String globalUserEmailsUrl() {
        return baseBuilder()
                .appendPath("leaderboard")
                .appendPath("global")
                .appendPath("users")
                .appendPath("emails")
                .toString();
    }

    public static String categoryUsersEmailsUrl() {
        return baseBuilder()
                .appendPath("leaderboard")
                .appendPath("category")
                .appendPath("users")
                .appendPath("emails")
                .toString();
    }

    public static String subCategoryUsersEmailsUrl() {
        return baseBuilder()
                .appendPath("leaderboard")
                .appendPath("subCategory")
                .appendPath("users")
                .appendPath("emails")
                .toString();
    }

    /**
     * Here users comes first: .../users/leaderboard/emails, outside the leaderboard section.
     */
    public static String usersLeaderboardEmailsUrl() {
        return baseBuilder()
                .appendPath("users")
                .appendPath("leaderboard")
                .appendPath("emails")
                .toString();
    }

    public static String randomParamsUrl() {
        return baseBuilder()
                .appendPath("random")
                .appendPath("params")
                .toString();
    }

    public static String sendMessageUrl() {
        return smackTalkBuilder()
                .appendPath("sendMessage")
                .toString();
    }

    /**
     * Yields .../smacktalk/predefined/get.
     */
    public static String predefinedGetUrl() {
        return smackTalkBuilder().appendPath("predefined")
                .appendPath("get")
                .toString();
    }

    public static String settingsUrl() {
        return profileBuilder()
                .appendPath("settings")
                .toString();
    }

    /**
     * Despite the match segment this sits under smacktalk: id 7 gives .../smacktalk/match/7, a
     * different path from the match section used by matchBuilder.
     */
    public static String matchUrl(int id) {
        return smackTalkBuilder().appendPath("match")
                .appendPath(String.valueOf(id))
                .toString();
    }

    /**
     * The hyphenated app-notice segment is kept as it is: .../app-notice/published, and
     * allAppNoticeUrl gives .../app-notice/all.
     */
    public static String publishedAppNoticeUrl() {
        return baseBuilder()
                .appendPath("app-notice")
                .appendPath("published")
                .toString();
    }

    public static String allAppNoticeUrl() {
        return baseBuilder()
                .appendPath("app-notice")
                .appendPath("all")
                .toString();
    }

    // Corp
    public static String corpCheckUrl() {
        // Path from the root: .../users/corp/check.
        return baseBuilder()
                .appendPath("users")
                .appendPath("corp")
                .appendPath("check")
                .toString();
    }

    /**
     * The registration endpoints share a registration first segment, followed by register,
     * complete or getData.
     */
    public static String registerUrl() {
        return baseBuilder()
                .appendPath("registration")
                .appendPath("register")
                .toString();
    }

    public static String registrationCompleteUrl() {
        return baseBuilder()
                .appendPath("registration")
                .appendPath("complete")
                .toString();
    }

    /**
     * Password endpoints share a password first segment: .../password/forgot and
     * .../password/resetComplete.
     */
    public static String forgotPasswordUrl() {
        return baseBuilder()
                .appendPath("password")
                .appendPath("forgot")
                .toString();
    }

    public static String resetPasswordCompleteUrl() {
        return baseBuilder()
                .appendPath("password")
                .appendPath("resetComplete")
                .toString();
    }

    public static String allowedDomainsUrl() {
        return baseBuilder()
                .appendPath("domains")
                .appendPath("getAllowed")
                .toString();
    }

    public static String registrationDataUrl() {
        return baseBuilder()
                .appendPath("registration")
                .appendPath("getData")
                .toString();
    }

    /**
     * Server targets resolved from the flavor. getBaseHost needs a case for every constant here,
     * or it throws IllegalStateException for the one that is missing.
     */
    public enum ServerType {
        PROD, PRE_PROD, FOOTBALL, STAGE, DEV, TEN_TU_AUTO, IZONE, CANADA
    }
}
