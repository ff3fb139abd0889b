// Stand-in for the app's backend: the endpoints of the home feed and articles (jobs 7-11), each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

final class FeedEndpoints {
    private FeedEndpoints() {}

    static void register(StubServer s) {
    }
}
