package cn.callalin.android.core.config;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.callalin.android.core.activity.StatNameProvider;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.Extra;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Base activity: page statistics and the annotation injector (@ContentView, @ViewById, @Click,
 * @SystemService, @Extra, @AfterViews).
 */
public abstract class CallalinActivity extends AppCompatActivity implements StatNameProvider {

    private final CallalinActivityInterceptor interceptor = new CallalinActivityInterceptor(this, this);
    private boolean viewsInjected;
    private boolean afterViewsCalled;

    public abstract String getStatName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptor.onCreate(savedInstanceState);
        injectExtras(this, getIntent() == null ? null : getIntent().getExtras());
        ContentView contentView = getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            setContentView(getResources().getIdentifier(contentView.resName(), "layout", getPackageName()));
            callAfterViews();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (!viewsInjected) {
            viewsInjected = true;
            injectViews(this, getWindow().getDecorView(), this);
            if (getClass().getAnnotation(ContentView.class) == null) {
                callAfterViews();
            }
        }
    }

    private void callAfterViews() {
        if (!afterViewsCalled) {
            afterViewsCalled = true;
            callAfterViews(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        interceptor.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        interceptor.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        interceptor.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        interceptor.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        interceptor.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        interceptor.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /** 0: light icons on a dark bar; otherwise dark icons on a light bar. */
    public void setStatusBarMode(int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = mode == 0 ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    public void setFitsSystemWindow(boolean fits) {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fits);
        }
    }

    static int idOf(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    static String snakeCase(String name) {
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (Character.isUpperCase(c)) {
                sb.append('_').append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    static void injectExtras(Object target, Bundle extras) {
        if (extras == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Extra extra = field.getAnnotation(Extra.class);
                if (extra != null && extras.containsKey(extra.value())) {
                    setField(target, field, extras.get(extra.value()));
                }
            }
        }
    }

    /** Binds @ViewById fields, @SystemService fields and @Click methods of target to views under root. */
    static void injectViews(final Object target, View root, Context context) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewById viewById = field.getAnnotation(ViewById.class);
                if (viewById != null) {
                    String name = viewById.resName();
                    int id = name.length() > 0 ? idOf(context, name) : idOf(context, snakeCase(field.getName()));
                    View view = id == 0 ? null : root.findViewById(id);
                    if (view == null && name.length() == 0) {
                        id = idOf(context, field.getName());
                        view = id == 0 ? null : root.findViewById(id);
                    }
                    if (view != null) {
                        setField(target, field, view);
                    }
                } else if (field.getAnnotation(SystemService.class) != null) {
                    setField(target, field, context.getSystemService(serviceName(field.getType())));
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                Click click = method.getAnnotation(Click.class);
                if (click == null) {
                    continue;
                }
                method.setAccessible(true);
                for (String name : click.resName()) {
                    int id = idOf(context, name);
                    View view = id == 0 ? null : root.findViewById(id);
                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                invoke(target, method, v);
                            }
                        });
                    }
                }
            }
        }
    }

    static void callAfterViews(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getAnnotation(AfterViews.class) != null) {
                    method.setAccessible(true);
                    invoke(target, method, null);
                }
            }
        }
    }

    private static String serviceName(Class<?> type) {
        String simple = snakeCase(type.getSimpleName()).substring(1);
        if (simple.endsWith("_manager")) {
            simple = simple.substring(0, simple.length() - "_manager".length());
        } else if (simple.endsWith("_service")) {
            simple = simple.substring(0, simple.length() - "_service".length());
        }
        return simple;
    }

    private static void setField(Object target, Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception e) {
            throw new RuntimeException("inject " + field.getName(), e);
        }
    }

    private static void invoke(Object target, Method method, View view) {
        try {
            if (method.getParameterTypes().length == 1) {
                method.invoke(target, view);
            } else {
                method.invoke(target);
            }
        } catch (Exception e) {
            throw new RuntimeException("invoke " + method.getName(), e);
        }
    }
}
