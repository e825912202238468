/*
 * Single-method unit of work that TaskScheduler runs on its handler thread.
 */
package app.schedule;

public interface Task {
	void run();
}
