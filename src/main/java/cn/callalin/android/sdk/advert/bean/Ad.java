package cn.callalin.android.sdk.advert.bean;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;
import cn.callalin.android.sdk.advert.exception.AdJsonParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One ad space as the server answers it: the "data" object holds the items and display rules.
 */
public class Ad extends AdResp implements Fillable<Ad> {
    private static final Set<Integer> STARTUP_IDS = Collections.synchronizedSet(new HashSet<Integer>());

    private int id;
    private List<AdItem> list = new ArrayList<>();
    private AdStyle style = new AdStyle();
    private AdItemDialogExtra dialogAdExtra;
    private boolean startup;
    private boolean closeable;
    private boolean offlineStatistics;
    private int showLogType;
    private boolean fromNet;
    private transient List<gridmodel.GridItemViewModel> gridTemp;

    public Ad() {
    }

    /**
     * Parses the cached server answer; a missing entity or broken json is an AdJsonParseException.
     */
    public Ad(AdvertEntity entity) {
        if (entity == null || entity.getAdvertData() == null) {
            throw new AdJsonParseException("No advert data");
        }
        id = entity.getSpaceId();
        try {
            fill(new JSONObject(entity.getAdvertData()));
        } catch (JSONException e) {
            throw new AdJsonParseException("Error throws when parsing " + getClass().getName(), e);
        }
        if (id == 0) {
            id = entity.getSpaceId();
        }
    }

    public static boolean isStartUp(int adSpaceId) {
        return STARTUP_IDS.contains(adSpaceId);
    }

    @Override
    public Ad fill(JSONObject json) {
        if (json != null) {
            super.fill(json);
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                id = data.optInt("id", id);
                startup = data.optBoolean("startup", false);
                closeable = data.optBoolean("closeable", false);
                offlineStatistics = data.optBoolean("offlineStatistics", false);
                showLogType = data.optInt("showLogType", 0);
                style.fill(data.optJSONObject("style"));
                JSONObject extra = data.optJSONObject("dialogAdExtra");
                dialogAdExtra = extra == null ? null : new AdItemDialogExtra().fill(extra);
                list = new ArrayList<>();
                JSONArray items = data.optJSONArray("list");
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item == null) {
                        throw new AdJsonParseException("Item " + i + " of ad " + id + " is not an object");
                    }
                    AdItem adItem = new AdItem().fill(item);
                    adItem.setAdId(id);
                    list.add(adItem);
                }
                if (startup) {
                    STARTUP_IDS.add(id);
                }
            }
        }
        return this;
    }

    public List<AdItemHandler> createAdItemHandlers(int adViewInnerId, AdOptions options) {
        List<AdItemHandler> handlers = new ArrayList<>();
        if (list != null) {
            for (AdItem item : list) {
                handlers.add(new AdItemHandler(adViewInnerId, this, item, options));
            }
        }
        return handlers;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<AdItem> getList() {
        return list;
    }

    public void setList(List<AdItem> list) {
        this.list = list;
    }

    public AdStyle getStyle() {
        return style;
    }

    public AdItemDialogExtra getDialogAdExtra() {
        return dialogAdExtra;
    }

    public boolean isStartup() {
        return startup;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public boolean isOfflineStatistics() {
        return offlineStatistics;
    }

    public int getShowLogType() {
        return showLogType;
    }

    public boolean isFromNet() {
        return fromNet;
    }

    public void setFromNet(boolean fromNet) {
        this.fromNet = fromNet;
    }

    /**
     * Cells prepared for a grid ad space, shown ahead of one cell per item; null when none were set.
     */
    public List<gridmodel.GridItemViewModel> getGridTemp() {
        return gridTemp;
    }

    /**
     * How the items of an ad space change: "scroll" slides, anything else fades.
     */
    public static class AdStyle implements java.io.Serializable {
        private String slideType = "scroll";

        void fill(JSONObject json) {
            if (json != null) {
                slideType = json.optString("slideType", slideType);
            }
        }

        public String getSlideType() {
            return slideType;
        }
    }
}
