package task;

/**
 * Input of a background task that needs none; tasks are given null.
 */
public class TaskInput {
}
