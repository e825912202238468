/*
 * Inflates bitauto__reputation_view into a white vertical LinearLayout and exposes two parallel
 * entries, each a container view plus a tag TextView and a content TextView. The view only caches
 * these references; setting text or hiding an entry is left to whoever uses the getters.
 */
package cn.callalin.bitauto.carserial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;

public class ReputationView extends LinearLayout {

    private View reputationContentView1;
    private TextView reputationTagView1;
    private TextView reputationContentTextView1;
    private View reputationContentView2;
    private TextView reputationTagView2;
    private TextView reputationContentTextView2;

    /**
     * The one- and two-argument constructors chain down to the three-argument one with null attrs
     * and a defStyleAttr of 0, so init runs exactly once per instance.
     */
    public ReputationView(Context context) {
        this(context, null);

    }

    public ReputationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReputationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
        // View.inflate with this as root attaches the layout's children here, which is what lets
        // initViews find them; running initViews first would leave every field null.
        inflate(context, R.layout.bitauto__reputation_view, this);

        setBackgroundResource(android.R.color.white);
        initViews();
    }

    private void initViews() {
        // The casts to TextView require the layout to declare those ids as TextView or a subclass,
        // otherwise construction fails with ClassCastException.
        reputationContentView1 = findViewById(R.id.reputation_content_view_1);
        reputationTagView1 = (TextView) findViewById(R.id.reputation_tag_view_1);
        reputationContentTextView1 = (TextView) findViewById(R.id.reputation_content_text_view_1);
        reputationContentView2 = findViewById(R.id.reputation_content_view_2);
        reputationTagView2 = (TextView) findViewById(R.id.reputation_tag_view_2);
        reputationContentTextView2 = (TextView) findViewById(R.id.reputation_content_text_view_2);
    }

    public View getReputationContentView1() {
        return reputationContentView1;
    }

    public View getReputationContentView2() {
        return reputationContentView2;
    }

    public TextView getReputationTagView1() {
        return reputationTagView1;
    }

    public TextView getReputationContentTextView1() {
        return reputationContentTextView1;
    }

    public TextView getReputationTagView2() {
        return reputationTagView2;
    }

    public TextView getReputationContentTextView2() {
        return reputationContentTextView2;
    }
}
