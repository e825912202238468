package listener;

import com.megvii.demo.activity.WebActivity;

import Cy.na_2;

/** The page's permission interceptor: the screen asks for its permissions itself, so it holds nothing back. */
public class PermissionInterceptorImpl implements na_2 {
    public PermissionInterceptorImpl(WebActivity activity) {
    }
}
