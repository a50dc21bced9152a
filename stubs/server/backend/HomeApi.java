/*
 * Part of the backend stand-in (see Backend): JOBS.md group B, home and articles (also my points and service consult).
 */
package backend;

public final class HomeApi {

    private HomeApi() {
    }

    /** Adds this group's routes with Backend.route(path, handler); called once at the server's start. */
    static void register() {
    }
}
