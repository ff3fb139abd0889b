// Stand-in for the app's backend: the endpoints of orders and after-sales (jobs 26-31), each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

final class OrderEndpoints {
    private OrderEndpoints() {}

    static void register(StubServer s) {
    }
}
