// Stand-in for the sign-in SDK's address helper (outside sign-in service, not rebuilt). The sign-in
// address is a setting pointing at this machine; the service itself is not here.
package util;

import java.util.Map;

public class UrlUtil {
    public static String address = "http://localhost:8766";

    public static String getUrl(String path) {
        return address + path;
    }

    public static String buildQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(param.getKey()).append('=').append(param.getValue());
        }
        return query.toString();
    }
}
