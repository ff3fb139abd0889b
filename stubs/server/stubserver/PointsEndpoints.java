// Stand-in for the app's backend: the endpoints of points, experience products and gifts (jobs 32-38), each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

final class PointsEndpoints {
    private PointsEndpoints() {}

    static void register(StubServer s) {
    }
}
