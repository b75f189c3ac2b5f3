/*
 * Resolves one of three server locale codes ("en-us", "es-us", "ca-fr") for the user and uses it
 * to pick translated text for categories, match and market questions and answers, shop items,
 * products and achievements. When no translation matches, the base fields are used. Every lookup
 * calls getLocaleCode again, so a change of the application language applies on the next call.
 * Market and product data match by numeric id through getLocaleCodeForId and getLanguageId. Other
 * data match by a language short name. A second group of methods saves the UI language in default
 * shared preferences and applies it to the app Resources configuration.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Pair;

import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.translation.BaseCategoryItemTranslation;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.AnswerTranslation;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.MatchAnswer;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.QuestionTranslation;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.Achievement;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.AchievementTranslation;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketAnswer;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketAnswerTranslation;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestion;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestionTranslation;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.MatchQuestion;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ProductTranslation;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ShopItem;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ShopItemTranslation;
import com.jalradex.onetrivia.app.android.ui.sections.shop.models.CheatModel;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LocaleHelper {

    /**
     * Maps the application language to a server locale code using only its first two letters, so
     * "en_US", "en" and "en-GB" all give "en-us". For example, "fr_CA" becomes "fr" and then
     * "ca-fr", while "de" becomes "en-us". Strings shorter than two characters and unknown
     * languages fall back to "en-us". On the TEN_TU_AUTO server type the language is ignored and
     * "es-us" is returned.
     */
    public static String getLocaleCode() {
        String localeCode;
        // Each constant is cut to its two-letter prefix, so EN becomes "en" and ES and FR keep
        // their values.
        String EN = "en_US".substring(0, 2);
        String ES = "es".substring(0, 2);
        String FR = "fr".substring(0, 2);
        if (Api.getServerType() != Api.ServerType.TEN_TU_AUTO) {
            String lang = GroupQuizApplication.getApplication().getLanguageLocale();
            if (lang.length() >= 2) {
                lang = lang.substring(0, 2);
                if (lang.equals(EN)) {
                    localeCode = "en-us";
                } else if (lang.equals(ES)) {
                    localeCode = "es-us";
                } else if(lang.equals(FR)) {
                    localeCode = "ca-fr";
                } else {
                    localeCode = "en-us";
                }
            } else {
                localeCode = "en-us";
            }
        } else {
            localeCode = "es-us";
        }
        return localeCode;
    }


    /**
     * Starts from the base name and replaces it with the text of a translation whose language
     * short name equals the current locale code. The loop has no break, so if several translations
     * share that code the last one in iteration order wins. For "en-us" the translations are
     * skipped, so the base field serves as the English text.
     */
    public static String getItemName(BaseCategoryItem item) {
        String name = item.getName();
        String localeCode = LocaleHelper.getLocaleCode();

        if (!localeCode.equals("en-us") &&
                item.getTranslations() != null &&
                !item.getTranslations().isEmpty()) {
            for (final BaseCategoryItemTranslation baseCategoryItemTranslation : item.getTranslations()) {
                if (baseCategoryItemTranslation.getLanguage().getShortName().equals(localeCode)) {
                    name = baseCategoryItemTranslation.getText();
                }
            }
        }
        return name;
    }


    /**
     * Same lookup as getItemName, but it takes the caption text of the matching translation.
     */
    public static String getItemCaptionText(BaseCategoryItem item) {
        String captionText = item.getCaptionText();
        String localeCode = LocaleHelper.getLocaleCode();

        if (!localeCode.equals("en-us") &&
                item.getTranslations() != null &&
                !item.getTranslations().isEmpty()) {
            for (final BaseCategoryItemTranslation baseCategoryItemTranslation : item.getTranslations()) {
                if (baseCategoryItemTranslation.getLanguage().getShortName().equals(localeCode)) {
                    captionText = baseCategoryItemTranslation.getCaptionText();
                }
            }
        }
        return captionText;
    }

    /**
     * Same lookup as getItemName, but it takes the description of the matching translation.
     */
    public static String getItemDescription(BaseCategoryItem item) {
        String description = item.getDescription();
        String localeCode = LocaleHelper.getLocaleCode();

        if (!localeCode.equals("en-us") &&
                item.getTranslations() != null &&
                !item.getTranslations().isEmpty()) {
            for (final BaseCategoryItemTranslation baseCategoryItemTranslation : item.getTranslations()) {
                if (baseCategoryItemTranslation.getLanguage().getShortName().equals(localeCode)) {
                    description = baseCategoryItemTranslation.getDescription();
                }
            }
        }
        return description;
    }

    /**
     * Returns "" when the question, its inner question or its base text is null. Otherwise it
     * returns the base text, replaced by the last translation that matches the locale code. Unlike
     * the category lookups, this one also searches translations for "en-us", so an English
     * translation entry can replace the base text.
     */
    public static String getQuestionText2(MatchQuestion question) {
        String text = "";
        if (question != null &&
                question.getQuestion() != null &&
                question.getQuestion().getQuestionText() != null) {

            text = question.getQuestion().getQuestionText();

            Set<QuestionTranslation> questionTranslations = question.getQuestion().getQuestionTranslation();
            String localeCode = LocaleHelper.getLocaleCode();
            for (final QuestionTranslation questionTranslation : questionTranslations) {
                if (questionTranslation.getLanguage().getShortName().equals(localeCode)) {
                    text = questionTranslation.getQuestionText();
                }
            }
        }
        return text;
    }

    /**
     * Prefers the alternative wording and falls back to getQuestionText2 whenever the chosen
     * alternative is null or empty. For "en-us" the base alt text is used. For other locales only
     * the first matching translation's alt text counts and the base alt text is dropped, so a
     * Spanish user never gets English alt text. A null question returns "".
     */
    public static String getAltQuestionText2(MatchQuestion question) {
        String altQuestionText = "";
        if (question != null &&
                question.getQuestion() != null) {
            String localeCode = LocaleHelper.getLocaleCode();
            altQuestionText = question.getQuestion().getAltQuestionText();
            if(!localeCode.equals("en-us")) {
                // Without a matching translation the plain question text is used
                altQuestionText = null;
                for(QuestionTranslation questionTranslation : question.getQuestion().getQuestionTranslation()) {
                    if(questionTranslation.getLanguage().getShortName().equals(localeCode)) {
                        altQuestionText = questionTranslation.getAltQuestionText();
                        break;
                    }
                }
                if (altQuestionText == null || altQuestionText.isEmpty()) {
                    return getQuestionText2(question);
                }

            } else {
                if (altQuestionText == null || altQuestionText.isEmpty()) {
                    return getQuestionText2(question);
                }
            }

        }
        return altQuestionText;
    }

    /**
     * Mirrors getAltQuestionText2 for answers and falls back to getAnswerText when the alternative
     * is null or empty. Here the last matching translation wins, and a null or empty translation
     * list is handled explicitly. A null answer or inner answer returns "".
     */
    public static String getAltAnswerText2(MatchAnswer answer) {
        String altAnswerText = "";
        if (answer != null && answer.getAnswer() != null) {
            String localeCode = LocaleHelper.getLocaleCode();
            altAnswerText = answer.getAnswer().getAltAnswerText();
            if(!localeCode.equals("en-us")) {
                altAnswerText = null;
                List<AnswerTranslation> answerTranslations = answer.getAnswer().getTranslation();
                if (answerTranslations != null && !answerTranslations.isEmpty()) {
                    for (AnswerTranslation answerTranslation : answerTranslations) {
                        if (answerTranslation.getLanguage().getShortName().equals(localeCode)) {
                            altAnswerText = answerTranslation.getAltAnswerText();
                        }
                    }
                } else {
                    altAnswerText = null;
                }
                if (altAnswerText == null || altAnswerText.isEmpty()) {
                    altAnswerText = getAnswerText(answer);
                }
            } else {
                if (altAnswerText == null || altAnswerText.isEmpty()) {
                    altAnswerText = getAnswerText(answer);
                }
            }

        }
        return altAnswerText;
    }

    /**
     * Market translations carry a numeric language id, so each id goes through getLocaleCodeForId
     * before the comparison. Ids other than 1 to 3 map to "en-us" and so match English users. The
     * last matching translation wins, and a null or empty list keeps the base text.
     */
    public static String getMarketQuestionText(MarketQuestion question) {
        String text = question.getText();
        List<MarketQuestionTranslation> questionTranslations = question.getTranslations();
        String localeCode = LocaleHelper.getLocaleCode();
        if (questionTranslations != null && !questionTranslations.isEmpty()) {
            for (final MarketQuestionTranslation translation : questionTranslations) {
                String curLang = getLocaleCodeForId(translation.getLanguageId());
                if (curLang.equals(localeCode)) {
                    text = translation.getText();
                }
            }
        }
        return text;
    }


    /**
     * Returns "" for a null answer. Otherwise it returns the base text, replaced by the last
     * translation whose language short name equals the locale code, "en-us" included.
     */
    public static String getAnswerText(MatchAnswer answer) {
        String text = "";
        if (answer != null) {
            text = answer.getAnswer().getText();
            List<AnswerTranslation> answerTranslations = answer.getAnswer().getTranslation();
            String localeCode = LocaleHelper.getLocaleCode();
            if (answerTranslations != null && !answerTranslations.isEmpty()) {
                for (AnswerTranslation answerTranslation : answerTranslations) {
                    if (answerTranslation.getLanguage().getShortName().equals(localeCode)) {
                        text = answerTranslation.getText();
                    }
                }
            }
        }
        return text;
    }


    /**
     * Same id-based matching as getMarketQuestionText, and it returns "" for a null answer.
     */
    public static String getMarketAnswerText(MarketAnswer answer) {
        String text = "";
        if (answer != null) {
            text = answer.getText();
            List<MarketAnswerTranslation> answerTranslations = answer.getTranslations();
            String localeCode = LocaleHelper.getLocaleCode();
            if (answerTranslations != null && !answerTranslations.isEmpty()) {
                for (MarketAnswerTranslation answerTranslation : answerTranslations) {
                    String curLang = getLocaleCodeForId(answerTranslation.getLanguageId());
                    if (curLang.equals(localeCode)) {
                        text = answerTranslation.getText();
                    }
                }
            }
        }
        return text;
    }

    /**
     * Returns the first translation whose id equals the current locale's id, or else the first
     * element of the list. It returns null only for a null or empty list. getLanguageId is
     * evaluated again for each element.
     */
    public static ProductTranslation findProductTranslation(final List<ProductTranslation> productTranslations) {
        if (productTranslations != null && !productTranslations.isEmpty()) {
            for (final ProductTranslation productTranslation : productTranslations) {
                if (productTranslation.getLanguageId() == getLanguageId()) {
                    return productTranslation;
                }
            }
            return productTranslations.get(0);
        }
        return null;
    }

    /**
     * Inverse of getLocaleCodeForId: "en-us" gives 1, "es-us" gives 2, "ca-fr" gives 3, and
     * anything else gives 1.
     */
    private static int getLanguageId() {
        switch (LocaleHelper.getLocaleCode()) {
            case "en-us":
                return 1;
            case "es-us":
                return 2;
            case "ca-fr":
                return 3;

            default:
                return 1;
        }
    }

    /**
     * Returns a (name, description) pair in which both are "" when the model has no shop item. A
     * shop item translation's getLanguage() value is compared directly with the locale code, and
     * the first match supplies both fields together. English users always get the base fields.
     */
    public static Pair<String, String> getShopItemNameAndDescription(final CheatModel model) {
        String name = "";
        String description = "";
        String localeCode = LocaleHelper.getLocaleCode();
        ShopItem shopItem = model.getShopItem();
        if (shopItem != null) {
            name = shopItem.getName();
            description = shopItem.getDescription();

            if (!localeCode.equals("en-us") && shopItem.getTranslations() != null && !shopItem.getTranslations().isEmpty()) {
                for (ShopItemTranslation translation : shopItem.getTranslations()) {
                    if (translation.getLanguage().equals(localeCode)) {
                        name = translation.getName();
                        description = translation.getDescription();
                        break;
                    }
                }
            }
        }

        return new Pair<>(name, description);
    }

    /**
     * Same pattern as getShopItemNameAndDescription for achievements, but it matches on the
     * language short name and uses the translation's text as the description.
     */
    public static Pair<String, String> getAchievementNameAndDescription(final UserAchievementModel model) {
        String name = "";
        String description = "";
        Achievement achievement = model.getAchievement();
        if (achievement != null) {
            name = achievement.getName();
            description = achievement.getDescription();

            String localeCode = LocaleHelper.getLocaleCode();
            Set<AchievementTranslation> translations = achievement.getTranslations();
            if (!localeCode.equals("en-us") && translations != null && !translations.isEmpty()) {
                for (AchievementTranslation translation : translations) {
                    if (translation.getLanguage().getShortName().equals(localeCode)) {
                        name = translation.getAchievementName();
                        description = translation.getText();
                        break;
                    }
                }
            }
        }

        return new Pair<>(name, description);
    }

    /**
     * Saves a language code and applies it to the application Resources. It returns without saving
     * when lang is empty or already equals the configuration language. Otherwise the preference is
     * written first, and then the default locale and the configuration are updated.
     */
    public static void setLocale(String lang) {
        Context context = GroupQuizApplication.getContext();
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        if(lang.isEmpty() || config.locale.getLanguage().equals(lang)) {
            return;
        }
        saveLocalePreference(lang);
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        config.locale = locale;
        // The configuration is copied, the locale is set on the copy too, and the copy is passed
        // to updateConfiguration.
        Configuration newConfig = new Configuration(config);
        newConfig.locale = locale;
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
    }

    private static void saveLocalePreference(String lang) {
        Context context = GroupQuizApplication.getContext();
        SharedPreferences preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PreferencesController.PREF_LOCALE_LANGUAGE, lang);
        editor.apply();
    }

    /**
     * Falls back to the language of the current default locale, for example "es", when nothing has
     * been saved yet.
     */
    public static String loadLocalePreference() {
        String defaultLanguage = Locale.getDefault().getLanguage();
        Context context = GroupQuizApplication.getContext();
        SharedPreferences prefs =
                android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PreferencesController.PREF_LOCALE_LANGUAGE, defaultLanguage);
    }

    /**
     * Applies the stored language again; when it already matches the configuration, setLocale does
     * nothing.
     */
    public static void applySavedLocale() {
        String language = loadLocalePreference();
        LocaleHelper.setLocale(language);
    }

    /**
     * Unknown ids fall back to "en-us", the same default that getLocaleCode uses.
     */
    public static String getLocaleCodeForId(int id) {
        switch (id) {
            case 1: return "en-us";
            case 2: return "es-us";
            case 3: return "ca-fr";
            default: return "en-us";
        }
    }
}
