/*
 * Part of the backend stand-in (see Backend): a party member's record, as seeded from
 * stubs/server/data/members.json (keys as the app reads them). A member has an account once a
 * password is set; the seed's plain "password" is hashed at load and then dropped.
 */
package backend;

import java.util.List;
import java.util.Map;

public final class Member {
    public int id;
    public String name;
    public String sfzh;
    public String sjh;
    /** Branch name. */
    public String zbmc;
    /** Role: ZBSJ for a branch secretary, DY for a member. */
    public String yhsf;
    /** "Y" when the member may scan others in at activities. */
    public String sfsm;
    /** Dues paid up to. */
    public String jfrq;
    public String csrq;
    public String dzyj;
    /** Hardship record {knyy, bfzc, djsj}, or null. */
    public Map<String, String> knxxDate;
    /** Commendation and discipline records [{jlsj, jlnr, jllx, jljb}], or null. */
    public List<Map<String, String>> bzcfDate;
    /** Device type from api/setZdlx. */
    public String zdlx;

    String password;
    String salt;
    String hash;

    public boolean hasAccount() {
        return hash != null;
    }
}
