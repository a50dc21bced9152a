/*
 * Part of the backend stand-in (see Backend): JOBS.md group D, activities (sign-up, leave, QR sign-in and scans) and dues.
 */
package backend;

public final class ActivityApi {

    private ActivityApi() {
    }

    /** Adds this group's routes with Backend.route(path, handler); called once at the server's start. */
    static void register() {
    }
}
