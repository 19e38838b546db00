// Stand-in for Play Games leaderboards: keeps submitted scores for a run to read.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardsClient {
  public static final String ACTION_LEADERBOARDS = "gms.LEADERBOARDS";
  public static final String EXTRA_LEADERBOARD = "leaderboardId";
  public static final List<String> scores = new ArrayList<>();

  public Task<Intent> getLeaderboardIntent(String leaderboardId) {
    return new Task<>(new Intent(ACTION_LEADERBOARDS).putExtra(EXTRA_LEADERBOARD, leaderboardId), null);
  }

  /**
   * Only records to the shared list; nothing is sent.
   */
  public void submitScore(String leaderboardId, long score) { scores.add(leaderboardId + " " + score); }
}
