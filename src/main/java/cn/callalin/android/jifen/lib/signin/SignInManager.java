package cn.callalin.android.jifen.lib.signin;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到入口的提示语，按类型保存
 */
public class SignInManager {
    private static final SignInManager instance = new SignInManager();

    private final SparseArray<List<String>> tips = new SparseArray<>();

    public static SignInManager getInstance() {
        return instance;
    }

    public synchronized void addTip(int type, String tip) {
        List<String> list = tips.get(type);
        if (list == null) {
            list = new ArrayList<>();
            tips.put(type, list);
        }
        list.add(tip);
    }
}
