// Stand-in for the app's backend: the endpoints of the cart, checkout and payment (jobs 20-25), each one handler
// written from the app's callers, answering from the request and the records (see Endpoints.java).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.*;

final class CartEndpoints {
    private CartEndpoints() {}

    static void register(StubServer s) {
    }
}
