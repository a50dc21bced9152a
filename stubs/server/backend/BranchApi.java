/*
 * Part of the backend stand-in (see Backend): JOBS.md group G, branch work (stats, contacts, work reports) and the app update.
 */
package backend;

public final class BranchApi {

    private BranchApi() {
    }

    /** Adds this group's routes with Backend.route(path, handler); called once at the server's start. */
    static void register() {
    }
}
