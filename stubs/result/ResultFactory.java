// Stand-in for the sign-in SDK's result builder (outside sign-in service, not rebuilt): the result intent
// carries the code and message as JSON, as the sign-in page's createResultIntent writes it.
package result;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import util.Logger;

public class ResultFactory {
    public static Intent create(int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", message);
        } catch (JSONException e) {
            Logger.e(e);
        }
        return new Intent().putExtra("extra_oauth_result_json", json.toString());
    }
}
