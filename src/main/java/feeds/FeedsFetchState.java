/*
 * Reports whether the feeds work is running. It asks WorkManager, on the calling thread, for the
 * work tagged with the feeds tag and checks each one's state. Any failure counts as not fetching.
 */
package feeds;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.lorvinor.oladriver.OlaApplication;

import java.util.List;

/** Whether a feed cards fetch is running now: a feeds work request that is being executed. */
public final class FeedsFetchState {

    private static final String FEEDS_WORK_REQUEST_TAG = "feedsWorkRequestTag";
    private static final FeedsFetchState INSTANCE = new FeedsFetchState();

    private FeedsFetchState() {
    }

    public static FeedsFetchState getInstance() {
        return INSTANCE;
    }

    public boolean isFetching() {
        try {
            List<WorkInfo> infos = WorkManager.getInstance(OlaApplication.getBaseAppContext())
                    .getWorkInfosByTag(FEEDS_WORK_REQUEST_TAG).get();
            for (WorkInfo info : infos) {
                // Only RUNNING counts; enqueued or blocked work gives false.
                if (info.getState() == WorkInfo.State.RUNNING) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure, including an interrupt while waiting, reads as not fetching.
            return false;
        }
        return false;
    }
}
