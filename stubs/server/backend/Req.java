/*
 * Part of the backend stand-in (see Backend): one request as a handler sees it.
 */
package backend;

import java.util.HashMap;
import java.util.Map;

public final class Req {

    /** A multipart part that carried a filename. */
    public static final class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, Upload> files = new HashMap<>();

    Req(String path) {
        this.path = path;
    }

    /** The param, "" when absent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The member of the param token; refuses with status 500 when it is missing or unknown. */
    public Member member() {
        String token = p("token");
        if (token.isEmpty()) {
            throw new Backend.Refused(500, "请先登录");
        }
        Member m = Store.TOKENS.get(token);
        if (m == null) {
            throw new Backend.Refused(500, "登录已失效，请重新登录");
        }
        return m;
    }
}
