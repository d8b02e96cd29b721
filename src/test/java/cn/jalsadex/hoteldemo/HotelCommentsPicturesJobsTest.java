/*
 * Robolectric tests of a hotel's comment screen and picture screens, each starting from the
 * details screen that openHotel opens before every test. The comment test checks the scores, the
 * count per kind, paging from 10 to 13 rows and the bad-comment filter. It also opens a comment's
 * photos and checks the empty state on a hotel with no bad comments. The picture test checks the
 * grid of three pictures and opens the third full screen.
 */
package cn.jalsadex.hoteldemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jalsadex.hoteldemo.activity.HotelDetailsActivity;
import cn.jalsadex.hoteldemo.activity.HotelGradeActivity;
import cn.jalsadex.hoteldemo.activity.HotelPicturesActivity;
import cn.jalsadex.hoteldemo.activity.PhotoShowActivity;
import cn.jalsadex.hoteldemo.widget.GradeImageView;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A hotel's comments and pictures, from its details screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelCommentsPicturesJobsTest extends HotelScreens {
	/**
	 * Set anew before each test, so no test sees another test's screen.
	 */
	private HotelDetailsActivity details;

	/**
	 * Opens the hotel with today's date.
	 */
	@Before
	public void openTheHotel() throws Exception {
		details = openHotel(new Date());
	}

	/**
	 * Also checks that the score widget's drawing leaves no extra timer thread behind.
	 */
	@Test
	public void commentsShowScoresAndKindsPageByPageWithTheirPhotos() throws Exception {
		// Timer threads alive before the screen opens; the later count must be equal.
		long timers = timerThreads();
		details.findViewById(R.id.btn_grade).performClick();
		HotelGradeActivity grade = follow(details, HotelGradeActivity.class);
		// The loading view is GONE only once the comments have been loaded and shown.
		assertEquals(View.GONE, grade.findViewById(R.id.loading_state_view).getVisibility());
		assertEquals("13条点评", text(grade, R.id.tv_topbar_title));
		GradeImageView score = grade.findViewById(R.id.grade_sum);
		// Compared with a 0.001 tolerance because the score is a float.
		assertEquals(4.6f, score.getMainProgress(), 0.001f);
		// The score's ring, 8 px wide and 8 px in from the edge, has its middle line 12 px in.
		Canvas canvas = new Canvas();
		score.draw(canvas);
		assertEquals(12, shadowOf(canvas).getDrawnArc(0).oval.left, 0);
		// Its animation, not running, keeps no timer thread.
		assertEquals(timers, timerThreads());
		// The details screen shows the same four scores in another order: its 服务 is 4.7, which is
		// grade1 here, and its 环境 is 4.5, which is grade4.
		assertEquals("4.7", text(grade.findViewById(R.id.grade1), R.id.txt_grade));
		assertEquals("4.6", text(grade.findViewById(R.id.grade2), R.id.txt_grade));
		assertEquals("4.9", text(grade.findViewById(R.id.grade3), R.id.txt_grade));
		assertEquals("4.5", text(grade.findViewById(R.id.grade4), R.id.txt_grade));
		// The good, middle and bad counts add up to the total: 7 + 3 + 3 = 13. The photo count of
		// 3 is counted apart from them.
		assertEquals("全部(13)", text(grade, R.id.txt_commentcount));
		assertEquals("好评(7)", text(grade, R.id.txt_good_count));
		assertEquals("中评(3)", text(grade, R.id.txt_general_count));
		assertEquals("差评(3)", text(grade, R.id.txt_bad_count));
		assertEquals("有图(3)", text(grade, R.id.txt_haspic_count));

		ListView comments = grade.findViewById(R.id.listview);
		// The footer is not a comment, so it is subtracted; the first page holds 10 comments.
		assertEquals(10, comments.getCount() - comments.getFooterViewsCount());
		scrollToEnd(comments);
		// Scrolling to the end fetches the second page of 3, giving 10 + 3 = 13.
		assertEquals(13, comments.getCount() - comments.getFooterViewsCount());

		// Choosing the bad kind starts a new query, and settle lets it finish before the rows are
		// counted.
		grade.findViewById(R.id.txt_bad_count).performClick();
		settle();
		assertEquals(3, comments.getCount() - comments.getFooterViewsCount());
		// The list had scrolled to the end, so it returns to the top and frame lays it out; only
		// then is child 0 the first bad comment.
		comments.setSelection(0);
		frame();
		View first = comments.getChildAt(0);
		assertEquals("周**", text(first, R.id.comment_user));
		assertEquals("空调噪音大，晚上没睡好。", text(first, R.id.comment_text));
		// This comment has two photos, so the photo page opens on the first of them, as "1/2".
		first.findViewById(R.id.comment_photo).performClick();
		PhotoShowActivity photos = follow(grade, PhotoShowActivity.class);
		assertEquals("1/2", text(photos, R.id.hotel_pic_num));
		assertEquals("空调", text(photos, R.id.hotel_pic_title));
		// 北京国贸锦庭酒店, the list's second, has no bad comments
		HotelDetailsActivity other = openDetails(openList(new Date()), 1);
		other.findViewById(R.id.btn_grade).performClick();
		grade = follow(other, HotelGradeActivity.class);
		grade.findViewById(R.id.txt_bad_count).performClick();
		settle();
		// A filter with no results shows the empty-data layout instead of rows.
		assertEquals(View.VISIBLE, grade.findViewById(R.id.state_null_layout).getVisibility());
		assertEquals("暂无数据", text(grade, R.id.state_data_null_tv));
		comments = grade.findViewById(R.id.listview);
		assertEquals(0, comments.getCount() - comments.getFooterViewsCount());
	}

	/**
	 * Counts live threads whose name starts with "Timer-", the name java.util.Timer gives its
	 * thread by default.
	 */
	private static long timerThreads() {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> thread.getName().startsWith("Timer-")).count();
	}

	/**
	 * The grid's count must match the "3张" shown on the details screen.
	 */
	@Test
	public void picturesGridOpensTheChosenPictureFullScreen() throws Exception {
		details.findViewById(R.id.img_hotelpic).performClick();
		HotelPicturesActivity pictures = follow(details, HotelPicturesActivity.class);
		assertEquals("酒店图片", text(pictures, R.id.tv_topbar_title));
		GridView grid = pictures.findViewById(R.id.gridView1);
		assertEquals(3, grid.getCount());
		// frame lays out the grid first, so getChildAt(0) returns a cell rather than null.
		frame();
		awaitPicture((ImageView) grid.getChildAt(0));

		// Positions are zero-based, so position 2 is the third picture, shown as "3/3".
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		PhotoShowActivity photo = follow(pictures, PhotoShowActivity.class);
		assertEquals("3/3", text(photo, R.id.hotel_pic_num));
		assertEquals("游泳池", text(photo, R.id.hotel_pic_title));
		ViewPager pager = photo.findViewById(R.id.viewpager);
		// The pager opens on the chosen picture, index 2.
		assertEquals(2, pager.getCurrentItem());
		frame();
		// ViewPager keeps one page on each side of the current one by default. Page 2 is the last
		// page, so only page 1 is kept with it, which makes two children.
		assertEquals(2, pager.getChildCount());
		for (int i = 0; i < pager.getChildCount(); i++) {
			awaitPicture((ImageView) pager.getChildAt(i));
		}
	}
}
