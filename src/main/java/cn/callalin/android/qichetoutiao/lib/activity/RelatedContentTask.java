package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;

/**
 * Shows the article's related link; tapping it opens the link.
 */
class RelatedContentTask implements Runnable, View.OnClickListener {
    private final NewsDetailsActivity activity;
    private final String relatedText;
    private final String relatedContent;

    RelatedContentTask(NewsDetailsActivity activity, String relatedText, String relatedContent) {
        this.activity = activity;
        this.relatedText = relatedText;
        this.relatedContent = relatedContent;
    }

    @Override
    public void run() {
        TextView textView = (TextView) activity.findViewById(R.id.news_details_related_content);
        textView.setText(relatedText);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        activity.openExternalUrl(relatedContent);
    }
}
