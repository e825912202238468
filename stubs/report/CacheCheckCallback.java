// Stand-in for the Cheetah infoc analytics SDK's job callback (report.CacheCheckCallback): notes
// the end of a scheduled cache check; the job itself ends when the system stops it.
package report;

import android.app.job.JobParameters;

import com.cm.base.infoc.base.MyJobService;

import callback.CompleteCallback;
import log.InfocLog;

public class CacheCheckCallback implements CompleteCallback {

    public CacheCheckCallback(MyJobService.CacheCheckTask task, JobParameters[] params, CacheManager manager) {
    }

    @Override
    public void onComplete() {
        InfocLog.debug("jobschedule cache check done");
    }
}
