// Stand-in for the app's backend: the endpoints of stores and products (jobs 12-19), each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

final class StoreEndpoints {
    private StoreEndpoints() {}

    static void register(StubServer s) {
    }
}
