package com.galvovex.aisports.activity;

import static com.galvovex.aisports.TestSupport.backend;
import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;

@RunWith(RobolectricTestRunner.class)
public class ShootActivityTest {

	private static String text(ShootActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Goal replay of G002's first goal (set 8: 曹阳's through ball, 邓超 scores), as its card on the key-events
	 * timeline opens it: the ball runs the path, the goal shows the ball and the keeper, and the replay can
	 * be played again.
	 */
	@Test
	public void replayRunsThePathShowsTheGoalAndPlaysAgain() throws Exception {
		backend();
		MyApplication.GAMEID = "G002";
		MyApplication.HOMETEAMID = "team_lions";
		Intent card = new Intent(RuntimeEnvironment.getApplication(), ShootActivity.class)
				.putExtra("setID", 8).putExtra("teamID", "team_lions");
		ShootActivity activity = Robolectric.buildActivity(ShootActivity.class, card).setup().get();
		View restart = activity.findViewById(R.id.restart);
		ViewGroup goal = (ViewGroup) activity.findViewById(R.id.footgoal);
		assertEquals(View.INVISIBLE, restart.getVisibility());

		// the ball starts with the pass
		waitFor(() -> text(activity, R.id.name).length() > 0);
		assertEquals("#10 曹阳", text(activity, R.id.name));
		assertEquals("12:20 传球", text(activity, R.id.event_name));
		assertEquals(0, goal.getChildCount());

		// and ends in the goal
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("#9 邓超", text(activity, R.id.name));
		assertEquals("12:30 进球", text(activity, R.id.event_name));
		assertEquals("禁区内", text(activity, R.id.place));
		assertEquals("12m", text(activity, R.id.distance));
		assertEquals("右脚 地面球", text(activity, R.id.type));
		assertEquals(2, goal.getChildCount());
		assertEquals(View.VISIBLE, restart.getVisibility());

		restart.performClick();
		assertEquals(View.INVISIBLE, restart.getVisibility());
		assertEquals("#10 曹阳", text(activity, R.id.name));
		assertEquals(0, goal.getChildCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(2, goal.getChildCount());
		assertEquals(View.VISIBLE, restart.getVisibility());

		activity.findViewById(R.id.reback).performClick();
		assertEquals(true, activity.isFinishing());
	}
}
