package cn.callalin.xiaomi.android.wz.query;

import java.util.List;

/**
 * One violation query of a car: the records (WeizhangRecordEntity) on success, else an error code
 * (never 7, the screen's success message) and its message. A silent result is one the user did
 * not ask for.
 */
public class QueryResult {

    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_QUERY = 2;

    private final boolean success;
    private final List records;
    private final int errorCode;
    private final String message;
    private final boolean silent;

    QueryResult(boolean success, List records, int errorCode, String message, boolean silent) {
        this.success = success;
        this.records = records;
        this.errorCode = errorCode;
        this.message = message;
        this.silent = silent;
    }

    public boolean isSuccess() {
        return success;
    }

    public List getRecords() {
        return records;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSilent() {
        return silent;
    }
}
