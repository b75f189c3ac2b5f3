/*
 * Shows a market research question as poster text on a coloured background. newInstance puts the
 * question in the arguments and onCreate reads it back. onCreateView binds the views and calls
 * bindQuestion to apply colours, the localized HTML text and a fade-in. Tapping the text reads the
 * question aloud through TextToSpeechManager until a QuestionAnsweredEvent makes it unclickable.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestion;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.bus.events.game.texttospeech.QuestionAnsweredEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.HtmlUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class PosterMarketQuestionFragment extends PermissionBaseFragment {

    private static Logger log = Logger.getLogger(PosterMarketQuestionFragment.class);

    @Bind(R.id.poster_question_root_layout) RelativeLayout bgLayout;
    @Bind(R.id.poster_question_text) GroupQuizzTextView posterTextView;

    private MarketQuestion question;

    public static PosterMarketQuestionFragment newInstance(MarketQuestion question) {
        // Calls question.getText() while logging, so a null question throws here.
        log.debug("Question text in newInstance: " + question.getText());
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_CURRENT_QUESTION", question);
        PosterMarketQuestionFragment fragment = new PosterMarketQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            question = (MarketQuestion) getArguments().getSerializable("EXTRA_CURRENT_QUESTION");
        }
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_poster_question, container, false);
        ButterKnife.bind(this, rootView);
        bindQuestion();
        return rootView;
    }

    /**
     * Needs a non-null question; without arguments it stays null and the first call on it throws.
     */
    private void bindQuestion() {
        if (question.getBackgroundColor() != null) {
            // Colours arrive as hex digits without a leading '#', so "FF0000" becomes "#FF0000".
            // Color.parseColor throws IllegalArgumentException on a string it can't parse.
            bgLayout.setBackgroundColor(Color.parseColor(("#").concat(question.getBackgroundColor())));
        } else {
            bgLayout.setBackgroundColor(getResources().getColor(R.color.colorMarketResearchBg));
        }
        posterTextView.setText(HtmlUtils.fromHtml(LocaleHelper.getMarketQuestionText(question)));
        // The animation starts on a later frame. When a font colour is given, the setAlpha(0)
        // below therefore takes effect first, and the text fades from 0 to 1 over 500 ms.
        // Otherwise it animates from its current alpha.
        posterTextView.animate().alpha(1.f).setDuration(500);
        if (question.getFontColor() != null) {
            posterTextView.setTextColor(Color.parseColor(("#").concat(question.getFontColor())));
            posterTextView.setAlpha(0);
        }
        posterTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Reads the raw question text, not the localized text shown on screen.
                TextToSpeechManager.get().readTextOutLoud(question.getText());
            }
        });
    }

    /**
     * Once the question is answered the text no longer takes taps, which stops further read-aloud
     * requests.
     */
    @Override protected void handleQuestionAnsweredEvent(QuestionAnsweredEvent event) {
        super.handleQuestionAnsweredEvent(event);
        posterTextView.setClickable(false);
    }
}
