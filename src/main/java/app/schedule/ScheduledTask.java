/*
 * Pairs a Task with its period in minutes; createdAt starts at construction and is reset after
 * each run.
 */
package app.schedule;

public final class ScheduledTask {

	public ScheduledTask(long periodMinutes, Task task) {
		this.periodMinutes = periodMinutes;
		this.action = task;
	}

	long periodMinutes;
	Task action;
	long createdAt = System.currentTimeMillis();

}
