/*
 * Part of the backend stand-in (see Backend): JOBS.md group F, briefings (人才简报).
 */
package backend;

public final class BriefingApi {

    private BriefingApi() {
    }

    /** Adds this group's routes with Backend.route(path, handler); called once at the server's start. */
    static void register() {
    }
}
