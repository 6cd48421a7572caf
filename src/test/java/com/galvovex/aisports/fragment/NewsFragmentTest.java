/*
 * Tests the news tab of the main screen with a signed-in user. The first page holds ten news
 * items, newest first, and scrolling to the end appends the remaining three. The basketball filter
 * keeps only items whose stored newsType is "B". Tapping a row opens the article, whose list holds
 * a title row, then its text and pictures. The list's footer counts as an item, so rows subtracts
 * it everywhere.
 */
package com.galvovex.aisports.fragment;

import static com.galvovex.aisports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.aisports.R;
import com.galvovex.aisports.TestSupport;
import com.galvovex.aisports.activity.MainActivity;
import com.galvovex.aisports.activity.NewsDetailActivity;
import com.galvovex.aisports.entity.NewsEntity;
import com.galvovex.aisports.view.RefreshListView;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The news rows (the list counts its load-more footer too). */
	private static int rows(ListView list) {
		// For example, a first page of ten news items plus the footer gives a count of 11, so rows
		// answers 10.
		return list.getCount() - 1;
	}

	private static NewsEntity news(ListView list, int position) {
		return (NewsEntity) list.getItemAtPosition(position);
	}

	@Test
	public void newsListLoadsMoreFiltersBySportAndOpensAnArticle() throws Exception {
		Store store = TestSupport.backend();
		TestSupport.signIn("zhangwei");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.news_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		RefreshListView list = (RefreshListView) main.findViewById(R.id.newsListView);
		waitFor(() -> rows(list) == 10);
		// Newest first: the list begins with news 13, the highest ID in the data.
		assertEquals("13", news(list, 0).getNewsID());

		// scrolled to the end, the last three are appended
		list.setSelection(rows(list) - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// setSelection only brings the last row into view; the idle scroll state, sent straight to
		// the list, is the event that starts loading the next page.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> rows(list) == 13);
		// After the second page, the oldest item, news 1, sits last at position 12.
		assertEquals("1", news(list, 12).getNewsID());

		// the basketball tab
		main.findViewById(R.id.tv_basketball).performClick();
		// A count below 13 shows that the filtered answer has replaced the full list. Each
		// remaining row is then looked up by its ID in the data and must have type "B".
		waitFor(() -> rows(list) < 13);
		for (int i = 0; i < rows(list); i++) {
			assertEquals("B", Store.text(store.find("news", "newsID", news(list, i).getNewsID()), "newsType"));
		}

		// a row opens its article: the title row, then its text and pictures
		View row = list.getAdapter().getView(rows(list) - 1, null, list);
		list.performItemClick(row, rows(list) - 1, 0);
		// The article screen is only recorded as started, so it is built here from that intent to
		// run its own loading.
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		ListView items = (ListView) detail.findViewById(R.id.newsDetail);
		waitFor(() -> items.getAdapter() != null);
		// Four items: the title row, the text row, and the picture rows after them.
		assertEquals(4, items.getAdapter().getCount());
		View title = items.getAdapter().getView(0, null, items);
		assertEquals("猛虎队主场险胜飞龙队", text(title, R.id.news_detail_title));
		assertEquals("爱体育新闻", text(title, R.id.news_detail_publisher));
		assertEquals("猛虎队98比92击败飞龙队，李伟末节独得12分。",
				text(items.getAdapter().getView(1, null, items), R.id.news_detail_content));
		assertNotNull(items.getAdapter().getView(2, null, items).findViewById(R.id.news_detail_pic));
	}
}
