/*
 * Checks the list of saved campaigns: rows come from the activity's briraDexRepository, newest
 * first, and unread ones show bold text on a colored background. With no rows, an empty state is
 * shown instead, and tapping a row marks it read and opens the detail screen with its URL. setUp
 * routes Room and LiveData work through an executor that runs each task at once on the test
 * thread, and only creates the activity, so save() can insert through its repository before show()
 * starts and resumes it. show() then lays the list out at a fixed size, so the RecyclerView has
 * child views to inspect.
 */
package jp.norriza.user.view.briradex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import java.util.Date;

import app.databinding2.ToolbarBaseBinding;
import jp.norriza.user.R;
import jp.norriza.user.model.briradex.Campaign;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushCampaignsActivityTest {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms. The long literal keeps 90 * DAY = 7,776,000,000 from
     * overflowing int arithmetic in save().
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private ActivityController<PushCampaignsActivity> controller;
    private ToolbarBaseBinding binding;

    @Before
    public void setUp() {
        // Room's queries and LiveData run at once on the test thread.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            @Override public boolean isMainThread() { return true; }
        });
        controller = Robolectric.buildActivity(PushCampaignsActivity.class).create();
    }

    @After
    public void tearDown() {
        // Clearing the delegate returns ArchTaskExecutor to its default, so later tests do not
        // inherit the inline executor.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /**
     * Both URLs include createdAt, so each saved campaign differs. The second date is 90 days
     * after the first, and the return value from insert is used later as the id for findCampaign.
     */
    private long save(String body, boolean read, long createdAt) {
        Campaign campaign = new Campaign(0L, body, "https://service.example/campaign/" + createdAt + "/",
                "https://img.service.example/" + createdAt + ".png", read, new Date(createdAt), new Date(createdAt + 90 * DAY));
        return controller.get().briraDexRepository.insert(campaign);
    }

    private PushCampaignsActivity show() {
        PushCampaignsActivity activity = controller.start().resume().visible().get();
        // The toolbar binding belongs to the first child of the content frame, the root of the
        // inflated layout.
        binding = DataBindingUtil.findBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        binding.executePendingBindings();
        // RecyclerView only creates row views during layout. Without this measure and layout at
        // 1080x1920, getChildCount would stay 0.
        binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        binding.recyclerView.layout(0, 0, 1080, 1920);
        return activity;
    }

    // Bold either by a bold typeface or, when the font has none, by fake bold.
    private static boolean isBold(TextView text) {
        Typeface typeface = text.getTypeface();
        // Masking with BOLD also accepts BOLD_ITALIC: style 3 & 1 is not 0.
        return (typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0) || text.getPaint().isFakeBoldText();
    }

    @Test
    public void listsSavedCampaignsNewestFirstWithUnreadOnesHighlighted() {
        long now = System.currentTimeMillis();
        // Saved read and one day older, so it must appear as the second row, behind the newer
        // unread one.
        save("Spring sale", true, now - DAY);
        save("Summer sale", false, now);
        PushCampaignsActivity activity = show();

        assertEquals(View.VISIBLE, binding.recyclerView.getVisibility());
        // rootLayout holds the empty state and is hidden while rows exist.
        assertEquals(View.GONE, binding.rootLayout.getVisibility());
        assertEquals(2, binding.recyclerView.getChildCount());
        View unread = binding.recyclerView.getChildAt(0);
        View read = binding.recyclerView.getChildAt(1);
        TextView unreadBody = unread.findViewById(R.id.campaign_body);
        TextView readBody = read.findViewById(R.id.campaign_body);
        assertEquals("Summer sale", unreadBody.getText().toString());
        assertEquals("Spring sale", readBody.getText().toString());
        // The created date must be shown as some text. Its format is not checked.
        assertFalse(((TextView) unread.findViewById(R.id.campaign_created_at)).getText().toString().isEmpty());

        assertTrue(isBold(unreadBody));
        assertEquals(ContextCompat.getColor(activity, R.color.ui_campaign_unread),
                ((ColorDrawable) unread.getBackground()).getColor());
        assertFalse(isBold(readBody));
        assertEquals(Color.WHITE, ((ColorDrawable) read.getBackground()).getColor());
    }

    @Test
    public void showsTheEmptyStateWithoutCampaigns() {
        show();

        // With an empty table, the list is hidden and the empty state is shown.
        assertEquals(View.GONE, binding.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, binding.rootLayout.getVisibility());
    }

    @Test
    public void tappingACampaignMarksItReadAndOpensItsPage() {
        long id = save("Summer sale", false, System.currentTimeMillis());
        PushCampaignsActivity activity = show();

        binding.recyclerView.getChildAt(0).performClick();

        // The read flag is reloaded from the repository, so the tap must have written it there,
        // not just restyled the row.
        assertTrue(activity.briraDexRepository.findCampaign(id).isRead());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BriraDexDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen receives the campaign's stored URL under the same "load_url" key that
        // BriraDexDetailActivity is opened with.
        assertEquals(activity.briraDexRepository.findCampaign(id).getUrl(), started.getStringExtra("load_url"));
    }
}
