package app.telemetry;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** The device's description that goes with a liveness result: maker, model, system and app. */
public class ReportManager {
    private static ReportManager instance;
    private final Context context;

    private ReportManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReportManager(context);
        }
        return instance;
    }

    public String buildReportJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND).put("model", Build.MODEL).put("sdk", Build.VERSION.SDK_INT)
                    .put("package", context.getPackageName());
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
