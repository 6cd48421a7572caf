package com.galvovex.aisports.basketball.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas.CirclePaintHistoryEvent;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;
import com.galvovex.aisports.activity.MatchMainActivity;
import com.galvovex.aisports.view.BasketballScoreChartView;

/** The score tab: the scoring timeline of the game or of one period, and a tapped point's event. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BmatchScoreFragmentTest {

	@Test
	public void timelineDrawsEachTeamsScoringAndATappedPointShowsItsEvent() throws Exception {
		MatchMainActivity match = BasketballMatch.open(TestSupport.backend()).get();
		BasketballMatch.tab(match, R.id.b_mtc_score);
		// periods up to the game's one overtime are offered
		assertEquals(View.VISIBLE, match.findViewById(R.id.b_mtc_overtime_one).getVisibility());
		assertEquals(View.GONE, match.findViewById(R.id.b_mtc_overtime_two).getVisibility());
		BasketballScoreChartView chart = match.findViewById(R.id.GlobalScoreChart);

		// the whole game: both legends, four quarters and the overtime, 33 home and 31 away scores
		ShadowLegacyCanvas drawn = drawWhen(chart, 2 + 33 + 31);
		assertTrue(texts(drawn).containsAll(Arrays.asList("猛虎队", "飞龙队", "1Q", "2Q", "3Q", "4Q", "1OT")));

		// the last home point is the winning three
		CirclePaintHistoryEvent last = drawn.getDrawnCircle(2 + 33 - 1);
		tap(chart, last.centerX, last.centerY);
		TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("63 - 60     00:59  5Q\n\n3分\n杨帆\n", ShadowToast.getTextOfLatestToast());

		// the overtime alone: its four scores of each team
		match.findViewById(R.id.b_mtc_overtime_one).performClick();
		drawn = drawWhen(chart, 2 + 4 + 4);
		assertTrue(texts(drawn).contains("1OT"));
		assertFalse(texts(drawn).contains("1Q"));
	}

	/** Draws the chart as the screen does until it shows the given number of dots (legend included). */
	private static ShadowLegacyCanvas drawWhen(BasketballScoreChartView chart, int dots) {
		ShadowLegacyCanvas[] drawn = new ShadowLegacyCanvas[1];
		TestSupport.waitFor(() -> {
			Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
			chart.draw(canvas);
			drawn[0] = Shadow.extract(canvas);
			return drawn[0].getCirclePaintHistoryCount() == dots;
		});
		return drawn[0];
	}

	private static List<String> texts(ShadowLegacyCanvas drawn) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			texts.add(drawn.getDrawnTextEvent(i).text);
		}
		return texts;
	}

	private static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
