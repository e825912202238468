/*
 * Runs a cache check as a scheduled job on API 21 and later. onStartJob starts a CacheCheckTask
 * and returns true, which keeps the job open while the task works in the background. onStopJob
 * cancels that task with interruption and asks for a reschedule.
 */
package com.cm.base.infoc.base;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.AsyncTask;

import report.CacheCheckCallback;
import report.CacheManager;

import log.InfocLog;

/**
 * Jobscheduler缓存数据检查服务
 */
@TargetApi(21)
public class MyJobService extends JobService{

	public CacheCheckTask cacheTask;

	@Override
	public boolean onStartJob(JobParameters jobParameters) {
		InfocLog.debug("onStartJob");
		cacheTask = new CacheCheckTask();
		cacheTask.execute(jobParameters) ;
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters jobParameters) {
		InfocLog.debug("onStopJob");
		if(cacheTask != null){
			cacheTask.cancel(true);
		}
		return true ;
	}
	
	public final class CacheCheckTask extends AsyncTask<JobParameters, Void, Void> {
		
		@Override
		protected Void doInBackground(JobParameters... params) {
			CacheManager manager = CacheManager.getInstance() ;
			// A null context is treated as not initialized. The job is finished at once with the
			// reschedule flag set to true, so the system runs it again later.
			if(manager.context == null){
				InfocLog.error("初始化失败，关闭jobschedule");
				jobFinished(params[0], true) ;
				return null;
			}
			
			InfocLog.debug("jobschedule事件检查缓存数据");
			manager.checkCache(new CacheCheckCallback(this, params, manager));

			return null ;
		}
	}
}
