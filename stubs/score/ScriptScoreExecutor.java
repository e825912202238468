// Stand-in for the score-query script engine: the scripts the score server sends run in an engine that is not in the tree and whose language is unknown. This one runs none and reports the query as failed.
package score;

import callback.ScoreQueryCallback;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.sdk.weizhang.data.QueryScoreInfo;

public class ScriptScoreExecutor {
    private final QueryScoreInfo info;
    private final ScoreQueryCallback callback;

    public ScriptScoreExecutor(QueryScoreInfo info, ScoreQueryCallback callback) {
        this.info = info;
        this.callback = callback;
    }

    public void execute(String script) {
        info.setSuccess(false);
        info.setErrorMsg(ContextUtils.getString(R.string.calmetec__query_score_fail_default));
        callback.onQueryScoreResult(info);
    }
}
