// Stand-in for the app's backend: the endpoints of the user's own store (jobs 43-51), each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

final class MyStoreEndpoints {
    private MyStoreEndpoints() {}

    static void register(StubServer s) {
    }
}
