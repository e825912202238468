package cn.callalin.android.saturn.core.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.EnumMap;
import java.util.Map;

import cn.callalin.android.saturn.R;

/**
 * Lays tip views over a view: a ViewGroup holds them itself, any other view through its parent.
 * Each type is built once per holder and kept in the holder's tag.
 */
public class TipsUtils {

    public static View findTipsView(View view, SaturnTipsType type) {
        SaturnTips tips = getTips(holder(view)).get(type);
        return tips == null ? null : tips.getView();
    }

    public static void showTips(View view, SaturnTipsType[] types) {
        ViewGroup holder = holder(view);
        Map<SaturnTipsType, SaturnTips> map = getTips(holder);
        for (SaturnTipsType type : types) {
            SaturnTips tips = map.get(type);
            if (tips == null) {
                tips = type.createTips(holder.getContext());
                map.put(type, tips);
                holder.addView(tips.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            tips.getView().setVisibility(View.VISIBLE);
        }
    }

    private static ViewGroup holder(View view) {
        return view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
    }

    @SuppressWarnings("unchecked")
    private static Map<SaturnTipsType, SaturnTips> getTips(ViewGroup holder) {
        Map<SaturnTipsType, SaturnTips> map = (Map<SaturnTipsType, SaturnTips>) holder.getTag(R.id.saturn__tips_holder);
        if (map == null) {
            map = new EnumMap<>(SaturnTipsType.class);
            holder.setTag(R.id.saturn__tips_holder, map);
        }
        return map;
    }
}
