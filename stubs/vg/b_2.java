// Stand-in for the China Mobile one-tap login SDK (obfuscated TokenListener): receives the SDK's JSON result.
package vg;

import org.json.JSONObject;

public interface b_2 {
    void l(JSONObject data);
}
