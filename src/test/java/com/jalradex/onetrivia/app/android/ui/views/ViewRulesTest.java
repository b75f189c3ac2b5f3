/*
 * Tests three custom views in isolation, each on a bare Robolectric Activity rather than an app
 * screen. The first draws two players' points on NewTextAnswersView. The second picks an item in
 * PickerUI and reports it. The third checks how SquareImage and SquareImageButton measure
 * themselves. The answer and result models are built from JSON with Gson, so only the fields each
 * case reads are set.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.AppRun;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.MatchAnswer;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerResult;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.answer.NewTextAnswersView;
import com.jalradex.onetrivia.app.android.ui.views.picker.picker.PickerUI;
import com.jalradex.onetrivia.app.android.ui.views.picker.picker.PickerUISettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the game and results screens rest on: the points circles, the picker's choice, the square cells. */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    @After
    public void endProcess() {
        AppRun.endProcess();
    }

    /** As a challenge shows both results on the text answers: mine filled, the opponent's a ring. */
    @Test
    public void pointsCirclesShowTheGivenPointsMineAndOpponent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewTextAnswersView answers = new NewTextAnswersView(activity, null, true);
        Gson gson = new Gson();
        List<MatchAnswer> matchAnswers = new ArrayList<>();
        for (String text : Arrays.asList("Paris", "Lyon", "Nice", "Lille")) {
            // Only "Paris" gets correct:true; "Lyon", for example, becomes
            // {"correct":false,"answer":{"text":"Lyon"}}.
            matchAnswers.add(gson.fromJson("{\"correct\":" + text.equals("Paris") + ",\"answer\":{\"text\":\"" + text + "\"}}", MatchAnswer.class));
        }
        answers.setMatchAnswers(matchAnswers);
        PlayerResult mine = gson.fromJson("{\"totalPoints\":14}", PlayerResult.class);
        PlayerResult theirs = gson.fromJson("{\"totalPoints\":0}", PlayerResult.class);
        // The last two arguments pick the cells: the assertions below read my_points_view inside
        // cell_answer_0 and opp_points_view inside cell_answer_2.
        answers.showBothPoints(mine, theirs, 0, 2);

        View[] cells = {answers.findViewById(R.id.cell_answer_0), answers.findViewById(R.id.cell_answer_2)};
        QuizCirclePointsView my = (QuizCirclePointsView) cells[0].findViewById(R.id.my_points_view);
        QuizCirclePointsView opponent = (QuizCirclePointsView) cells[1].findViewById(R.id.opp_points_view);
        TextView myText = (TextView) my.findViewById(R.id.points_text_view);
        TextView opponentText = (TextView) opponent.findViewById(R.id.points_text_view);
        // The expected results are "+14" in Color.GREEN with a drawable for me, and "+0" in
        // Color.RED with no drawable for the opponent, so the plus sign appears even for zero.
        assertEquals("+14", myText.getText().toString());
        assertEquals(Color.GREEN, myText.getCurrentTextColor());
        assertNotNull(((ImageView) my.findViewById(R.id.points_image_view)).getDrawable());
        assertEquals("+0", opponentText.getText().toString());
        assertEquals(Color.RED, opponentText.getCurrentTextColor());
        assertNull(((ImageView) opponent.findViewById(R.id.points_image_view)).getDrawable());
    }

    /** As the results screen sets up its phrase picker: a click reports the item and the panel stays open. */
    @Test
    public void pickerReportsThePickedItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PickerUI picker = new PickerUI(activity);
        // The id must be set before the click, because the listener passes it back as its first
        // argument and the assertion compares it with R.id.predefined_phrases_picker.
        picker.setId(R.id.predefined_phrases_picker);
        activity.setContentView(picker);
        picker.setSettings(new PickerUISettings.Builder().withItems(Arrays.asList("Good game", "Rematch?", "Lucky!"))
                .withAutoDismiss(false).withItemsClickable(true).build());
        List<Object> picked = new ArrayList<>();
        // The three arguments are collected in order, so one list comparison checks which,
        // position and text together.
        picker.setOnClickItemPickerUIListener((which, position, text) -> picked.addAll(Arrays.asList(which, position, text)));
        picker.showPanel(0);
        // Processes pending main-thread work so that the panel's list has child views to click.
        AppRun.idle();

        ListView list = (ListView) picker.getChildAt(0);
        // Clicks position 1, "Rematch?", passing its view and id as a tap on it would.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertEquals(Arrays.asList(R.id.predefined_phrases_picker, 1, "Rematch?"), picked);
        assertTrue(picker.isPanelShown());
        // With auto-dismiss off, only this call closes the panel.
        picker.hidePanel();
        assertFalse(picker.isPanelShown());
    }

    /**
     * The width is EXACTLY 120 and the height only AT_MOST 400, so a measured height of 120 can
     * come only from the view sizing itself to its width; each assertion is labelled with the
     * class that failed.
     */
    @Test
    public void squareViewsAreAsHighAsWide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int width = View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST);
        for (View view : new View[]{new SquareImage(activity), new SquareImageButton(activity)}) {
            view.measure(width, height);
            assertEquals(view.getClass().getSimpleName(), 120, view.getMeasuredWidth());
            assertEquals(view.getClass().getSimpleName(), 120, view.getMeasuredHeight());
        }
    }
}
