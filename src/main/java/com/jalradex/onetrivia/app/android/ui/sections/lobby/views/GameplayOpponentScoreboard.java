/*
 * Inflates the opponent scoreboard layout, holds its six stat text views, and writes integers into
 * them through setStats. It has no listener and no rank field.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.R;

/**
 * The opponent's stats in a category: level, points, games, wins, draws and losses.
 */
public class GameplayOpponentScoreboard extends LinearLayout {

    private TextView levelView;
    private TextView pointsView;
    private TextView gamesView;
    private TextView winsView;
    private TextView drawsView;
    private TextView lossesView;

    public GameplayOpponentScoreboard(Context context) {
        super(context);
        setUpViews();
    }

    public GameplayOpponentScoreboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpViews();
    }

    public GameplayOpponentScoreboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpViews();
    }

    /**
     * Called from every constructor, so the views exist before setStats can be used.
     */
    private void setUpViews() {
        inflate(getContext(), R.layout.view_gameplay_opponent_scoreboard, this);
        // Ids are looked up inside this view's own inflated layout, so sharing id names with the
        // player's scoreboard does not mix the two up.
        levelView = (TextView) findViewById(R.id.scoreboard_level);
        pointsView = (TextView) findViewById(R.id.scoreboard_points);
        gamesView = (TextView) findViewById(R.id.scoreboard_games);
        winsView = (TextView) findViewById(R.id.scoreboard_wins);
        drawsView = (TextView) findViewById(R.id.scoreboard_draws);
        lossesView = (TextView) findViewById(R.id.scoreboard_losses);
    }

    /**
     * Each value is written with String.valueOf and no formatting, so wins 3 shows "3". Calling
     * this again overwrites every field.
     */
    public void setStats(int level, int points, int games, int wins, int draws, int losses) {
        levelView.setText(String.valueOf(level));
        pointsView.setText(String.valueOf(points));
        gamesView.setText(String.valueOf(games));
        winsView.setText(String.valueOf(wins));
        drawsView.setText(String.valueOf(draws));
        lossesView.setText(String.valueOf(losses));
    }
}
