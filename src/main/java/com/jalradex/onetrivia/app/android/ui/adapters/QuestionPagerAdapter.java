/*
 * Builds the pages of a question poster: page 0 shows the question itself and page 1, when an
 * image exists, shows the poster image. The question type picks both the model class and the
 * fragments, GAME for MatchQuestion and RESEARCH for MarketQuestion, so the question passed in
 * must be of the class its type implies or the casts fail. getCount asks hasPosterImage whether a
 * second page exists, and the pager only requests positions below that count, so page 1 is
 * requested only when an image exists.
 */
package com.jalradex.onetrivia.app.android.ui.adapters;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestion;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.IBaseQuestion;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.MatchQuestion;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.QuestionType;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.game.PosterGameQuestionFragment;
import com.jalradex.onetrivia.app.android.ui.sections.game.PosterImageFragment;
import com.jalradex.onetrivia.app.android.ui.sections.game.PosterMarketQuestionFragment;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class QuestionPagerAdapter extends FragmentStatePagerAdapter {

    private static Logger logger = Logger.getLogger(QuestionPagerAdapter.class);

    private QuestionType questionType;
    private IBaseQuestion question;
    /**
     * Passed to the fragments as their color; research image pages use a color parsed from the
     * question instead.
     */
    private int colorRes;


    public QuestionPagerAdapter(FragmentManager fm, QuestionType type, IBaseQuestion question, int colorRes) {
        super(fm);
        this.questionType = type;
        this.question = question;
        this.colorRes = colorRes;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any question type other than GAME or RESEARCH, and for positions other
        // than 0 and 1.
        PermissionBaseFragment fragment = null;
        switch (position) {
            case 0:
                if (questionType == QuestionType.GAME) {
                    MatchQuestion matchQuestion = (MatchQuestion) question;
                    // Game questions show both the localized text and an alternative text, using
                    // the given color with white as the second color.
                    fragment = PosterGameQuestionFragment.newInstance(LocaleHelper.getQuestionText2(matchQuestion),
                            LocaleHelper.getAltQuestionText2(matchQuestion), colorRes, android.R.color.white);
                }
                else if (questionType == QuestionType.RESEARCH) {
                    MarketQuestion marketQuestion = (MarketQuestion) question;
                    fragment = PosterMarketQuestionFragment.newInstance(marketQuestion);
                }
                break;
            case 1:
                if (questionType == QuestionType.GAME) {
                    fragment = PosterImageFragment.newInstance(((MatchQuestion) question).getQuestion().getImage(), colorRes);
                }
                else if (questionType == QuestionType.RESEARCH) {
                    MarketQuestion marketQuestion = (MarketQuestion) question;
                    // The background color is expected without a leading '#', so one is prepended
                    // before parsing: "FF8800" becomes "#FF8800". Color.parseColor throws
                    // IllegalArgumentException for a value it cannot parse.
                    fragment = PosterImageFragment.newInstance(marketQuestion.getImage(), Color.parseColor("#" + marketQuestion.getBackgroundColor()));
                }
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // One page for the question, plus a second only when a poster image exists.
        return hasPosterImage() ? 2 : 1;
    }

    /**
     * Null questions, and types other than GAME or RESEARCH, count as having no image.
     */
    private boolean hasPosterImage() {
        boolean hasPosterImage;
        if (questionType == QuestionType.GAME) {
            MatchQuestion matchQuestion = ((MatchQuestion) question);
            hasPosterImage = matchQuestion != null && matchQuestion.getQuestion().getImage() != null;
        }
        else if (questionType == QuestionType.RESEARCH) {
            MarketQuestion marketQuestion = (MarketQuestion) question;
            hasPosterImage = marketQuestion != null && marketQuestion.getImage() != null;
        }
        else {
            hasPosterImage = false;
        }

        return hasPosterImage;
    }
}
