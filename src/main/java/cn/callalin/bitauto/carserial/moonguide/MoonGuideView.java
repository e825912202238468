/*
 * Vertical LinearLayout that inflates the guide layout into itself and keeps references to its
 * bargain, loan and specs buttons, which MoonGuidePresenter shows, hides and wires.
 */
package cn.callalin.bitauto.carserial.moonguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.bitauto.R;

public class MoonGuideView extends LinearLayout {

    public MoonGuideView(Context context) {
        // Every constructor chains to the three-argument one, so init runs exactly once however
        // the view is created.
        this(context, null);
    }

    public MoonGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoonGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private View bargainButton;
    private View loanButton;
    private View specsButton;

    /**
     * Looks up the buttons once and caches them, so the getters return null if the layout lacks a
     * matching id.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
        // Passing this as root attaches the inflated children to this view, which the findViewById
        // calls below depend on.
        inflate(context, R.layout.bitauto__serial_guide, this);

        bargainButton = findViewById(R.id.bargain_button);
        loanButton = findViewById(R.id.loan_button);
        specsButton = findViewById(R.id.specs_button);
    }

    public View getBargainButton() {
        return bargainButton;
    }

    public View getLoanButton() {
        return loanButton;
    }

    public View getSpecsButton() {
        return specsButton;
    }
}
