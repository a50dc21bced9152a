/*
 * Part of the backend stand-in (see Backend): JOBS.md group C, the 学习 tab (school articles, study notes, grades, online tests).
 */
package backend;

public final class SchoolApi {

    private SchoolApi() {
    }

    /** Adds this group's routes with Backend.route(path, handler); called once at the server's start. */
    static void register() {
    }
}
