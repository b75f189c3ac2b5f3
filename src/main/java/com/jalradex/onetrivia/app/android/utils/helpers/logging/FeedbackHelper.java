/*
 * Builds the parts of a feedback email: the recipient and copy address lists, a subject line with
 * the player id and current date, and a block of device information for the body. One shared
 * instance is created lazily on the first getInstance call. Which recipients are chosen depends on
 * the server type and flavor reported by Api. The other setups read addresses from raw resource
 * files.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.logging;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.resources.AboutTextHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedbackHelper {
    private static FeedbackHelper instance;

    private FeedbackHelper() {}

    public static FeedbackHelper getInstance() {
        if (instance == null) {
            instance = new FeedbackHelper();
        }
        return instance;
    }

    /**
     * Fills the caller's lists in place. Production, the CANADA server and special flavors get
     * only the feedback_email string as a support address. Every other setup reads one address per
     * line from the two raw resources and keeps only the lines that pass isValidEmail. If the
     * support list is null nothing is added, and the file-based branch also needs a non-null copy
     * list.
     */
    public void addSupportEmails(final Context context, List<String> listOfSupportEmails, List<String> listOfCopyEmails)
    {
        if((Api.isProd() || Api.getServerType() == Api.ServerType.CANADA) && listOfSupportEmails != null)
        {
            listOfSupportEmails.add(context.getString(R.string.feedback_email));
        }
        else
        {
            if(Api.isSpecialFlavor() && listOfSupportEmails != null)
            {
                listOfSupportEmails.add(context.getString(R.string.feedback_email));
            }
            else if(listOfSupportEmails != null && listOfCopyEmails != null)
            {
                for(String email : AboutTextHelper.readRawLines(context, R.raw.feedback_copy_emails))
                {
                    if(isValidEmail(email))
                    {
                        listOfCopyEmails.add(email);
                    }
                }
                for(String email : AboutTextHelper.readRawLines(context, R.raw.feedback_emails))
                {
                    if(isValidEmail(email))
                    {
                        listOfSupportEmails.add(email);
                    }
                }
            }
        }
    }

    /**
     * Produces seven "- Label: value" lines joined by newlines, the last without a trailing
     * newline. The profile must be non-null because its user id is read directly. The Player Info
     * value is always empty.
     */
    public String buildDeviceInfo(Context context, UserProfile profile) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("- ").append("Player Name: ").append(getPlayerName(context, profile)).append("\n")
                .append("- ").append("Player ID: ").append(profile.getUserId()).append("\n")
                .append("- ").append("Player Info: ").append("").append("\n")
                .append("- ").append("OS Locale: ").append(DeviceUtils.getLocale(context)).append("\n")
                .append("- ").append("Build: ").append(GroupQuizApplication.getAppVersion()).append("\n")
                .append("- ").append("OS: ").append(DeviceUtils.getOsVersion()).append("\n")
                .append("- ").append("Model: ").append(DeviceUtils.getDeviceModel());

        return stringBuilder.toString();
    }

    /**
     * Gives "<subject> / Player ID: 42 / " followed by a yyyy-MM-dd date, and leaves out the
     * player part when the profile is null.
     */
    public String buildEmailSubject(Context context, UserProfile profile) {
        StringBuilder stringBuilder = new StringBuilder();
        // Locale.US fixes the digits and format whatever the device locale is.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        stringBuilder.append(context.getString(R.string.feedback_email_subject)).append(" / ");
        if (profile != null) {
            stringBuilder.append("Player ID: ").append(String.valueOf(profile.getUserId())).append(" / ");
        }
        stringBuilder.append(date);

        return stringBuilder.toString();
    }

    /**
     * Only users logged in as authorized users show their display name; everyone else gets the
     * localized guest label.
     */
    private String getPlayerName(Context context, UserProfile profile) {
        String name;
        if(Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            name = profile.getDisplayName();
        } else {
            name = context.getResources().getString(R.string.drawer_guest);
        }
        return name;
    }

    /**
     * Null or empty input is rejected before the platform email pattern is matched against the
     * whole sequence.
     */
    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
