/*
 * Part of the backend stand-in (see Backend): JOBS.md group E, creations and study files (uploads, study materials, reading progress).
 */
package backend;

public final class CreationApi {

    private CreationApi() {
    }

    /** Adds this group's routes with Backend.route(path, handler); called once at the server's start. */
    static void register() {
    }
}
