/*
 * Inflates a stats layout, keeps its seven stat text views and the free-coins button as fields,
 * and wires three buttons to an optional ScoreboardListener. showStats writes the stats as plain
 * integers. setupNextCoinsCountForViewAds rewrites the free-coins label from a string resource.
 * The only state besides the views is the listener, so calls can come in any order after
 * construction.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.views;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.R;

import java.util.Locale;

/**
 * The player's stats in a category (level, points, games, rank, wins, draws, losses) with buttons
 * for the leaderboard, free coins for watching an ad, and a solo game.
 */
public class GameplayMyScoreboard extends LinearLayout {

    /**
     * Each method is called once per tap on its button, and only while a listener is set.
     */
    public interface ScoreboardListener {
        void onLeaderboardClick();

        void onFreeCoinClick();

        void onPlaySoloClick();
    }

    private TextView levelView;
    private TextView pointsView;
    private TextView gamesView;
    private TextView positionView;
    private TextView winsView;
    private TextView drawsView;
    private TextView lossesView;
    /**
     * Kept as a field, unlike the other two buttons, because setupNextCoinsCountForViewAds
     * rewrites its label.
     */
    private TextView freeCoinsButton;
    private ScoreboardListener listener;

    public GameplayMyScoreboard(Context context) {
        super(context);
        setUpViews();
    }

    public GameplayMyScoreboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpViews();
    }

    public GameplayMyScoreboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpViews();
    }

    private void setUpViews() {
        // Stats row above the buttons row.
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.view_gameplay_my_scoreboard, this);
        levelView = (TextView) findViewById(R.id.scoreboard_level);
        pointsView = (TextView) findViewById(R.id.scoreboard_points);
        gamesView = (TextView) findViewById(R.id.scoreboard_games);
        positionView = (TextView) findViewById(R.id.scoreboard_position);
        winsView = (TextView) findViewById(R.id.scoreboard_wins);
        drawsView = (TextView) findViewById(R.id.scoreboard_draws);
        lossesView = (TextView) findViewById(R.id.scoreboard_losses);
        freeCoinsButton = (TextView) findViewById(R.id.scoreboard_free_coins_button);

        // The buttons do nothing until a listener is set.
        findViewById(R.id.scoreboard_leaderboard_button).setOnClickListener(v -> {
            // The listener is read when the tap happens, so one set or replaced after construction
            // takes effect at once. With no listener, the tap is dropped.
            if (listener != null) listener.onLeaderboardClick();
        });
        freeCoinsButton.setOnClickListener(v -> {
            if (listener != null) listener.onFreeCoinClick();
        });
        findViewById(R.id.scoreboard_play_solo_button).setOnClickListener(v -> {
            if (listener != null) listener.onPlaySoloClick();
        });
    }

    /**
     * Replaces any earlier listener; null turns the three buttons off again.
     */
    public void setListener(ScoreboardListener listener) {
        this.listener = listener;
    }

    /**
     * The scoreboard opens no fragments of its own, so the manager is not kept.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
    }

    /**
     * Arguments go to the views in the order of the parameter list. Each is shown with
     * String.valueOf, so 12500 appears as 12500 with no grouping, and a negative value keeps its
     * minus sign.
     */
    public void showStats(int level, int points, int games, int position, int wins, int draws, int losses) {
        levelView.setText(String.valueOf(level));
        pointsView.setText(String.valueOf(points));
        gamesView.setText(String.valueOf(games));
        positionView.setText(String.valueOf(position));
        winsView.setText(String.valueOf(wins));
        drawsView.setText(String.valueOf(draws));
        lossesView.setText(String.valueOf(losses));
    }

    /**
     * Shows how many coins the next watched ad gives, e.g. "+5 free coins".
     */
    public void setupNextCoinsCountForViewAds(int coins) {
        // Locale.ENGLISH keeps the count in ASCII digits, as in QuickSettingsView.
        freeCoinsButton.setText(String.format(Locale.ENGLISH, getContext().getString(R.string.btn_free_coin), coins));
    }
}
