/*
 * Pull-to-refresh frame whose header can be named in XML. The class in the headerClassName
 * attribute is created by reflection and installed as the header view; if it also handles refresh
 * UI events, it is registered as a handler, which getPtrUIHandler returns.
 */
package cn.callalin.android.butchermall.base.ptr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.tufumall.lib.R;

import java.lang.reflect.Constructor;

public class PtrFrameLayout2 extends PtrFrameLayout {

    private PtrUIHandler uiHandler;

    public PtrFrameLayout2(Context context) {
        this(context, null);
    }

    public PtrFrameLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader(context, attrs, defStyle);
    }

    private void initHeader(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PtrFrameLayout2, defStyle, 0);
        if (a.hasValue(R.styleable.PtrFrameLayout2_headerClassName)) {
            String className = a.getString(R.styleable.PtrFrameLayout2_headerClassName);
            if (StringUtils.isNotEmpty(className)) {
                try {
                    Class<?> clazz = Class.forName(className);
                    // The class needs a (Context, AttributeSet) constructor; it gets this layout's
                    // attributes, so the header reads its own settings from the same XML element.
                    Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class, AttributeSet.class);
                    Object object = constructor.newInstance(context, attrs);
                    if (object instanceof View) {
                        setHeaderView((View) object);
                    }
                    if (object instanceof PtrUIHandler) {
                        this.uiHandler = ((PtrUIHandler) object);
                        addPtrUIHandler(uiHandler);
                    }
                } catch (Exception e) {
                    Logger.e("PtrFrameLayout", "Handle headerClass error", e);
                }
            }
        }
        a.recycle();
        disableWhenHorizontalMove(true);
    }

    public PtrUIHandler getPtrUIHandler() {
        // Null when no header class was given, creation failed, or the object is not a
        // PtrUIHandler.
        return uiHandler;
    }

}
