package callback;

/**
 * 运营商一键登录取 token 的结果
 */
public interface TokenCallback {
    void onSuccess(String token);

    void onFailure(String msg);
}
