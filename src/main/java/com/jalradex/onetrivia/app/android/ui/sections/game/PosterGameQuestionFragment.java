/*
 * Shows a poster-style question. newInstance packs the texts and two color resource ids into
 * arguments, onCreate reads them into fields, and onCreateView paints the background, fades in the
 * HTML text and makes a tap read the alternative text aloud. A question-answered event then
 * disables the text view.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.texttospeech.QuestionAnsweredEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.HtmlUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class PosterGameQuestionFragment extends PermissionBaseFragment {

    private static Logger logger = Logger.getLogger(PosterGameQuestionFragment.class);

    private String posterText;
    private String altText;
    private int bgColor;
    private int textColor;
    private GroupQuizzTextView questionView;

    /**
     * These keys must match the ones read in onCreate; the colors are resource ids, because
     * onCreateView resolves them through getResources().getColor.
     */
    public static PosterGameQuestionFragment newInstance(String posterText, String altText, int posterBgColor, int posterTextColor) {
        logger.debug("Question text in newInstance: " + posterText);

        Bundle args = new Bundle();
        args.putString("EXTRA_GAME_POSTER_ALT_TEXT", altText);
        args.putString("EXTRA_GAME_POSTER_TEXT", posterText);
        args.putInt("EXTRA_QUESTION_BG_COLOR", posterBgColor);
        args.putInt("EXTRA_QUESTION_TEXT_COLOR", posterTextColor);

        PosterGameQuestionFragment fragment = new PosterGameQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the strings stay null and the color ids stay zero.
        if (getArguments() != null) {
            altText = getStringArgument("EXTRA_GAME_POSTER_ALT_TEXT");
            posterText = getStringArgument("EXTRA_GAME_POSTER_TEXT");
            bgColor = getIntArgument("EXTRA_QUESTION_BG_COLOR");
            textColor = getIntArgument("EXTRA_QUESTION_TEXT_COLOR");
        }


        logger.debug("PosterGameQuestionFragment created! Question text: " + posterText);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_poster_question, container, false);
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.poster_question_root_layout);
        layout.setBackgroundColor(getResources().getColor(bgColor));

        questionView = (GroupQuizzTextView) rootView.findViewById(R.id.poster_question_text);

        // With a null or empty poster text, the view keeps its layout text and color and is not
        // faded in, but it still gets the click listener below.
        if (posterText != null && !TextUtils.isEmpty(posterText)) {
            questionView.setText(HtmlUtils.fromHtml(posterText));
            questionView.setTextColor(getResources().getColor(textColor));

            // Going from alpha zero to one over 500 ms gives a half-second fade-in; animate()
            // starts by itself without a start call.
            questionView.setAlpha(0.0f);
            questionView.animate().alpha(1.0f).setDuration(500);
        }

        // This is attached even when no text was shown, so a tap still reads altText.
        questionView.setOnClickListener(view -> onQuestionClicked(view));


        return rootView;
    }

    // Reads the alternative text aloud when text-to-speech is available
    private void onQuestionClicked(View view) {
        logger.debug("clicked on question details view");
        // When text-to-speech is unavailable, the tap only logs.
        if (TextToSpeechManager.get().isAvailable()) {
            TextToSpeechManager.get().readTextOutLoud(altText);
        }
    }

    @Override
    protected void handleQuestionAnsweredEvent(QuestionAnsweredEvent event) {
        super.handleQuestionAnsweredEvent(event);

        // Clearing both flags makes the view ignore taps once the question is answered.
        questionView.setClickable(false);
        questionView.setEnabled(false);
    }
}
